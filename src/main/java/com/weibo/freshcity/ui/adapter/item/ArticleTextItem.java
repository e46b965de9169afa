/*
 * Renders a plain text element of an article into one TextView. initView must bind the holder
 * before bindData writes the element's content into it.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

/**
 * 好文页面文本元素渲染器
 *
 */
public class ArticleTextItem extends ItemBinder<ArticleElement> {

    private ViewHolder holder;

    @Override
    public int getLayoutRes() {
        return R.layout.vw_article_card_text;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindData(ArticleElement element, int position) {
        // A null element leaves the previous text in place. A non-null element must be an
        // ArticleText for the cast to succeed.
        if (element != null) {
            ArticleText articleText = (ArticleText) element;
            holder.text.setText(articleText.content);
        }
    }

    class ViewHolder {
        @BindView(R.id.card_text)
        TextView text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
