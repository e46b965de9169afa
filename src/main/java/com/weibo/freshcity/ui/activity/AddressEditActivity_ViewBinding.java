/*
 * Fills the seven form-view fields of `AddressEditActivity` from the inflated layout by id. It
 * gives the delete text a debounced click listener that calls `onDelClick`. `unbind` nulls each
 * field, detaches that listener and clears `target`. A second call finds `target` null and throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so that `unbind` can remove the click listener from the delete view.
     */
    private View deleteView;

    @UiThread
    public AddressEditActivity_ViewBinding(final T target, final View view) {
        this.target = target;
        target.mNameEdt = Utils.findRequiredViewAsType(view, R.id.address_edit_name, "field 'mNameEdt'", EditText.class);
        target.mPhoneEdt = Utils.findRequiredViewAsType(view, R.id.address_edit_phone, "field 'mPhoneEdt'", EditText.class);
        target.mPostcodeEdt = Utils.findRequiredViewAsType(view, R.id.address_edit_postcode, "field 'mPostcodeEdt'", EditText.class);
        target.mRegionEdt = Utils.findRequiredViewAsType(view, R.id.address_edit_region, "field 'mRegionEdt'", EditText.class);
        target.mDetailEdt = Utils.findRequiredViewAsType(view, R.id.address_edit_detail, "field 'mDetailEdt'", EditText.class);
        target.mDefaultChk = Utils.findRequiredViewAsType(view, R.id.address_edit_default, "field 'mDefaultChk'", CheckBox.class);
        // One required lookup serves both the `mDelTv` field and the `onDelClick` handler.
        // `castView` then checks that the view is a `TextView` before it is stored.
        final View delView = Utils.findRequiredView(view, R.id.address_edit_del_tv, "field 'mDelTv' and method 'onDelClick'");
        target.mDelTv = Utils.castView(delView, R.id.address_edit_del_tv, "field 'mDelTv'", TextView.class);
        this.deleteView = delView;
        // In edit mode `fillForm` runs after this binding and replaces this listener. `onDelClick`
        // is only reached if no later listener has been set.
        delView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View view) {
                target.onDelClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mNameEdt = null;
        target.mPhoneEdt = null;
        target.mPostcodeEdt = null;
        target.mRegionEdt = null;
        target.mDetailEdt = null;
        target.mDefaultChk = null;
        target.mDelTv = null;
        // Detaching the listener drops the anonymous class that captures `target`, so the view no
        // longer keeps the activity reachable after unbinding.
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.target = null;
    }
}
