package com.weibo.freshcity.ui.widget;

import android.widget.CheckBox;

/**
 * Takes over a ListenToggleCheckBox's toggle: the listener decides whether the box changes.
 */
public interface ToggleListener {
    void onToggle(CheckBox checkBox);
}
