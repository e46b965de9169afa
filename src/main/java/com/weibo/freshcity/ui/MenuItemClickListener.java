package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.AdapterView;

import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;

/**
 * Sort menu of ArticleListActivity: row 0 orders by TIME, row 1 by DISTANCE. A new order reloads
 * the list; DISTANCE locates first, as onCreate does.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final ArticleListActivity activity;

    MenuItemClickListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.popupWindow.dismiss();
        String sort = position == 1 ? "DISTANCE" : "TIME";
        if (sort.equals(activity.sortType)) {
            return;
        }
        activity.sortBy(sort);
        if (position == 1) {
            EventBusHelper.register(activity);
            LocationManager.getInstance().requestLocation();
        } else {
            activity.loadData(true);
        }
    }
}
