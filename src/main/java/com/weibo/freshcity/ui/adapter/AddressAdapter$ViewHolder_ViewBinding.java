/*
 * Binds the six view fields of an AddressAdapter.ViewHolder to the child views of an address row
 * and later clears them; unbind must come after construction and may run only once per binding.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class AddressAdapter$ViewHolder_ViewBinding<T extends AddressAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AddressAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout lacking one of these ids fails here rather than leaving a null
        // field for later use.
        target.name = Utils.findRequiredViewAsType(view, R.id.item_address_name, "field 'name'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(view, R.id.item_address_phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(view, R.id.item_address_address, "field 'address'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(view, R.id.item_address_delete, "field 'delete'", ImageView.class);
        target.edit = Utils.findRequiredViewAsType(view, R.id.item_address_edit, "field 'edit'", ImageView.class);
        target.chosen = Utils.findRequiredViewAsType(view, R.id.item_address_chosen, "field 'chosen'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.name = null;
        t.phone = null;
        t.address = null;
        t.delete = null;
        t.edit = null;
        t.chosen = null;
        this.target = null;
    }
}
