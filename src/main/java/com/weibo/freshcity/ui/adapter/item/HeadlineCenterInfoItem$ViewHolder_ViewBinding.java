/*
 * Binds the center-info views of an article card: the empty-comment prompt, the score layout and
 * its two texts, and four ViewStubs for the recommendation, the POI, the map POI and its divider.
 * Every id is required, so a layout lacking any of them fails at bind time with the field name in
 * the error. Unbind nulls all eight fields and then the target.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class HeadlineCenterInfoItem$ViewHolder_ViewBinding<T extends HeadlineCenterInfoItem.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HeadlineCenterInfoItem$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.commentEmptyView = butterknife.internal.Utils.findRequiredView(source, R.id.comment_empty_text, "field 'commentEmptyView'");
        target.layoutScore = butterknife.internal.Utils.findRequiredView(source, R.id.article_score, "field 'layoutScore'");
        target.score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'score'", TextView.class);
        target.scoreDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_score_des, "field 'scoreDes'", TextView.class);
        // The stubs are bound as ViewStub objects. Once one is inflated it removes itself from the
        // layout, and its field then refers to a detached stub.
        target.recommendStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_recommend, "field 'recommendStub'", ViewStub.class);
        target.poiStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_poi, "field 'poiStub'", ViewStub.class);
        target.amapPoiStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_amap_poi, "field 'amapPoiStub'", ViewStub.class);
        target.dividerAmapPoiStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.divider_amap_poi, "field 'dividerAmapPoiStub'", ViewStub.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentEmptyView = null;
        target.layoutScore = null;
        target.score = null;
        target.scoreDes = null;
        target.recommendStub = null;
        target.poiStub = null;
        target.amapPoiStub = null;
        target.dividerAmapPoiStub = null;

        this.target = null;
    }
}
