/*
 * Mixed search-result list that holds shops and articles in one flat items list. setData builds
 * that list as sections, each headed by a CardTitle, with an optional "more" row after the shops.
 * getItemType maps each element's class to a code from 0 to 3, and createHolder turns that code
 * into the matching binder. appendData adds further articles to the end.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AbsListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.CardTitle;
import com.weibo.freshcity.data.entity.SearchPoiMore;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.CardTitleItem;
import com.weibo.freshcity.ui.adapter.item.SearchArticleItem;
import com.weibo.freshcity.ui.adapter.item.SearchPoiItem;
import com.weibo.freshcity.ui.adapter.item.SearchPoiMoreItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends ItemTypeAdapter<Object> {

    public SearchResultAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }

    /**
     * Must stay equal to the number of type codes 0 to 3 used in createHolder and getItemType.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object type) {
        ItemBinder holder;
        // The codes here must match the ones getItemType returns. Anything unknown is bound as an
        // article.
        switch ((Integer) type) {
            case 0:
                holder = new SearchArticleItem();
                break;
            case 1:
                holder = new SearchPoiItem(context);
                break;
            case 2:
                holder = new CardTitleItem();
                break;
            case 3:
                holder = new SearchPoiMoreItem(context);
                break;
            default:
                holder = new SearchArticleItem();
                break;
        }
        return holder;
    }

    /**
     * Checks each class in turn and falls back to 0, so an unknown element is drawn with the
     * article binder, the same as the createHolder default.
     */
    @Override
    public Object getItemType(Object item) {
        if (item instanceof Article) {
            return 0;
        } else if (item instanceof ArticlePOI) {
            return 1;
        } else if (item instanceof SearchPoiMore) {
            return 3;
        } else if (item instanceof CardTitle) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Rebuilds items from scratch without calling notifyDataSetChanged, unlike appendData. For
     * example, 2 shops, hasMorePoiResult true and 3 articles give: shop title, shop, shop, more
     * row, article title, article, article, article, which is 8 items. An empty or null list adds
     * no section at all, header included.
     */
    public void setData(List<ArticlePOI> poiList, List<Article> articleList, boolean hasMorePoiResult, String searchWord) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (poiList != null && !poiList.isEmpty()) {
            CardTitle title = new CardTitle();
            title.title = context.getString(R.string.article_shop_title);
            title.dividerType = 2;
            items.add(title);
            items.addAll(poiList);
            // The more row is added only inside a non-empty shop section, so a true flag with no
            // shops adds nothing.
            if (hasMorePoiResult) {
                SearchPoiMore poiMore = new SearchPoiMore();
                poiMore.poiName = searchWord;
                // Shows a divider only when no article section follows, since the article title
                // row comes next otherwise.
                poiMore.showDivider = articleList == null || articleList.isEmpty();
                items.add(poiMore);
            }
        }
        if (articleList != null && !articleList.isEmpty()) {
            CardTitle title = new CardTitle();
            title.title = context.getString(R.string.search_article_title);
            title.dividerType = 2;
            items.add(title);
            items.addAll(articleList);
        }
    }

    /**
     * Adds plain articles after whatever is already listed, with no new title row. A null or empty
     * list changes nothing and triggers no refresh.
     */
    public void appendData(List<Article> data) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }
}
