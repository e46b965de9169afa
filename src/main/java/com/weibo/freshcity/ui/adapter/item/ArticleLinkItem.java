/*
 * Renders one link element of an article as a tappable text row. initView must bind the holder
 * first, because bindData writes into it. bindData shows the link text and wires the row to
 * openLink, which starts WebViewActivity with the link's url and text.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleLink;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

/**
 * 好文页面链接元素渲染器
 *
 */
public class ArticleLinkItem extends ItemBinder<ArticleElement> {

    /**
     * This is the context that WebViewActivity is started from.
     */
    private Activity activity;

    private ViewHolder holder;

    public ArticleLinkItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_link;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        // A null element leaves the row showing whatever was last bound. A non-null element must
        // be an ArticleLink, or the cast fails.
        if (element != null) {
            ArticleLink link = (ArticleLink) element;
            holder.text.setText(link.getText());
            holder.layout.setOnClickListener(ArticleLinkClick.create(this, link));
        }
    }

    void openLink(ArticleLink link, View v) {
        WebViewActivity.start(activity, link.url, link.getText());
    }

    class ViewHolder {

        @BindView(R.id.card_link_text)
        TextView text;
        @BindView(R.id.card_link_layout)
        RelativeLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
