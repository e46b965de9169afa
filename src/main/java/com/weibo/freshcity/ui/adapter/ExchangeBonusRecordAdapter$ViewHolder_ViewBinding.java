/*
 * Binds the three text views of an exchange-record row to the holder's fields and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor reaches this class, which writes
 * straight into the holder's package-private fields.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ExchangeBonusRecordAdapter$ViewHolder_ViewBinding<T extends ExchangeBonusRecordAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeBonusRecordAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.item_exchange_record_title_tv, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(view, R.id.item_exchange_record_date_tv, "field 'date'", TextView.class);
        target.money = Utils.findRequiredViewAsType(view, R.id.item_exchange_record_money_tv, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of passing silently, since the first call already
        // dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.date = null;
        target.money = null;
        this.target = null;
    }
}
