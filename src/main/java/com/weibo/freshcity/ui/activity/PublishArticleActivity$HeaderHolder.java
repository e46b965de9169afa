/*
 * Inflates the publish screen's header layout and binds its category list, cover, title, intro and
 * shop views. It then sizes the cover frame from the frame's own width. The activity reads
 * rootView to add the header to its adapter, and puts listeners, input limits and draft values
 * onto the bound fields.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

public class PublishArticleActivity$HeaderHolder {
    final PublishArticleActivity activity;
    View rootView;

    @BindView(R.id.select_type_recycle)
    RecyclerView typeRecycle;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.cover_image)
    ImageView cover;
    @BindView(R.id.add_cover)
    TextView addCover;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.recommend_edit)
    EditText recommendEdit;
    @BindView(R.id.shop_layout)
    View shopLayout;
    @BindView(R.id.shop_text)
    TextView shopText;

    public PublishArticleActivity$HeaderHolder(PublishArticleActivity activity, Context context) {
        this.activity = activity;
        rootView = UiUtils.inflate(context, R.layout.vw_publish_article_header, activity.recyclerView, false);
        ButterKnife.bind(this, rootView);
        // 封面高宽比为 400:679
        layoutCover.post(() -> {
            ViewGroup.LayoutParams layoutParams = layoutCover.getLayoutParams();
            layoutParams.height = layoutCover.getWidth() * 400 / 679;
            layoutCover.setLayoutParams(layoutParams);
        });
    }
}
