/*
 * Flattens a map of initial characters to site lists into one ListView list, where each character
 * header row is followed by its sites, and picks the header or site binder from each wrapper's
 * type. Example: {A: [s1, s2], B: [s3]} becomes A header, s1, s2, B header, s3, with isLast set on
 * s2 and s3.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SiteWrapper;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.SiteCharItem;
import com.weibo.freshcity.ui.adapter.item.SiteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SiteAdapter extends ItemTypeAdapter<SiteWrapper> {
    private List<SiteWrapper> siteWrappers;

    @Override
    public Object getItemType(SiteWrapper model) {
        return getWrapperType(model);
    }

    public SiteAdapter(Context context, ListView listView, Map<Character, List<Site>> data) {
        super(context, listView);
        setSites(data);
    }

    /**
     * Rebuilds from scratch on each call. Groups follow the map's key iteration order, and every
     * key must map to a non-null list.
     */
    public void setSites(Map<Character, List<Site>> data) {
        if (siteWrappers != null) {
            siteWrappers.clear();
        } else {
            siteWrappers = new ArrayList<>();
        }
        //noinspection SuspiciousToArrayCall
        final Character[] keys = data.keySet().toArray(new Character[data.size()]);
        for (Character cha : keys) {
            SiteWrapper wrapper = new SiteWrapper();
            wrapper.mType = 0;
            wrapper.mChar = cha;
            siteWrappers.add(siteWrappers.size(), wrapper);
            List<Site> temp = data.get(cha);
            for (int i = 0; i < temp.size(); i++) {
                Site shop = temp.get(i);
                SiteWrapper siteWrapper = new SiteWrapper();
                siteWrapper.mType = 1;
                siteWrapper.mModel = shop;
                siteWrapper.mChar = wrapper.mChar;
                // True only for the final site of each character group.
                siteWrapper.isLast = (i == temp.size() - 1);
                siteWrappers.add(siteWrappers.size(), siteWrapper);
            }
        }
        super.replaceItems(siteWrappers);
    }

    @Override
    public List<SiteWrapper> getItems() {
        return siteWrappers;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @NonNull
    @Override
    public ItemBinder<SiteWrapper> createHolder(Object itemType) {
        int type = (int)itemType;
        ItemBinder<SiteWrapper> holder;
        switch (type) {
            case 0:
                holder = new SiteCharItem();
                break;
            case 1:
                holder = new SiteItem();
                break;
            default:
                holder = new SiteItem();
                break;
        }
        return holder;
    }

    /**
     * A null wrapper is handled as a site row (type 1).
     */
    public Object getWrapperType(SiteWrapper wrapper) {
        if (wrapper != null) {
            return wrapper.mType;
        }
        return 1;
    }
}
