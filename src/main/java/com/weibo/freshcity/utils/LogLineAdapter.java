/*
 * Binds LogLine items to the platform's single-TextView row layout; getView replaces the default
 * text with tag and message on two lines and colours it by the line's level.
 */
package com.weibo.freshcity.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The network test screen's log: one text row per LogLine, in the line's level color.
 */
public class LogLineAdapter extends ArrayAdapter<LogLine> {

    public LogLineAdapter(Context context, List<LogLine> lines) {
        super(context, android.R.layout.simple_list_item_1, lines);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView; the super call also
        // reuses convertView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        LogLine line = getItem(position);
        view.setText(line.getTag() + "\n" + line.getMessage());
        view.setTextColor(line.getColor());
        return view;
    }
}
