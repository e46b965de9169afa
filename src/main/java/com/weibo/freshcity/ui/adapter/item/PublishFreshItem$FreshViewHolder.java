/*
 * Holds the views of one published-fresh row and prepares its horizontal image strip. The
 * constructor binds the annotated fields from the row view and stores itself as the view's tag. It
 * then configures the strip from the owning PublishFreshItem's context and imageWidth, so both
 * must be set before the holder is built.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ResourceUtils;
import com.weibo.freshcity.ui.adapter.FreshImageAdapter;
import com.weibo.freshcity.ui.widget.RecyclerDivider;

public class PublishFreshItem$FreshViewHolder
{
    final PublishFreshItem item;
    @BindView(R.id.collect_fresh_address)
    TextView address;
    /**
     * Created once per holder; PublishFreshItem.bind hands it new image lists and reattaches it on
     * every bind.
     */
    public FreshImageAdapter adapter;
    @BindView(R.id.collect_fresh_describe)
    TextView describe;
    @BindView(R.id.collect_fresh_distance)
    TextView distance;
    @BindView(R.id.collect_fresh_icon)
    ImageView icon;
    @BindView(R.id.collect_fresh_image_list)
    RecyclerView imageList;
    @BindView(R.id.collect_fresh_invalid_cover)
    ImageView invalidCover;
    @BindView(R.id.collect_fresh_layout)
    RelativeLayout layout;
    @BindView(R.id.collect_fresh_name)
    TextView name;
    @BindView(R.id.collect_fresh_publishing)
    TextView publishing;
    @BindView(R.id.collect_fresh_time)
    TextView time;
    
    PublishFreshItem$FreshViewHolder(PublishFreshItem publishFreshItem, View view)
    {
        item = publishFreshItem;
        // Must run before anything else: every @BindView field, imageList included, stays null
        // until this call fills it.
        ButterKnife.bind(this, view);
        view.setTag(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(publishFreshItem.context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the images sit in one sideways-scrolling row.
        linearLayoutManager.setOrientation(0);
        imageList.setLayoutManager(linearLayoutManager);
        imageList.setHasFixedSize(true);
        RecyclerDivider recyclerDivider = new RecyclerDivider(publishFreshItem.context);
        recyclerDivider.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.transparent)), 14);
        imageList.addItemDecoration(recyclerDivider);
        adapter = new FreshImageAdapter(publishFreshItem.context, publishFreshItem.imageWidth);
        imageList.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = imageList.getLayoutParams();
        // The strip is exactly one image width tall; with an imageWidth of 218 the strip is 218 px
        // high.
        layoutParams.height = publishFreshItem.imageWidth;
        imageList.setLayoutParams(layoutParams);
        // Freezing stops layout and scroll updates; bind unfreezes the strip before changing its
        // images and freezes it again afterward.
        imageList.setLayoutFrozen(true);
    }
}
