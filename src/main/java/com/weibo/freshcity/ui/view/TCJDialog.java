/*
 * A themed dialog with a message and two buttons, whose views come from one layout bound by
 * ButterKnife in the constructor. Clicks on either button go to a single TCJDialogListener, which
 * gets this dialog. Setters change the message, the button texts, the left button's colour and its
 * red background.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;

public class TCJDialog extends Dialog {

    @Bind(R.id.tcj_dialog_message)      TextView mTextView;
    @Bind(R.id.tcj_dialog_left_button)  TextView mLeftButton;
    @Bind(R.id.tcj_dialog_right_button) TextView mRightButton;

    private TCJDialogListener clickListener;

    public TCJDialog(Context context) {
        super(context, R.style.TcjDialogTheme);

        FrameLayout container = new FrameLayout(context);
        LayoutInflater inflater = getLayoutInflater();
        // With a non-null root and no attach flag, inflate attaches the layout to container and
        // returns container, so the binding searches the container.
        View rootView = inflater.inflate(R.layout.vw_tcj_dialog, container);
        ButterKnife.bind(this, rootView);

        // The FrameLayout wrapping the inflated layout becomes the content.
        setContentView(container);
    }

    @OnClick(R.id.tcj_dialog_left_button)
    public void onLeftClick() {
        // With no listener set, a click does nothing, and the dialog stays open.
        if (clickListener != null) {
            clickListener.onLeftButtonClick(this);
        }
    }

    @OnClick(R.id.tcj_dialog_right_button)
    public void onRightClick() {
        if (clickListener != null) {
            clickListener.onRightButtonClick(this);
        }
    }

    /**
     * Usable right after construction, because the constructor already bound mTextView.
     */
    public final void setMessage(int resId) {
        mTextView.setText(resId);
    }

    public final void setMessage(String message) {
        mTextView.setText(message);
    }

    public final void setLeftButtonText(int resId) {
        mLeftButton.setText(resId);
    }

    /**
     * Always applies the red button selector; there is no setter to restore the default.
     */
    public final void setLeftButtonBackground() {
        mLeftButton.setBackgroundResource(R.drawable.selector_tcj_button_red);
    }

    public final void setLeftButtonTextColor(int color) {
        mLeftButton.setTextColor(color);
    }

    public final void setRightButtonText(int resId) {
        mRightButton.setText(resId);
    }

    public final void setClickListener(TCJDialogListener listener) {
        clickListener = listener;
    }

}
