/*
 * Fills a subject row from a Subject: a header image loaded with disk caching, a date reformatted
 * for display, a title and a subtitle. initView must have created the holder before bindData
 * writes into it.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class SubjectItem extends ItemBinder<Subject> {
    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.item_subject;
    }

    @Override
    public void initView(View convertView) {
        holder = new ViewHolder(convertView);
    }

    @Override
    public void bindData(Subject item, int position) {
        // A null subject returns early and leaves the previous content in place.
        if (item == null) {
            return;
        }

        // The placeholder shows while loading, and cacheOnDisk(true) keeps the downloaded image on
        // disk for later binds.
        ImageLoaderFacade.displayOptions(item.image)
                .placeholder(R.drawable.shape_article_image_bg)
                .cacheOnDisk(true)
                .into(holder.headImage);

        // The date arrives as yyyy-MM-dd text and is reformatted with the data_format_subject
        // pattern; an empty or null date is set on the view as it is.
        String date = item.date;
        if (!TextUtils.isEmpty(date)) {
            Date dateSubject = DateUtils.parseDate(date, "yyyy-MM-dd");
            date = DateUtils.formatWithPattern(dateSubject, ResourceHelper.getString(R.string.data_format_subject));
        }
        holder.date.setText(date);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subTitle);
    }

    protected class ViewHolder {
        @BindView(R.id.subject_item_main)
        View layoutView;
        @BindView(R.id.subject_item_title)
        TextView title;
        @BindView(R.id.subject_item_subtitle)
        TextView subtitle;
        @BindView(R.id.subject_item_date)
        TextView date;
        @BindView(R.id.subject_item_head_image)
        ImageView headImage;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
