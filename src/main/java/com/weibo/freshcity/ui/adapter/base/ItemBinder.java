/*
 * Row binder that names a layout, caches its child views once in initView and fills them for each
 * item in bindData; bindAdapter is an optional empty hook.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.LayoutRes;
import android.view.View;

public abstract class ItemBinder<Model> {
    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initView(View layout);

    public abstract void bindData(Model item, int index);

    public void bindAdapter(ItemProvider<Model> adapter) {
    }
}
