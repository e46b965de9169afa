/*
 * Holds the views of one feature row and sets up its horizontal article strip once, when the row
 * view is first inflated. The constructor binds the views and stores itself as the view's tag so
 * FeatureDiscoverAdapter can reuse it. It also gives the strip a WeekRecyclerAdapter, a click
 * handler and a scroll listener. FeatureDiscoverAdapter.getItemView writes scrollX, position and
 * initialized on every bind.
 */
package com.weibo.freshcity.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.module.util.DisplayUtils;
import com.weibo.freshcity.module.util.ResourceUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.widget.ItemClickSupport;
import com.weibo.freshcity.ui.widget.RecyclerDivider;

class FeatureDiscoverAdapter$FeatureHolder {
    @BindView
    RecyclerView articleList;
    public WeekRecyclerAdapter articleAdapter;
    /**
     * Horizontal offset that getItemView last moved the strip to, so the next bind scrolls only
     * the difference.
     */
    public int scrollX;
    public int position;
    /**
     * False while getItemView is rebinding the row and for about 100 ms after, then true again.
     */
    public boolean initialized;
    @BindView
    TextView title;
    @BindView
    View imageLayout;
    final FeatureDiscoverAdapter owner;

    protected FeatureDiscoverAdapter$FeatureHolder(FeatureDiscoverAdapter featureDiscoverAdapter, View view) {
        this.owner = featureDiscoverAdapter;
        this.initialized = true;
        ButterKnife.bind(this, view);
        view.setTag(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(featureDiscoverAdapter.context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the articles scroll sideways.
        layoutManager.setOrientation(0);
        this.articleList.setLayoutManager(layoutManager);
        this.articleList.setHasFixedSize(true);
        ColorDrawable colorDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.transparent));
        RecyclerDivider recyclerDivider = new RecyclerDivider(featureDiscoverAdapter.context);
        // A transparent 9 dp divider, which only adds spacing between cards.
        recyclerDivider.setDivider(colorDrawable, DisplayUtils.dpToPx(featureDiscoverAdapter.context, 9.0f));
        this.articleList.addItemDecoration(recyclerDivider);
        this.articleAdapter = new WeekRecyclerAdapter(featureDiscoverAdapter.context);
        this.articleList.setAdapter(this.articleAdapter);
        // Opens the tapped article
        ItemClickSupport.attach(this.articleList).setOnItemClickListener((recyclerView, index, v) -> {
            ArticleModel model = (ArticleModel) this.articleAdapter.getItem(index);
            if (model != null) {
                ArticleActivity.start(this.owner.context, model.id);
            }
        });
        this.articleList.addOnScrollListener(new ArticleListScrollListener(this, featureDiscoverAdapter));
    }
}
