package com.weibo.freshcity.ui.widget.banner;

/**
 * Told the item position of a Banner page that was tapped.
 */
public interface BannerPageListener {
    void onItemClick(int position);
}
