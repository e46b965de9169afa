/*
 * Holds the views of one collected-article row, together with the adapter that created it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MyCollectListAdapter$ArticleViewHolder {
    final MyCollectListAdapter adapter;
    @Bind(R.id.collect_article_address)
    TextView address;
    @Bind(R.id.collect_article_describe)
    TextView describe;
    @Bind(R.id.collect_article_distance)
    TextView distance;
    @Bind(R.id.collect_article_icon)
    ImageView icon;
    @Bind(R.id.collect_article_image)
    ImageView image;
    @Bind(R.id.collect_article_name)
    TextView name;
    @Bind(R.id.collect_article_title)
    TextView title;

    MyCollectListAdapter$ArticleViewHolder(MyCollectListAdapter adapter, View view) {
        this.adapter = adapter;
        // Fills the @Bind fields from view through the matching binder, so this must run before
        // any field is read.
        ButterKnife.bind(this, view);
        // Tagging the row with its holder lets getView take the holder from a recycled view
        // instead of looking the views up again.
        view.setTag(this);
    }
}
