package com.weibo.freshcity.module.throttle;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so pending actions do not keep it alive. Its hash falls back to the
 * reference's own once the view is collected, so keys computed before and after differ.
 */
class WeakViewRef {

    /**
     * The reference of the mapped view.
     */
    private WeakReference<View> viewReference;

    protected WeakViewRef(View view) {
        viewReference = new WeakReference<View>(view);
    }

    /**
     * Gets the referenced view.

     * @return the referenced view
     */
    protected View getView() {
        return viewReference.get();
    }

    /**
     * Gets the hash code of the view object.

     * @return the view's hash code, or this reference's own hash code if the view is gone
     */
    protected int viewHash() {
        View view = viewReference.get();
        return (null != view) ? view.hashCode() : super.hashCode();
    }
}
