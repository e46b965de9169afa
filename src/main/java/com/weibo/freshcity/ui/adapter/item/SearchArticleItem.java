/*
 * Shows one article search result as a row: thumbnail, title, intro text and, when the article's
 * first place has a name, that name with its distance. The thumbnail size is computed once from
 * dimension resources in the constructor and reused for every bind. initView must create the
 * holder before bindData runs.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

public class SearchArticleItem extends ItemBinder<Article> {

    private ArticleViewHolder holder;

    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    public SearchArticleItem() {
        int width = (int) ResourceHelper.getDimension(R.dimen.poi_image_width);
        int height = (int) ResourceHelper.getDimension(R.dimen.poi_image_height);
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_article;
    }

    @Override
    public void initView(View view) {
        holder = new ArticleViewHolder(view);
    }

    @Override
    public void bindData(Article article, int position) {
        if (article == null) {
            return;
        }
        ImageLoaderFacade.displayOptions(article.thumbnail)
                .placeholder(R.drawable.image_loading)
                .cornerRadius(4)
                .scaleType(3)
                .size(imageSize)
                .into(holder.image);
        // The title is parsed as HTML, so markup in it shows as styled text rather than raw tags.
        holder.title.setText(Html.fromHtml(article.title));
        holder.intro.setText(article.text);

        ArticlePOI poi = ContentUtil.getFirstPoi(article);
        // Without a first place, or with an empty place name, both place and distance labels are
        // hidden and binding stops here. The later branch sets them visible again because rows are
        // reused.
        if (poi == null) {
            holder.poi.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            return;
        }
        String poiName = poi.name;
        if (TextUtils.isEmpty(poiName)) {
            holder.poi.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            return;
        }
        holder.poi.setText(poiName);
        holder.poi.setVisibility(View.VISIBLE);
        holder.distance.setVisibility(View.VISIBLE);
        // updateDistance is given the article before its distance field is passed to showDistance.
        DistanceUtil.updateDistance(article);
        DistanceUtil.showDistance(holder.distance,article.distance);
    }

    protected class ArticleViewHolder {
        @BindView(R.id.item_search_article_iv)
        ImageView image;

        @BindView(R.id.item_search_article_title)
        TextView title;

        @BindView(R.id.item_search_article_poi)
        TextView poi;

        @BindView(R.id.item_search_article_distance)
        TextView distance;

        @BindView(R.id.item_search_article_intro)
        TextView intro;

        /**
         * Binds the annotated fields and tags the view with this holder.
         */
        protected ArticleViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
