/*
 * Full-width share dialog that shows a title, intro and image taken from its fragment arguments,
 * and lets the user add text and friend mentions. As its own ShareCallback it handles both paths.
 * On confirm it hides the keyboard, dismisses, and posts a ShareClickEvent with the typed text on
 * the event bus. On cancel it only hides the keyboard and dismisses.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ShareClickEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.utils.KeyboardUtils;
import com.weibo.image.ImageHelper;

public class ShareDialog extends BaseDialogFragment implements ShareCallback {

    ShareListener listener;
    ViewHolder viewHolder;

    int cursorPosition = 0;

    public static FragmentBuilder newInstance(Context context, FragmentManager manager) {
        return new FragmentBuilder(context, manager, ShareDialog.class);
    }

    /**
     * Width is the display's full width in pixels, so the dialog spans the screen.
     */
    @Override
    protected int getDialogWidth() {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    @Override
    protected View createContentView(Context context) {
        // Arguments must be present with the keys share_title, share_intro and share_image_url,
        // since they are read without a null check.
        Bundle arguments = getArguments();

        View contentView = View.inflate(getActivity(), R.layout.vw_share_dialog, null);
        viewHolder = new ViewHolder(contentView);

        viewHolder.mShareTitle.setText(arguments.getString("share_title"));
        viewHolder.mShareContent.setText(arguments.getString("share_intro"));
        ImageHelper.display(arguments.getString("share_image_url"), viewHolder.mShareImage);

        viewHolder.mIvShareAt.setOnClickListener(new ShareDialogAtClickListener(this));
        setCallback(this);
        return contentView;
    }

    @Override
    public void hideKeyboardAndDismiss(BaseDialogFragment fragment) {
        KeyboardUtils.hideKeyboard(viewHolder.mShareEdit);
        dismiss();
    }

    @Override
    public void onShare(BaseDialogFragment fragment) {
        KeyboardUtils.hideKeyboard(viewHolder.mShareEdit);
        dismiss();
        // The text is read after dismiss, and the edit field still holds the user's input. An
        // empty string is still posted; only a null Editable is skipped.
        Editable text = viewHolder.mShareEdit.getText();
        if (text != null) {
            String shareText = text.toString();
            EventBusHelper.post(new ShareClickEvent(shareText));
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void insertMention(String friendName) {
        // cursorPosition starts at 0 and is not changed anywhere in this class. Left at 0, a
        // mention goes to the front: with text "hi", insertMention("foo") gives "@foo hi".
        viewHolder.mShareEdit.getText().insert(cursorPosition, "@" + friendName + " ");
    }

    @Override
    protected int getDialogTheme() {
        return R.style.ShareDialogTheme;
    }

    static class ViewHolder {

        @InjectView(R.id.share_image)
        ImageView mShareImage;
        @InjectView(R.id.share_title)
        TextView mShareTitle;
        @InjectView(R.id.share_content)
        TextView mShareContent;
        @InjectView(R.id.share_edit)
        EditText mShareEdit;
        @InjectView(R.id.share_at)
        ImageView mIvShareAt;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
