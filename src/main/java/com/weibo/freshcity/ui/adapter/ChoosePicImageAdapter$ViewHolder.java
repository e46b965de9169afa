/*
 * Binds one picture grid cell's views, stores itself as the cell's tag for reuse, and sizes the
 * image height from the screen width. The adapter rewrites position on every bind.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ListenToggleCheckBox;
import com.weibo.freshcity.module.util.UiUtils;

public class ChoosePicImageAdapter$ViewHolder {
    int position;
    final ChoosePicImageAdapter adapter;

    @Bind(R.id.choose_pic_item_image)
    ImageView mImageV;
    @Bind(R.id.choose_pic_item_cb)
    ListenToggleCheckBox mCheckBox;

    public ChoosePicImageAdapter$ViewHolder(ChoosePicImageAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        view.setTag(this);
        // Three square-ish cells per row across the screen width
        int imageSize = (UiUtils.getScreenSize(view.getContext()).x - 60) / 3;
        ViewGroup.LayoutParams params = mImageV.getLayoutParams();
        params.height = imageSize;
        mImageV.setLayoutParams(params);
    }
}
