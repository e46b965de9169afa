/*
 * Shows an article's product list inside a card. initView builds the holder and a HuodongAdapter
 * with load-more off. It also ties the adapter's release to the activity's clearState callback.
 * bindData feeds each element's products into that adapter. onListItemClick maps a tapped row to
 * an adapter item and opens ProductDetailActivity for it.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleProduct;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.adapter.HuodongAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.freshcity.ui.view.CardTitle;

/**
 * 好文页面榜单渲染器
 *
 */
public class ArticleProductItem extends ItemBinder<ArticleElement> {

    private BaseActivity activity;

    private HuodongAdapter adapter;

    private ViewHolder holder;

    public ArticleProductItem(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_sales_hot;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
        adapter = new HuodongAdapter(activity);
        adapter.setCanLoadMore(false);
        // The listener releases the adapter and then removes itself, so each initView call adds
        // one clearState action that runs once.
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void clearState() {
                adapter.release();
                activity.removeActivityResultListener(this);
            }
        });
        holder.listView.setAdapter(adapter);
        holder.listView.setOnItemClickListener(ArticleProductItemClickListener.create(this));
        // Both title markers are hidden. INVISIBLE still keeps their space in the layout.
        holder.title.setEnterVisibility(View.INVISIBLE);
        holder.title.setMoreVisibility(View.INVISIBLE);
        adapter.setCanLoadMore(false);
    }

    void onListItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Header views take the first list positions, so they are subtracted. With one header, a
        // tap at pos 3 reads adapter item 2. A tap on the header gives -1 and opens nothing.
        int position = pos - holder.listView.getHeaderViewsCount();
        if (position >= 0) {
            Huodong huodong = (Huodong) adapter.getItem(position);
            if (huodong != null) {
                ProductDetailActivity.start(activity, huodong.id);
            }
        }
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        if (element != null) {
            ArticleProduct product = (ArticleProduct) element;
            // The element must be an ArticleProduct, and its products list becomes the adapter's
            // items.
            adapter.replaceItems(product.products);
        }
    }

    class ViewHolder {
        @BindView(R.id.article_sale_title)
        CardTitle title;
        @BindView(R.id.article_sale_list)
        ListView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The holder is also stored as the root view's tag.
            view.setTag(this);
        }
    }
}
