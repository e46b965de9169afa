/*
 * Grid span lookup that stretches header and footer rows across spanSize columns while each data
 * item takes one column.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v7.widget.GridLayoutManager;

public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int spanSize = 1;
    private HeaderFooterAdapter adapter;

    public HeaderFooterSpanSizeLookup(HeaderFooterAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position) ? spanSize : 1;
    }
}
