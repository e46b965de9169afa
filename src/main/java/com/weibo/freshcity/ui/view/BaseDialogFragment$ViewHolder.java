/*
 * Holds the title, dividers, content container and button views of the base dialog layout, which
 * ButterKnife fills from the annotated ids when the holder is built.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class BaseDialogFragment$ViewHolder {

    @Bind(R.id.dialog_title)
    TextView mTitle;
    @Bind(R.id.dialog_title_divider)
    View mDivider;
    @Bind(R.id.dialog_content_layout)
    FrameLayout mContent;
    @Bind(R.id.dialog_button_bar_divider)
    View mButtonBarDivider;
    @Bind(R.id.dialog_button_layout)
    View mButtonLayout;
    @Bind(R.id.dialog_left_button)
    TextView mLeftButton;
    @Bind(R.id.dialog_right_button)
    TextView mRightButton;
    @Bind(R.id.dialog_button_divider)
    View mButtonDivider;

    /**
     * The view must be a root whose hierarchy has every bound id, or binding fails for the first
     * missing one.
     */
    BaseDialogFragment$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
