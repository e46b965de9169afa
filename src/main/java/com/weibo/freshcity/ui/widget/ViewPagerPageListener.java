/*
 * Adds no methods; implementing it means implementing ViewPager.OnPageChangeListener.
 */
package com.weibo.freshcity.ui.widget;

import android.support.v4.view.ViewPager;

public interface ViewPagerPageListener extends ViewPager.OnPageChangeListener {

}
