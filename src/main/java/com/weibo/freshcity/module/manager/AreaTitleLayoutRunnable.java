/*
 * First of two posted steps that fit the area and type titles beside the price in a POI tag row.
 * Once the row has been laid out, it computes the width left over, applies the title visibilities
 * chosen by bindAreaTags, and posts TitleWidthRunnable to share that width after the next layout
 * pass.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.module.util.DensityUtils;

final class AreaTitleLayoutRunnable implements Runnable {
    private final int areaVisibility;
    private final TextView areaView;
    private final TextView priceView;
    private final View rootView;
    private final TextView typeView;
    private final int typeVisibility;

    private AreaTitleLayoutRunnable(View rootView, TextView priceView, TextView typeView, int typeVisibility, TextView areaView, int areaVisibility) {
        this.rootView = rootView;
        this.priceView = priceView;
        this.typeView = typeView;
        this.typeVisibility = typeVisibility;
        this.areaView = areaView;
        this.areaVisibility = areaVisibility;
    }

    public static Runnable create(View rootView, TextView priceView, TextView typeView, int typeVisibility, TextView areaView, int areaVisibility) {
        return new AreaTitleLayoutRunnable(rootView, priceView, typeView, typeVisibility, areaView, areaVisibility);
    }

    @Override
    public void run() {
        // Width left for the area and type titles beside the price
        int maxWidth = (this.rootView.getWidth() - DensityUtils.dpToPx(42.0f)) - this.priceView.getWidth();
        this.typeView.setVisibility(this.typeVisibility);
        this.areaView.setVisibility(this.areaVisibility);
        this.priceView.post(TitleWidthRunnable.create(this.typeView, this.areaView, maxWidth, this.rootView));
    }
}
