/*
 * Renders an ArticleHuodong element as a titled list of Huodong entries. initView builds the
 * holder and a HuodongAdapter with load-more off. It registers an activity callback that releases
 * the adapter and unregisters itself on clearState, and it wires the list's adapter and item
 * clicks. bindData only replaces the adapter's items, and tapping an entry opens it through
 * ContentUtil.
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
import com.weibo.freshcity.data.entity.article.ArticleHuodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.HuodongAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.freshcity.ui.view.CardTitle;

public class ArticleHuodongItem extends ItemBinder<ArticleElement> {

    private BaseActivity activity;

    private ViewHolder viewHolder;
    private HuodongAdapter adapter;


    public ArticleHuodongItem(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_huodong;
    }

    @Override
    public void initView(View view) {
        viewHolder = new ViewHolder(view);
        adapter = new HuodongAdapter(activity);
        adapter.setCanLoadMore(false);
        // The callback removes itself after releasing the adapter, so the activity stops holding a
        // reference to this item's adapter.
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void clearState() {
                adapter.release();
                activity.removeActivityResultListener(this);
            }
        });
        viewHolder.listView.setAdapter(adapter);
        viewHolder.listView.setOnItemClickListener(
                (parent, itemView, position, id) -> onItemClick(parent, itemView, position, id));
        // INVISIBLE hides the title's enter and more indicators but keeps the space they occupy.
        viewHolder.title.setEnterVisibility(View.INVISIBLE);
        viewHolder.title.setMoreVisibility(View.INVISIBLE);
        adapter.setCanLoadMore(false);
    }

    void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // ListView positions include header views, so subtracting them gives the adapter index.
        // With one header, a tap at position 1 opens item 0, and a tap on the header gives -1 and
        // opens nothing. The log call runs in every case.
        position = position - viewHolder.listView.getHeaderViewsCount();
        if (position >= 0) {
            Huodong huodong = (Huodong) adapter.getItem(position);
            if (huodong != null) {
                ContentUtil.openHuodong(activity, huodong);
            }
        }
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void bindData(ArticleElement element, int pos) {
        // A null element returns early and leaves the previous items in place.
        if (element == null) {
            return;
        }
        ArticleHuodong item = (ArticleHuodong) element;
        adapter.replaceItems(item.huodongList);
    }

    class ViewHolder {

        @BindView(R.id.article_huodong_title)
        CardTitle title;

        @BindView(R.id.article_huodong_list)
        ListView listView;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }
}
