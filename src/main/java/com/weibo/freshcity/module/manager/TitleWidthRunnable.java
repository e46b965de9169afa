/*
 * Second posted step of fitting the POI tag row. Once the titles have their wrap_content widths,
 * it shrinks them to fit maxWidth if needed. It then makes the row visible, ending the INVISIBLE
 * state that PoiLayoutManager.bindAreaTags set.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.module.util.UiUtils;

final class TitleWidthRunnable implements Runnable {
    private final TextView areaView;
    private final int maxWidth;
    private final View rootView;
    private final TextView typeView;

    private TitleWidthRunnable(TextView areaView, TextView typeView, int maxWidth, View rootView) {
        this.areaView = areaView;
        this.typeView = typeView;
        this.maxWidth = maxWidth;
        this.rootView = rootView;
    }

    public static Runnable create(TextView areaView, TextView typeView, int maxWidth, View rootView) {
        return new TitleWidthRunnable(areaView, typeView, maxWidth, rootView);
    }

    @Override
    public void run() {
        int areaWidth = this.areaView.getWidth();
        int typeWidth = this.typeView.getWidth();
        // The comparison is strict, so titles that exactly fill maxWidth still go through the
        // resizing below, which leaves widths summing to maxWidth.
        if (this.maxWidth > areaWidth + typeWidth) {
            this.rootView.setVisibility(View.VISIBLE);
            return;
        }
        // A title narrower than half keeps its width, the other takes the rest; otherwise both get half
        int newAreaWidth;
        int newTypeWidth;
        // With maxWidth 144, areaWidth 50 and typeWidth 120: 50 < 72, so areaView keeps 50 and
        // typeView gets 94. With 100 and 120, both get 72.
        if (areaWidth < this.maxWidth / 2) {
            newAreaWidth = areaWidth;
            newTypeWidth = this.maxWidth - areaWidth;
        } else if (typeWidth < this.maxWidth / 2) {
            newTypeWidth = typeWidth;
            newAreaWidth = this.maxWidth - typeWidth;
        } else {
            newAreaWidth = this.maxWidth / 2;
            newTypeWidth = this.maxWidth / 2;
        }
        UiUtils.setWidth(this.typeView, newTypeWidth);
        UiUtils.setWidth(this.areaView, newAreaWidth);
        this.rootView.setVisibility(View.VISIBLE);
    }
}
