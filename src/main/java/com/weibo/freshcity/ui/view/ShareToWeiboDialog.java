/*
 * Dialog that lets the user post a ShareModel to Weibo with an optional comment. onCreate sets the
 * base dialog layout, and setupViews nests the share layout into it, binds the views and wires the
 * buttons. The right button builds the post text and uploads it, with the saved image when storage
 * allows and as text otherwise. Upload results go to listener objects that are given this dialog.
 * Friend mentions arrive as ChooseFriendEvent through onEvent, and the dialog unregisters from the
 * event bus when dismissed or cancelled.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ChooseFriendEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.RequestFactory;
import com.weibo.freshcity.data.model.ShareModel;
import com.weibo.freshcity.utils.BitmapSaver;
import com.weibo.freshcity.utils.KeyboardUtils;
import com.weibo.freshcity.utils.StorageUtils;
import com.weibo.freshcity.utils.TemplateBuilder;
import com.weibo.freshcity.utils.TextLengthUtils;

import java.io.File;

public class ShareToWeiboDialog extends Dialog {

    @InjectView(R.id.dialog_title)
    TextView mTitle;
    @InjectView(R.id.dialog_left_button)
    TextView mLeftButton;
    @InjectView(R.id.dialog_right_button)
    TextView mRightButton;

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

    int cursorPosition;

    ShareModel shareModel;

    public ShareToWeiboDialog(Context context, ShareModel shareModel) {
        super(context, R.style.ShareDialogTheme);
        this.shareModel = shareModel;

    }

    /**
     * Builds the first screen from the format string (divider, title, subtitle) and appends the
     * download string. It then puts the user's text, cut to fit, in front, and replaces one
     * remaining placeholder with the share URL. For example, if the first screen measures 100 by
     * TextLengthUtils, rest is 40 and a 55-unit comment is truncated to 40. The length check runs
     * before the URL is substituted.
     */
    final String buildShareText(ShareModel shareModel, String editText) {
        TemplateBuilder builder = TemplateBuilder.of(getContext(), R.string.share_weibo_first_screen_format);
        // The divider is only used when there is user text, so an empty comment leaves no
        // separator.
        String divider = TextUtils.isEmpty(editText) ? "" : " \u2014\u2014 ";
        builder.put("divider", divider);
        builder.put("title", shareModel.getTitle());
        builder.put("subTitle", shareModel.getDescription());
        String firstScreen = builder.build().toString();
        firstScreen += getContext().getString(R.string.share_weibo_down_url);
        if (!TextUtils.isEmpty(editText)) {
            // the whole post must stay within 140 characters
            int rest = 140 - TextLengthUtils.length(firstScreen);
            if (TextLengthUtils.length(editText) > rest) {
                editText = TextLengthUtils.truncate(editText, rest);
            }
            firstScreen = editText + firstScreen;
        }
        builder = TemplateBuilder.of(firstScreen);
        builder.put("\u6b63\u6587\u5206\u4eab\u5fae\u535a\u77ed\u94fe\u63a5", shareModel.getShareUrl());
        String shareText = builder.build().toString();
        return shareText;
    }

    private void setupViews() {
        final FrameLayout contentContainer = (FrameLayout) findViewById(R.id.dialog_content_layout);
    /* setup content view */
        View custom = LayoutInflater.from(getContext()).inflate(R.layout.vw_share_dialog, null);
        contentContainer.addView(custom);
        // Injection must follow addView: the share_* views live in vw_share_dialog, so binding
        // earlier would find none of them.
        ButterKnife.inject(this, this);

        mTitle.setText(R.string.share_to_weibo);
        mShareTitle.setText(shareModel.getTitle());
        mShareContent.setText(shareModel.getDescription());

        mShareImage.setImageBitmap(shareModel.getBitmap());

        mIvShareAt.setOnClickListener(new WeiboDialogAtClickListener(this));

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(mShareEdit);
                dismiss();
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(mShareEdit);
                dismiss();
                Editable text = mShareEdit.getText();
                if (text != null) {
                    String shareText = text.toString();
                    // Dismiss happens first, but the EditText keeps its contents, so the text read
                    // here is still what the user typed.
                    uploadShareImage(buildShareText(shareModel, shareText));
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBusHelper.unregister(ShareToWeiboDialog.this);
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBusHelper.unregister(ShareToWeiboDialog.this);
            }
        });
    }

    private void uploadShareImage(final String shareText) {
        final File shareImage = saveShareImage();
        // A picture upload needs a mounted SD card and a file that saveShareImage returned and
        // that exists. If any of these fails, the post falls back to a text-only upload.
        if (StorageUtils.isSdcardMounted() && shareImage != null && shareImage.exists()) {
            RequestFactory.uploadPicture(shareText, shareImage, "pic", new PictureShareListener(this));
        } else {
            RequestFactory.uploadText(shareText, new TextShareListener(this), new TextShareErrorListener(this));
        }
    }

    private File saveShareImage() {
        // An OutOfMemoryError while saving is swallowed and null is returned, so the caller
        // falls back to a text-only post.
        File file = null;
        try {
            // The bitmap is written as JPEG to share.jpg from StorageUtils, and the caller checks
            // that the file exists.
            file = StorageUtils.getFile(32, "share.jpg");
            BitmapSaver.save(shareModel.getBitmap(), file.getPath(), 58, Bitmap.CompressFormat.JPEG);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return file;
    }

    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before setupViews, which looks up dialog_content_layout in
        // it.
        setContentView(R.layout.vw_base_dialog_fragment);
        setupViews();
    }

    public void onEvent(ChooseFriendEvent event) {
        String friendName = event.getFriendName();
        // Empty or null names are ignored. cursorPosition is never assigned in this class, so
        // unless set from outside it is 0 and the mention goes to the start.
        if (!TextUtils.isEmpty(friendName)) {
            mShareEdit.getText().insert(cursorPosition, "@" + friendName + " ");
        }
    }
}
