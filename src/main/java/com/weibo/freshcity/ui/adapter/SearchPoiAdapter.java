/*
 * List adapter over ArticlePOI results in which every row, whatever its type key, is bound by a
 * SearchPoiItem built with the adapter's context.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AbsListView;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.SearchPoiItem;

public class SearchPoiAdapter extends ItemTypeAdapter<ArticlePOI> {

    public SearchPoiAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }

    /**
     * Ignores the type key, so all rows share one binder class.
     */
    @NonNull
    @Override
    public ItemBinder<ArticlePOI> createHolder(Object type) {
        return new SearchPoiItem(context);
    }

}
