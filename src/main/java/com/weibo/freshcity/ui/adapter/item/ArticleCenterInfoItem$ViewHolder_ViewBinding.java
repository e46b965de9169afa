/*
 * Connects the center info card's views to a holder: the empty-comment prompt, the score block and
 * its two texts, four view stubs and the topic tag view. unbind nulls each of them and drops the
 * target. Every stub is looked up as a ViewStub, so this must run before any of them is inflated,
 * because an inflated stub leaves the view hierarchy.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CustomComposeView;

import butterknife.internal.Utils;

public class ArticleCenterInfoItem$ViewHolder_ViewBinding<T extends ArticleCenterInfoItem.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public ArticleCenterInfoItem$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// These two are bound as plain View, because the card only changes their visibility,
		// enabled state and click listener.
		target.commentEmptyView = Utils.findRequiredView(source, R.id.comment_empty_text, "field 'commentEmptyView'");
		target.layoutScore = Utils.findRequiredView(source, R.id.article_score, "field 'layoutScore'");
		target.score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'score'", TextView.class);
		target.scoreDes = Utils.findRequiredViewAsType(source, R.id.tv_score_des, "field 'scoreDes'", TextView.class);
		// The recommendation, POI, map-POI and divider stubs stay uninflated here; the card
		// inflates them later.
		target.recommendStub = Utils.findRequiredViewAsType(source, R.id.article_recommend, "field 'recommendStub'", ViewStub.class);
		target.poiStub = Utils.findRequiredViewAsType(source, R.id.article_poi, "field 'poiStub'", ViewStub.class);
		target.amapPoiStub = Utils.findRequiredViewAsType(source, R.id.article_amap_poi, "field 'amapPoiStub'", ViewStub.class);
		target.dividerAmapPoiStub = Utils.findRequiredViewAsType(source, R.id.divider_amap_poi, "field 'dividerAmapPoiStub'", ViewStub.class);
		target.topicsView = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topicsView'", CustomComposeView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The second call fails because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commentEmptyView = null;
		target.layoutScore = null;
		target.score = null;
		target.scoreDes = null;
		target.recommendStub = null;
		target.poiStub = null;
		target.amapPoiStub = null;
		target.dividerAmapPoiStub = null;
		target.topicsView = null;

		this.target = null;
	}
}
