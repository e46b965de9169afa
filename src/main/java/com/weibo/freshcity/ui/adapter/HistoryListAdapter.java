/*
 * Implements createItemView, getItem and getItemCount of ColumnGridAdapter over the adapter's own
 * list of subjects. setSubjects replaces the list and appendSubjects extends it, each followed by
 * notifyDataSetChanged. Both ignore a null list without notifying. Each item shows the formatted
 * date, the title and an image loaded with a placeholder.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * History list adapter
 */
public final class HistoryListAdapter extends ColumnGridAdapter {

    private List<SubjectModel> subjects = new ArrayList<>();

    public HistoryListAdapter(Context context, AdapterView<?> adapterView) {
        super(context, adapterView, 2, DensityUtils.dpToPx(2.0F));
    }

    public void setSubjects(List<SubjectModel> list) {
        if (list != null) {
            subjects.clear();
            subjects.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void appendSubjects(List<SubjectModel> list) {
        if (list != null) {
            subjects.addAll(list);
            notifyDataSetChanged();
        }
    }

    public SubjectModel getSubject(int position) {
        // Only the upper bound is checked: positions at or past the size return null, so getItem
        // yields null for them as well.
        if (position < subjects.size()) {
            return subjects.get(position);
        }
        return null;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HistoryListAdapter$ViewHolder holder;
        // A view without a tag is reinflated; the holder constructor sets the tag itself, so no
        // setTag call is needed here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_history_list_item, parent, false);
            holder = new HistoryListAdapter$ViewHolder(this, convertView);
        } else {
            holder = (HistoryListAdapter$ViewHolder) convertView.getTag();
        }

        SubjectModel subjectModel = subjects.get(position);
        // The stored yyyy-MM-dd date is parsed and then formatted with the pattern from the
        // month_date string resource.
        Date date = DateUtils.parseDate(subjectModel.date, "yyyy-MM-dd");
        holder.date.setText(DateUtils.formatDate(date, context.getString(R.string.month_date)));
        holder.title.setText(subjectModel.title);
        ImageLoaderFacade.displayOptions(subjectModel.image).placeholder(R.drawable.item_default).into(holder.image);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }
}
