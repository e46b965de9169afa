/*
 * Holds one fresh row's views and sets up its horizontal thumbnail strip. After Butter Knife binds
 * the fields, the constructor gives the RecyclerView a horizontal layout manager, a transparent
 * divider of 12 and an ImageAdapter sized so about four and a half images span the screen width
 * minus a fixed margin. It then sets the strip's height to that image width and freezes it.
 */
package com.weibo.freshcity.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.recycle.RecycleDivider;
import com.weibo.freshcity.module.util.UiUtils;

class ShopListAdapter$FreshHolder {
        @Bind(R.id.img_head) ImageView imageHead;//头像
        @Bind(R.id.tv_user) TextView tvUser;//昵称
        @Bind(R.id.tv_content) TextView tvContent;//文本
        @Bind(R.id.list_image) RecyclerView imageList;

        final ShopListAdapter adapter;

        /**
         * Created once per holder in the constructor; the adapter later hands it each row's image
         * URLs through setImages.
         */
        ImageAdapter imageAdapter;

        ShopListAdapter$FreshHolder(ShopListAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            view.setTag(this);

            LinearLayoutManager manager = new LinearLayoutManager(adapter.activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageList.setLayoutManager(manager);
            imageList.setHasFixedSize(true);
            RecycleDivider itemDecoration = new RecycleDivider(adapter.activity);

            int screenWidth = UiUtils.getScreenSize(adapter.activity).x;
            float margin = 24 * 2 + 22;
            // For a screen 1080 pixels wide: (1080 - 70) / 4.5 = 224.4, which is truncated to 224
            // pixels per image and also becomes the strip height below.
            int imageWidth = (int) ((screenWidth - margin) / 4.5);
            itemDecoration.setDivider(new ColorDrawable(adapter.activity.getResources().getColor(R.color.transparent)), 12);
            imageList.addItemDecoration(itemDecoration);
            imageAdapter = new ImageAdapter(adapter.activity, imageWidth);
            imageList.setAdapter(imageAdapter);

            // 调整高度
            ViewGroup.LayoutParams lp = imageList.getLayoutParams();
            lp.height = imageWidth;
            imageList.setLayoutParams(lp);

            // 禁止滑动
            imageList.setLayoutFrozen(true);
        }
    }
