/*
 * Holds the views of one collected fresh-item row and sets up its horizontal image strip once,
 * when the row is first inflated. The constructor binds the fields and tags the row. It then gives
 * the strip a horizontal layout manager, a transparent divider and its own FreshImageAdapter sized
 * by the adapter's imageWidth. After that, getView only swaps the image URLs.
 */
package com.weibo.freshcity.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.recycle.RecycleDivider;

public class MyCollectListAdapter$FreshViewHolder {
    final MyCollectListAdapter adapter;
    @Bind(R.id.collect_fresh_address)
    TextView address;
    @Bind(R.id.collect_fresh_describe)
    TextView describe;
    @Bind(R.id.collect_fresh_distance)
    TextView distance;
    @Bind(R.id.collect_fresh_icon)
    ImageView icon;
    /**
     * Created once per holder and reused for every item the row shows; getView hands it each new
     * URL list.
     */
    public FreshImageAdapter imageAdapter;
    @Bind(R.id.collect_fresh_image_list)
    RecyclerView imageList;
    @Bind(R.id.collect_fresh_name)
    TextView name;
    @Bind(R.id.collect_fresh_title_layout)
    RelativeLayout titleLayout;

    MyCollectListAdapter$FreshViewHolder(MyCollectListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        view.setTag(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the thumbnails run side by side.
        layoutManager.setOrientation(0);
        this.imageList.setLayoutManager(layoutManager);
        this.imageList.setHasFixedSize(true);
        RecycleDivider divider = new RecycleDivider(adapter.context);
        // A transparent drawable turns the divider into pure spacing of size 14 between
        // thumbnails.
        divider.setDivider(new ColorDrawable(adapter.context.getResources().getColor(R.color.transparent)), 14);
        this.imageList.addItemDecoration(divider);
        this.imageAdapter = new FreshImageAdapter(adapter.context, adapter.imageWidth);
        this.imageList.setAdapter(this.imageAdapter);
        ViewGroup.LayoutParams layoutParams = this.imageList.getLayoutParams();
        // The strip is exactly one thumbnail tall; with imageWidth 223, for example, the strip
        // height is 223.
        layoutParams.height = adapter.imageWidth;
        this.imageList.setLayoutParams(layoutParams);
        // The strip is frozen from the start, and getView unfreezes it only while it replaces the
        // images.
        this.imageList.setLayoutFrozen(true);
    }
}
