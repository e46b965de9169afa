/*
 * Keeps the image, text and praise views of one article row, plus the owning adapter. The
 * constructor stores the adapter and binds every annotated field from the row view. The list
 * adapter then keeps the holder as that view's tag, so recycled rows skip the lookups.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

class HandpickListAdapter$ArticleViewHolder {

    @Bind(R.id.article_image)
    ImageView articleImage;

    @Bind(R.id.article_title)
    TextView title;

    @Bind(R.id.article_sub_title)
    TextView subTitle;

    @Bind(R.id.article_praise)
    PraiseButton praiseButton;

    @Bind(R.id.article_time_attribute)
    TextView timeAttribute;

    @Bind(R.id.article_activity_tag)
    ImageView activityTag;

    @Bind(R.id.article_video)
    ImageView video;

    @Bind(R.id.article_id)
    TextView id;

    final HandpickListAdapter adapter;

    public HandpickListAdapter$ArticleViewHolder(HandpickListAdapter adapter, View convertView) {
        this.adapter = adapter;
        ButterKnife.bind(this, convertView);
    }
}
