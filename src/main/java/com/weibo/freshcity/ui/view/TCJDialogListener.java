package com.weibo.freshcity.ui.view;

/** Told which of a TCJDialog's two buttons was clicked, with the dialog. */
public interface TCJDialogListener {
    void onLeftButtonClick(TCJDialog dialog);

    void onRightButtonClick(TCJDialog dialog);
}
