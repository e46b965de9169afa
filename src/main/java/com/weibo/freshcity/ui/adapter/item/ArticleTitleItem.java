/*
 * Renders an article heading element into one TextView, preferring the element's first title and
 * falling back to the second. initView binds the holder, and bindData then fills it.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

/**
 * 好文页面标题元素渲染器
 *
 */
public class ArticleTitleItem extends ItemBinder<ArticleElement> {

    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_title;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        if (element != null) {
            ArticleTitle title = (ArticleTitle) element;
            String titleStr = title.title1;
            // TextUtils.isEmpty treats null and "" alike, so title2 is used in either case. If
            // both are empty, the view ends up with no text.
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = title.title2;
            }
            holder.title.setText(titleStr);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
