/*
 * Holds the views of one shop fresh row and prepares its horizontal image strip once, when the row
 * is created. After binding the fields and tagging the view, the constructor gives the
 * RecyclerView a horizontal layout manager, a transparent divider and an ImageAdapter, then sets
 * the strip's height and freezes its layout. getView later unfreezes the strip only around each
 * image update.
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

class ShopFreshsAdapter$FreshHolder {

        @Bind(R.id.img_head)
        ImageView imageHead;

        @Bind(R.id.tv_user)
        TextView tvUser;

        @Bind(R.id.tv_content)
        TextView tvContent;

        @Bind(R.id.list_image)
        RecyclerView imageList;

        final ShopFreshsAdapter adapter;

        ImageAdapter imageAdapter;

        ShopFreshsAdapter$FreshHolder(ShopFreshsAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            view.setTag(this);
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageList.setLayoutManager(manager);
            imageList.setHasFixedSize(true);
            RecycleDivider decoration = new RecycleDivider(view.getContext());
            // item size: screen width minus margins, divided so that four and a half images fit
            int radius = (int) ((UiUtils.getScreenSize(view.getContext()).x - 48 - 22) / 4.5);
            decoration.setDivider(new ColorDrawable(view.getContext().getResources().getColor(R.color.transparent)), 12);
            imageList.addItemDecoration(decoration);
            imageAdapter = new ImageAdapter(view.getContext(), radius);
            imageList.setAdapter(imageAdapter);
            ViewGroup.LayoutParams lp = imageList.getLayoutParams();
            lp.height = radius;
            imageList.setLayoutParams(lp);
            imageList.setLayoutFrozen(true);
        }
    }
