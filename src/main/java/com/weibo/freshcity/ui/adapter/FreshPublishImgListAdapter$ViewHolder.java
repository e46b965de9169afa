/*
 * Holds the picture and the description button of one publish-image cell. The constructor binds
 * them and sets the picture's height from the screen width. The adapter, not this class, stores
 * the holder as the view's tag.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

class FreshPublishImgListAdapter$ViewHolder {
    @Bind(R.id.img) ImageView img;
    @Bind(R.id.btn_text) ImageView btnText;
    final FreshPublishImgListAdapter adapter;

    public FreshPublishImgListAdapter$ViewHolder(FreshPublishImgListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // On a screen 1080 px wide this gives (1080 - 48 - 32) / 3 = 333 px.
        int width = (UiUtils.getScreenSize(view.getContext()).x - 48 - 32) / 3;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = width;
        img.setLayoutParams(layoutParams);
    }
}
