package com.weibo.freshcity.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a Banner: createView makes the page view once, bindView fills it with its item.
 */
public interface BannerViewFactory<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
