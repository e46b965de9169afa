package com.weibo.freshcity.ui.view;

/**
 * Told when a BaseDialogFragment is cancelled (back key or touch outside).
 */
public interface OnDialogCancelListener {
    void onDialogCancel(BaseDialogFragment dialog);
}
