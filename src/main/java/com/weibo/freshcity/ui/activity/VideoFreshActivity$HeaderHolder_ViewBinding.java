/*
 * Wires the views of the video detail header into a HeaderHolder and later releases them. The
 * constructor looks up each required view in the inflated header by its resource id and assigns it
 * to the matching holder field, checking the type where a specific class is needed. unbind then
 * nulls every one of those fields and drops the target. Construction must come first, and unbind
 * may run only once: a second call finds no target and throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class VideoFreshActivity$HeaderHolder_ViewBinding<T extends VideoFreshActivity.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFreshActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each message string names the field, so a failed required lookup points at the field it was
    // meant for.
    target.authorImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_author_header, "field 'authorImage'", CircleImageView.class);
    target.authorName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_author_name, "field 'authorName'", TextView.class);
    target.authorTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_author_time, "field 'authorTime'", TextView.class);
    target.freshIntro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_text, "field 'freshIntro'", TextView.class);
    // This lookup and those for amapPoiLayout and commentEmpty pass no class, so these fields
    // receive the found view as a plain View with no type check.
    target.videoContainer = butterknife.internal.Utils.findRequiredView(source, R.id.video_layout, "field 'videoContainer'");
    target.scoreStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_score, "field 'scoreStub'", ViewStub.class);
    target.poiStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fresh_poi, "field 'poiStub'", ViewStub.class);
    target.amapPoiLayout = butterknife.internal.Utils.findRequiredView(source, R.id.amap_poi_layout, "field 'amapPoiLayout'");
    target.amapPoiName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'amapPoiName'", TextView.class);
    target.commentEmpty = butterknife.internal.Utils.findRequiredView(source, R.id.comment_empty_text, "field 'commentEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorImage = null;
    target.authorName = null;
    target.authorTime = null;
    target.freshIntro = null;
    target.videoContainer = null;
    target.scoreStub = null;
    target.poiStub = null;
    target.amapPoiLayout = null;
    target.amapPoiName = null;
    target.commentEmpty = null;

    this.target = null;
  }
}
