/*
 * Connects ShareWeiboDialog's annotated view fields to views under a given root. The constructor
 * looks each field up by its resource id and assigns it, and unbind sets them all back to null.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ShareWeiboDialog_ViewBinding<T extends ShareWeiboDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ShareWeiboDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has a different type, so a layout mismatch shows up at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
        target.mShareEdit = Utils.findRequiredViewAsType(source, R.id.share_edit, "field 'mShareEdit'", EditText.class);
        target.mShareAt = Utils.findRequiredViewAsType(source, R.id.share_at, "field 'mShareAt'", ImageView.class);
        target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.dialog_left_button, "field 'mLeftButton'", TextView.class);
        target.mRightButton = Utils.findRequiredViewAsType(source, R.id.dialog_right_button, "field 'mRightButton'", TextView.class);
        // mShareUrlLayout is declared as a plain View, so it is looked up without a type check.
        target.mShareUrlLayout = Utils.findRequiredView(source, R.id.share_url_layout, "field 'mShareUrlLayout'");
        target.mShareUrlThumbnail = Utils.findRequiredViewAsType(source, R.id.share_url_thumbnail, "field 'mShareUrlThumbnail'", ImageView.class);
        target.mShareUrlTitle = Utils.findRequiredViewAsType(source, R.id.share_url_title, "field 'mShareUrlTitle'", TextView.class);
        target.mShareUrlDes = Utils.findRequiredViewAsType(source, R.id.share_url_des, "field 'mShareUrlDes'", TextView.class);
        target.mShareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'mShareImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mShareEdit = null;
        target.mShareAt = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.mShareUrlLayout = null;
        target.mShareUrlThumbnail = null;
        target.mShareUrlTitle = null;
        target.mShareUrlDes = null;
        target.mShareImage = null;

        // Releasing the target marks this binding as cleared for the check above.
        this.target = null;
    }
}
