/*
 * Inflates the shared dialog layout once, binds its views with ButterKnife, then starts with no
 * title and no buttons so every optional part stays hidden until text is given. Each button setter
 * sets the text, rewires the click listener and recomputes which parts of the button bar show, so
 * the bar always matches the current button texts.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weibo.freshcity.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Dialog chrome shared by the app's dialogs: a title with its divider, a body container and a
 * bar of two buttons (left = negative, right = positive). Parts without text are hidden. A button
 * set without a listener just dismisses the dialog.
 */
public class BaseDialog extends Dialog {
    @BindView(R.id.dialog_title) TextView mTitleView;
    @BindView(R.id.dialog_title_divider) View mTitleDivider;
    @BindView(R.id.dialog_container) FrameLayout mContainer;
    @BindView(R.id.dialog_button_bar_divider) View mButtonBarDivider;
    @BindView(R.id.dialog_button_layout) View mButtonLayout;
    @BindView(R.id.dialog_left_button) TextView mLeftButton;
    @BindView(R.id.dialog_right_button) TextView mRightButton;
    @BindView(R.id.dialog_button_divider) View mButtonDivider;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        View root = View.inflate(context, R.layout.vw_base_dialog, null);
        setContentView(root);
        // Binding must come before the setters below, because they all touch the bound views.
        ButterKnife.bind(this, root);
        // These null calls hide the title and button bar and give both buttons the default
        // listener, which dismisses the dialog.
        setTitle(null);
        setPositiveButton(null, null);
        setNegativeButton(null, null);
    }

    @Override
    public void setTitle(CharSequence title) {
        boolean empty = TextUtils.isEmpty(title);
        mTitleView.setText(title);
        mTitleView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mTitleDivider.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mRightButton.setText(text);
        // A null listener is replaced by the shared default instance, so a button is never left
        // without a click handler.
        mRightButton.setOnClickListener(BaseDialogButtonClickListener.create(this,
                listener != null ? listener : BaseDialogDefaultClickListener.getInstance()));
        updateButtons();
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mLeftButton.setText(text);
        mLeftButton.setOnClickListener(BaseDialogAltButtonClickListener.create(this,
                listener != null ? listener : BaseDialogDefaultClickListener.getInstance()));
        updateButtons();
    }

    public void setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        // Context.getText keeps any styling in the string resource, which getString would drop.
        setPositiveButton(getContext().getText(textResId), listener);
    }

    public void setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getText(textResId), listener);
    }

    public TextView getPositiveButton() {
        return mRightButton;
    }

    private void updateButtons() {
        // Visibility follows text only: a button with empty text is hidden even when it has a
        // listener.
        boolean left = !TextUtils.isEmpty(mLeftButton.getText());
        boolean right = !TextUtils.isEmpty(mRightButton.getText());
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
        // Example: text only on the right button shows that button, the button layout and the bar
        // divider, but hides the left button and the divider between the two buttons.
        mButtonDivider.setVisibility(left && right ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(left || right ? View.VISIBLE : View.GONE);
        mButtonBarDivider.setVisibility(left || right ? View.VISIBLE : View.GONE);
    }

    public void setFullWidth(boolean fullWidth) {
        // Height always wraps its content; only the width switches between filling the window and
        // wrapping.
        getWindow().setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes BUTTON_POSITIVE as which, so a listener shared by both buttons can tell the right one
     * from the left.
     */
    void handleButtonClick(DialogInterface.OnClickListener listener, View v) {
        listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Same as handleButtonClick, but reports BUTTON_NEGATIVE for the left button.
     */
    void handleAltButtonClick(DialogInterface.OnClickListener listener, View v) {
        listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Used for buttons set without a listener; which is ignored and the dialog just closes.
     */
    static void onDefaultButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
