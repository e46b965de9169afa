/*
 * RecyclerView adapter for drafts that reuses the favorites binders. Article drafts use
 * FavoriteArticleItem and all others use FavoriteFreshItem. The key comes from getDraftKey, which
 * treats a null draft as a fresh draft.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.FavoriteArticleItem;
import com.weibo.freshcity.ui.adapter.item.FavoriteFreshItem;

public class DraftAdapter extends MultiTypeRecyclerAdapter {

    public DraftAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public Object getItemType(Object item) {
        return getDraftKey((Draft) item);
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object key) {
        // Unknown draft types fall back to the fresh binder.
        switch ((int) key) {
            case Draft.DRAFT_TYPE_ARTICLE:
                return new FavoriteArticleItem(context);
            case Draft.DRAFT_TYPE_FRESH:
                return new FavoriteFreshItem(context);
            default:
                return new FavoriteFreshItem(context);
        }
    }

    public Object getDraftKey(Draft draft) {
        return (draft != null) ? draft.getDraftType() : Draft.DRAFT_TYPE_FRESH;
    }
}
