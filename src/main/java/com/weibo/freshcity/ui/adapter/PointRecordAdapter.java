/*
 * Renders a paged list of PointRecord entries, with one row per record showing its action text, a
 * relative creation time and the change in points. It extends LoadMoreAdapter, which receives the
 * list view, and supplies rows through createItemView. A positive count is drawn red with an up
 * arrow; any other count is drawn green with a down arrow and shows its absolute value.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.PointRecord;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;

public class PointRecordAdapter extends LoadMoreAdapter<PointRecord> {

    protected class ViewHolder {
        @BindView(R.id.item_point_record_title_tv)
        TextView title;
        @BindView(R.id.item_point_record_date_tv)
        TextView date;
        @BindView(R.id.item_point_record_num_tv)
        TextView points;
        @BindView(R.id.item_point_record_arrow_iv)
        ImageView arrow;

        protected ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }

    public PointRecordAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only rows that carry a tag are reused, and the tag is set by the ViewHolder constructor.
        if (convertView == null || convertView.getTag() == null) {
            view = UiUtils.inflate(context, R.layout.item_point_record, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        PointRecord record = items.get(position);
        holder.title.setText(record.action);
        // createTime is first parsed by DateUtils, and the result is then formatted relative to
        // the current time.
        holder.date.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(record.createTime)));

        int count = record.count;
        // Example: a count of 15 shows 15 in red with arrow_up, and a count of -20 shows 20 in
        // green with arrow_down. Zero falls into the else branch and shows 0 with the down arrow.
        if (count > 0) {
            holder.points.setText(context.getString(R.string.num_jifen, count));
            holder.points.setTextColor(Color.rgb(235, 65, 61));
            holder.arrow.setImageResource(R.drawable.arrow_up);
        } else {
            // Math.abs drops the sign, because the arrow already shows the direction.
            holder.points.setText(context.getString(R.string.num_jifen, Math.abs(count)));
            holder.points.setTextColor(Color.rgb(26, 185, 78));
            holder.arrow.setImageResource(R.drawable.arrow_down);
        }
        return view;
    }
}
