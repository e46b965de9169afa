/*
 * Shows a dialog where the user edits text and posts it to Weibo, with a preview of the shared
 * link or local image. The static show methods dismiss any dialog still held in sCurrentDialog and
 * return a new one without displaying it, so the caller must call show() on the result. Tapping
 * the @ icon registers the dialog on the event bus and opens the friends list. A StringHolder
 * event then inserts a mention at the remembered cursor, and every dismissal unregisters the
 * dialog. Sending closes the dialog first, picks the repost, upload or update endpoint from the
 * ShareTextProvider, and reports the outcome through the host activity and an IntTextHolder event.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.http.ResponseBody;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.entity.WeiboError;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.event.StringHolder;
import com.weibo.freshcity.data.share.ShareTextProvider;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.net.ParamsApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FriendsListActivity;
import com.weibo.image.ImageLoaderFacade;

import java.io.File;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.Subscribe;

public class ShareWeiboDialog extends Dialog implements View.OnClickListener {
    /**
     * The single dialog the static helpers track. show replaces it and dismissCurrent clears it,
     * so at most one tracked dialog exists at a time.
     */
    private static ShareWeiboDialog sCurrentDialog;

    /**
     * Host activity. The request callbacks use it for the loading dialog, toasts, the re-auth
     * prompt and the request tag, so they keep working after this dialog is dismissed.
     */
    private BaseActivity mActivity;
    /**
     * Null when the two-argument show is used, in which case initViews sets up no preview.
     */
    private ShareModel mShareModel;
    /**
     * Supplies the image path, the value that selects a repost, and the final status text built
     * from the user's title.
     */
    private ShareTextProvider mSender;
    // Where a picked friend's @mention is inserted
    private int mCursorPosition;

    @BindView(R.id.dialog_title)
    TextView mTitle;

    @BindView(R.id.share_edit)
    EditText mShareEdit;

    @BindView(R.id.share_at)
    ImageView mShareAt;

    @BindView(R.id.dialog_left_button)
    TextView mLeftButton;

    @BindView(R.id.dialog_right_button)
    TextView mRightButton;

    @BindView(R.id.share_url_layout)
    View mShareUrlLayout;

    @BindView(R.id.share_url_thumbnail)
    ImageView mShareUrlThumbnail;

    @BindView(R.id.share_url_title)
    TextView mShareUrlTitle;

    @BindView(R.id.share_url_des)
    TextView mShareUrlDes;

    @BindView(R.id.share_image)
    ImageView mShareImage;

    public ShareWeiboDialog(BaseActivity activity, ShareModel shareModel, ShareTextProvider sender) {
        super(activity, R.style.ShareDialogTheme);
        this.mActivity = activity;
        this.mShareModel = shareModel;
        this.mSender = sender;
    }

    /**
     * Dismisses any tracked dialog, then creates and tracks a new one with a preview model. The
     * returned dialog is not yet visible.
     */
    public static ShareWeiboDialog show(BaseActivity activity, ShareModel shareModel, ShareTextProvider sender) {
        dismissCurrent();
        sCurrentDialog = new ShareWeiboDialog(activity, shareModel, sender);
        return sCurrentDialog;
    }

    /**
     * Same as the other show method, but without a ShareModel, so the dialog opens with no link or
     * image preview.
     */
    public static ShareWeiboDialog show(BaseActivity activity, ShareTextProvider sender) {
        dismissCurrent();
        sCurrentDialog = new ShareWeiboDialog(activity, null, sender);
        return sCurrentDialog;
    }

    /**
     * Dismisses and forgets the tracked dialog. Calling it when none is tracked does nothing.
     * WinnerSubmitSucceedDialog calls this from its onDestroy.
     */
    public static void dismissCurrent() {
        if (sCurrentDialog != null) {
            sCurrentDialog.dismiss();
            sCurrentDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog_base supplies the frame, and initViews adds the share layout into its container.
        setContentView(R.layout.dialog_base);
        initViews();
    }

    private void initViews() {
        FrameLayout container = (FrameLayout) findViewById(R.id.dialog_container);
        View view = UiUtils.inflate(getContext(), R.layout.vw_share_dialog);
        container.addView(view);

        // Binding must come after addView so that views from both layouts can be found.
        ButterKnife.bind(this, this);
        mTitle.setText(R.string.share_to_weibo);
        if (mShareModel != null) {
            // Image type 1 previews a local file: the path is wrapped with the image loader's file
            // scheme and the link card is hidden. Any other type shows the link card with its
            // title and description.
            if (1 == mShareModel.getImageType()) {
                ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.FILE.wrap(mShareModel.imageUri))
                        .placeholder(R.drawable.image_loading).into(mShareImage);
                mShareUrlLayout.setVisibility(View.GONE);
                mShareImage.setVisibility(View.VISIBLE);
            } else {
                mShareUrlTitle.setText(mShareModel.title);
                mShareUrlDes.setText(mShareModel.description);
                // A ready bitmap thumbnail takes precedence. Otherwise the thumbnail is loaded
                // from imageUri exactly as given, without the file scheme.
                if (mShareModel.thumbnail != null) {
                    mShareUrlThumbnail.setImageBitmap(mShareModel.thumbnail);
                } else {
                    ImageLoaderFacade.displayOptions(mShareModel.imageUri)
                            .placeholder(R.drawable.image_loading).into(mShareUrlThumbnail);
                }
                mShareUrlLayout.setVisibility(View.VISIBLE);
                mShareImage.setVisibility(View.GONE);
            }
        }

        mLeftButton.setText(R.string.cancel);
        mRightButton.setText(R.string.share);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mShareAt.setOnClickListener(this);
        // Runs on every dismissal and undoes the event-bus registration made when @ is tapped.
        setOnDismissListener(this::onDismiss);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_left_button:
                UiUtils.showToast(R.string.share_cancel);
                dismiss();
                break;
            case R.id.dialog_right_button:
                // The dialog closes before the request is built. That is fine because sendWeibo
                // only touches mActivity and mSender, not this dialog's views.
                dismiss();
                UiUtils.hideSoftInput(mShareEdit);
                Editable editable = mShareEdit.getText();
                // If the EditText has no Editable, nothing is sent at all.
                if (editable != null) {
                    String content = editable.toString();
                    // Empty or whitespace-only text, or no sender, sends an empty title. Otherwise
                    // the trimmed text is sent, so "  hi " becomes "hi".
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()) || mSender == null) {
                        sendWeibo("", true);
                    } else {
                        sendWeibo(content.trim(), true);
                    }
                }
                break;
            case R.id.share_at:
                // Registering here lets onEvent receive StringHolder events while the friends list
                // is open. onDismiss unregisters.
                EventBusHelper.register(this);
                // Saves the insertion point before the friends list takes focus.
                mCursorPosition = mShareEdit.getSelectionStart();
                Intent intent = new Intent(mActivity, FriendsListActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(StringHolder event) {
        if (!TextUtils.isEmpty(event.text)) {
            mShareEdit.getText().insert(mCursorPosition, "@" + event.text + " ");
        }
    }

    /**
     * Builds the request from mSender and the bound Weibo account, then runs it tagged with the
     * activity. When showLoading is false, no loading dialog, toast or re-auth prompt appears, but
     * a successful post still sends the IntTextHolder event.
     */
    public void sendWeibo(String title, final boolean showLoading) {
        if (showLoading) {
            mActivity.showLoading(R.string.sending_weibo, true);
        }
        final RequestParams params = new RequestParams();
        String uriStr;
        final String image = mSender.shareImage();
        final long id = mSender.timeoutMillis();
        WeiboUserInfo userInfo = LoginManager.getInstance().getBindWeiboUser();
        // Without a bound account, the access token is simply left out.
        if (userInfo != null) {
            params.put("access_token", userInfo.getAccessToken());
        }
        params.put("source", "");
        params.put("status", mSender.weiboText(title));
        // Endpoint choice works in order. A positive value from timeoutMillis selects repost.
        // Otherwise, an image path naming an existing file selects upload with that file attached.
        // A missing file or no path falls back to a text-only update.
        if (id > 0) {
            uriStr = ApiUrls.host("weibo/2/statuses/repost.json", "https://api.weibo.com/2/statuses/repost.json");
            params.put("", id);
        } else if (!TextUtils.isEmpty(image)) {
            File imageFile = new File(image);
            if (imageFile.exists()) {
                uriStr = ApiUrls.host("weibo/2/statuses/upload.json", "https://api.weibo.com/2/statuses/upload.json");
                params.put("", imageFile);
            } else {
                uriStr = ApiUrls.host("weibo/2/statuses/update.json", "https://api.weibo.com/2/statuses/update.json");
            }
        } else {
            uriStr = ApiUrls.host("weibo/2/statuses/update.json", "https://api.weibo.com/2/statuses/update.json");
        }

        new ParamsApiRequest<WeiboError>(uriStr) {
            @Override
            public RequestParams getRequestParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<WeiboError> response, ErrorCode code) {
            }

            @Override
            protected void onSuccess(WeiboError weibo) {
                onWeiboError(weibo);
            }

            protected void onWeiboError(WeiboError weibo) {
                handleError(weibo, true);
            }

            @Override
            protected void onError(RequestError error) {
                // An error with a body is parsed as UTF-8 JSON and passed to handleError with
                // success=false. That always takes the failure branch, so auth codes still bring
                // up the re-auth prompt. With no body, only the generic failure toast appears.
                ResponseBody body = error.body;
                if (body != null) {
                    WeiboError weiboError = GsonUtil.fromJson(new String(body.content,
                            Charset.forName("UTF-8")), WeiboError.class);
                    handleError(weiboError, false);
                } else if (showLoading) {
                    mActivity.dismissLoadingDialog();
                    UiUtils.showToast(R.string.share_failed);
                }
            }

            // Success needs a non-null result, an empty errorCode and success=true; it then posts
            // an IntTextHolder carrying weibo.mid. On any other path, a null result or null code
            // is switched on as "" and lands in the default toast.
            private void handleError(WeiboError weibo, boolean success) {
                if (weibo != null && TextUtils.isEmpty(weibo.errorCode) && success) {
                    EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_WEIBO, ShareEvent.ACTION_SUCCESS, weibo.mid));
                    if (showLoading) {
                        mActivity.dismissLoadingDialog();
                    }
                } else {
                    switch (weibo != null && weibo.errorCode != null ? weibo.errorCode : "") {
                        // 授权失败,弹出重新授权的对话框
                        case "21314":
                        case "21327":
                        case "21317":
                        case "21316":
                        case "21315":
                        case "21332":
                        case "21501":
                            if (showLoading) {
                                mActivity.dismissLoadingDialog();
                                showAuthExpiredDialog();
                            }
                            break;
                        default:
                            if (showLoading) {
                                mActivity.dismissLoadingDialog();
                                UiUtils.showToast(R.string.share_failed);
                            }
                            break;
                    }
                }
            }
        }.executeWithTag(mActivity);
    }

    /**
     * The prompt cannot be cancelled by back or an outside tap. The negative button just closes
     * it, and the positive one starts account binding.
     */
    private void showAuthExpiredDialog() {
        ListDialog.builder(mActivity).setCancelable(false).setCanceledOnTouchOutside(false)
                .setMessage(R.string.weibo_auth_expired, Gravity.CENTER)
                .setNegativeButton(R.string.not_bind, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.bind_now, this::bindWeiboAccount).create().show();
    }

    /**
     * Closes the prompt before binding starts. Result code 0 shows the success toast, 2 shows
     * nothing, and any other code shows the failure toast.
     */
    void bindWeiboAccount(DialogInterface dialog, int which) {
        dialog.dismiss();
        new AccountBindManager().startWeiboBind(mActivity, (code, results) -> {
            if (code == 0) {
                UiUtils.showToast(R.string.profile_bind_ok);
            } else if (2 != code) {
                UiUtils.showToast(R.string.profile_bind_failed);
            }
        });
    }

    /**
     * Runs for every dismissal, including the one made just before sending.
     */
    void onDismiss(DialogInterface dialog) {
        EventBusHelper.unregister(this);
    }
}
