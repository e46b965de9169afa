/*
 * CheckBox whose toggle can be taken over. With a ToggleListener set, toggle() hands this box to
 * the listener instead of flipping the checked state, so the listener decides whether the state
 * changes. With no listener it acts as a plain CheckBox.
 */
package com.weibo.freshcity.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ListenToggleCheckBox extends CheckBox {
    private ToggleListener toggleListener;

    public ListenToggleCheckBox(Context context) {
        super(context);
    }

    public ListenToggleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenToggleCheckBox(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the TargetApi mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListenToggleCheckBox(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void toggle() {
        if (toggleListener == null) {
            super.toggle();
        } else {
            // The checked state is left as is here; the listener has to call setChecked itself for
            // the box to change.
            toggleListener.onToggle(this);
        }
    }
}
