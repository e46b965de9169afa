/*
 * Presents a bottom-anchored dialog of share targets and sends a tapped entry to Weibo, WeChat
 * session or timeline, QQ, Qzone or the system share sheet. The constructor inflates the layout,
 * binds the views, builds the dialog and registers this object as the adapter's item-click
 * listener. Each share path takes its ShareModel from the ShareModelProvider, so that provider
 * must be set before the menu is used. The ShareTextProvider matters only for the bound-Weibo
 * dialog. A tap posts an IntTextHolder event, checks for the target app or a network connection,
 * and then either shares at once or prepares data in a BackgroundTask behind a loading indicator.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.common.task.BackgroundTask;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareModel;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.helper.ShareHelper;
import com.weibo.freshcity.data.share.ShareModelProvider;
import com.weibo.freshcity.data.share.ShareTextProvider;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.QqShareManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.TextStyleBuilder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.ShareMenuAdapter;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;
import com.weibo.image.ImageLoaderFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's item-click listener. Entries come from ShareMenuAdapter and are dispatched by
 * their type constant.
 */
public class ShareMenu implements AdapterView.OnItemClickListener {
    /**
     * Filled by ShareMenu_ViewBinding during ButterKnife.bind in the constructor, and set back to
     * null by unbind.
     */
    @BindView
    ListView mListView;
    @BindView
    ImageView mCancelBtn;

    /**
     * Static, so the last title given to showWithTitle is shared by every ShareMenu instance and
     * returned by getTitle on any of them.
     */
    private static String shareTitle = "";

    private ShareMenuAdapter adapter;
    private BaseActivity activity;
    private Dialog dialog;
    /**
     * When true, the first WeChat-friend or QQ share shows a notice dialog before anything is
     * shared.
     */
    private boolean notifyBeforeShare;

    /**
     * Every share path calls this provider directly, so it has to be set before any item is
     * tapped.
     */
    private ShareModelProvider shareDataSource;
    /**
     * When this is null, showWeiboDialog does nothing, and a bound-Weibo share then ends without a
     * dialog or toast.
     */
    private ShareTextProvider weiboCallback;

    public ShareMenu(BaseActivity activity) {
        this(activity, false);
    }

    /**
     * The dialog window is pinned to the bottom, stretched to the full screen width and sized to
     * its content, and a tap outside closes it.
     */
    public ShareMenu(BaseActivity activity, boolean notifyBeforeShare) {
        this.activity = activity;
        this.notifyBeforeShare = notifyBeforeShare;
        View view = UiUtils.inflate(this.activity, R.layout.vw_share_menu);
        ButterKnife.bind(this, view);
        dialog = new Dialog(activity, R.style.MenuDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = UiUtils.getScreenSize(activity).x;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited layout params to the dialog's window before the content view is set.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        mCancelBtn.setOnClickListener(ShareMenuClickListener.create(this));

        adapter = new ShareMenuAdapter(this.activity, mListView);
        adapter.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
    }

    /**
     * Closes the menu and posts SHARE_OTHER with ACTION_CANCEL, whatever entries the menu held.
     */
    void onCancelClick(View view) {
        dismiss();
        EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_OTHER, ShareEvent.ACTION_CANCEL));
    }

    public void setMenus(List<com.weibo.freshcity.data.entity.ShareMenu> menus) {
        adapter.setMenus(menus);
    }

    public void setShareDataSource(ShareModelProvider shareDataSource) {
        this.shareDataSource = shareDataSource;
    }

    public void setWeiboCallback(ShareTextProvider weiboCallback) {
        this.weiboCallback = weiboCallback;
    }

    /**
     * Stores the title and loads ShareHelper's default menus if the adapter is empty. It shows the
     * dialog only while the activity is neither destroyed nor finishing, closing an open copy
     * first.
     */
    public void showWithTitle(String title) {
        ShareMenu.shareTitle = title;
        // For example, an adapter with zero items gets the default list, while a list already
        // given to setMenus is kept.
        if (0 >= adapter.getItemCount()) {
            adapter.setMenus(ShareHelper.getShareMenus(activity, 0));
        }

        if (null != activity && !activity.isActivityDestroyed() && !activity.isFinishing()) {
            dismiss();
            if (null != dialog) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setNotifyBeforeShare(boolean notifyBeforeShare) {
        this.notifyBeforeShare = notifyBeforeShare;
    }

    public String getTitle() {
        return shareTitle;
    }

    /**
     * Every known type posts its event and analytics log before its checks, so a tap is recorded
     * even when the target app is missing. The menu is dismissed after any tap, including unknown
     * types, while background work goes on. A null entry returns before dismiss and leaves the
     * dialog open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.weibo.freshcity.data.entity.ShareMenu menu = adapter.getMenu(position);
        if (null == menu) {
            return;
        }

        switch (menu.type) {
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WEIBO:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_WEIBO));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                shareWeibo();
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WECHAT_TIMELINE:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_WECHAT_TIMELINE));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                if (!WeChatShareManager.getInstance().isWeChatInstalled()) {
                    UiUtils.showToast(R.string.un_install_wechat);
                } else if (!WeChatShareManager.getInstance().isTimelineSupported()) {
                    UiUtils.showToast(R.string.un_support_wechat_api);
                } else {
                    shareWechatMoments();
                }
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WECHAT_FRIEND:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_WECHAT_FRIEND));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                if (!WeChatShareManager.getInstance().isWeChatInstalled()) {
                    UiUtils.showToast(R.string.un_install_wechat);
                } else if (notifyBeforeShare
                        && !PrefsHelper.getBoolean("notified_before_share_wechat")) {
                    showNotifyBeforeShare(menu);
                } else {
                    shareWechatSession();
                }
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_QQ_FRIEND:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_QQ));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                if (!QqShareManager.isQqInstalled()) {
                    UiUtils.showToast(R.string.un_install_qq);
                } else if (notifyBeforeShare
                        && !PrefsHelper.getBoolean("notified_before_share_qq")) {
                    showNotifyBeforeShare(menu);
                } else {
                    shareQq();
                }
                break;
            // Qzone has no notice step, only the QQ install check.
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_QZONE:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_QZONE));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                if (!QqShareManager.isQqInstalled()) {
                    UiUtils.showToast(R.string.un_install_qq);
                } else {
                    shareQzone();
                }
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_OTHER:
                EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_OTHER));
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                shareViaSystem();
                break;
            default:
                break;
        }

        dismiss();
    }

    /**
     * Builds the notice for WeChat friend or, for any other type, QQ. It marks that notice as
     * shown and opens it in a ListDialog whose button listener is built from this menu, the dialog
     * and the entry. onNotifyConfirmed takes the same dialog and entry.
     */
    private void showNotifyBeforeShare(final com.weibo.freshcity.data.entity.ShareMenu menu) {
        View view = UiUtils.inflate(activity, R.layout.vw_notify_before_share);
        TextView titleView = (TextView) view.findViewById(R.id.nfs_title);
        ImageView picView = (ImageView) view.findViewById(R.id.nfs_pic);
        TextView buttonView = (TextView) view.findViewById(R.id.nfs_button);

        String notice;
        if (com.weibo.freshcity.data.entity.ShareMenu.TYPE_WECHAT_FRIEND == menu.type) {
            notice = activity.getString(R.string.share_notice_before_share_wechat);
            picView.setImageResource(R.drawable.share_notice_img_weixin);
            // Saved before the user acts, so closing the notice without confirming still counts as
            // notified.
            PrefsHelper.putBoolean("notified_before_share_wechat", true);
        } else {
            notice = activity.getString(R.string.share_notice_before_share_qq);
            picView.setImageResource(R.drawable.share_notice_img_qq);
            PrefsHelper.putBoolean("notified_before_share_qq", true);
        }
        titleView.setText(TextStyleBuilder.of(notice)
                .setBackgroundColor(Color.parseColor(""))
                .setTextColor(ResourceHelper.getColor(R.color.dialog_text_color))
                .build());
        final Dialog dialog = ListDialog.builder(activity).setView(view).create();
        buttonView.setOnClickListener(ShareMenuDialogClickListener.create(this, dialog, menu));
        dialog.show();
    }

    /**
     * Closes the notice and runs the share for the entry without repeating the install and notice
     * checks from onItemClick.
     */
    void onNotifyConfirmed(Dialog dialog, com.weibo.freshcity.data.entity.ShareMenu menu, View view) {
        dialog.dismiss();
        dispatchShare(menu);
    }

    /**
     * Unlike onItemClick, posts no events. TYPE_OTHER falls to default and does nothing here.
     */
    private void dispatchShare(com.weibo.freshcity.data.entity.ShareMenu menu) {
        switch (menu.type) {
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WEIBO:
                shareWeibo();
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WECHAT_TIMELINE:
                shareWechatMoments();
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_WECHAT_FRIEND:
                shareWechatSession();
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_QQ_FRIEND:
                shareQq();
                break;
            case com.weibo.freshcity.data.entity.ShareMenu.TYPE_QZONE:
                shareQzone();
                break;
            default:
                break;
        }
    }

    /**
     * Needs a network connection. A bound Weibo account goes through the in-app dialog, and
     * otherwise the Weibo app's SDK is used.
     */
    private void shareWeibo() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            UiUtils.showToast(R.string.network_error);
            return;
        }

        if (LoginManager.getInstance().hasBindWeibo()) {
            showWeiboDialog();
        } else {
            shareWeiboSdk();
        }
    }

    /**
     * For an app-share model, the dialog returned by show sends at once. Otherwise the dialog
     * opens with the model so the user can edit the post first.
     */
    private void showWeiboDialog() {
        if (null != weiboCallback) {
            ShareModel model = shareDataSource.appModel();
            if (model.shareApp) {
                ShareWeiboDialog.show(activity, weiboCallback).sendWeibo("", true);
            } else {
                ShareWeiboDialog.show(activity, model, weiboCallback).show();
            }
        }
    }

    /**
     * Checks installation, then API support. It then loads the Weibo model and compresses its
     * thumbnail off the main thread. The SDK share runs in onBackgroundDone, after the loading
     * indicator is closed.
     */
    private void shareWeiboSdk() {
        final TextLengthUtils weiboApi = TextLengthUtils.getInstance();
        if (!weiboApi.isInstalled()) {
            UiUtils.showToast(R.string.un_install_weibo);
        } else if (!weiboApi.isApiSupported()) {
            UiUtils.showToast(R.string.un_support_weibo_api);
        } else {
            new BackgroundTask() {
                // Kept as a task field so the model built in runInBackground reaches
                // onBackgroundDone.
                ShareModel shareModel;

                @Override
                protected void onPreExecute() {
                    activity.showLoading(R.string.prepare_data, true);
                }

                @Override
                protected void runInBackground() {
                    shareModel = shareDataSource.weiboModel();
                    Bitmap compressed = ShareHelper.compressBitmap(shareModel.thumbnail);
                    shareModel.setThumbnail(compressed);
                }

                @Override
                protected void onBackgroundDone() {
                    activity.dismissLoadingDialog();
                    if (null != shareModel) {
                        weiboApi.shareWithSdk(activity, shareModel);
                    } else {
                        UiUtils.showToast(R.string.data_error);
                    }
                }
            }.execute();
        }
    }

    /**
     * Prepares data the same way as the Weibo SDK path, using the WeChat model. An image type of 1
     * sends the image with a byte-array thumbnail. Any other type needs a non-empty share URL and
     * sends a webpage card, and an empty URL gives a data_error toast.
     */
    private void shareWechatSession() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            UiUtils.showToast(R.string.network_error);
        } else {
            new BackgroundTask() {
                ShareModel shareModel;

                @Override
                protected void onPreExecute() {
                    activity.showLoading(R.string.prepare_data, true);
                }

                @Override
                protected void runInBackground() {
                    shareModel = shareDataSource.wechatModel();
                    Bitmap compressed = ShareHelper.compressBitmap(shareModel.thumbnail);
                    shareModel.setThumbnail(compressed);
                }

                @Override
                protected void onBackgroundDone() {
                    activity.dismissLoadingDialog();
                    if (null != shareModel) {
                        WeChatShareManager wechatManager = WeChatShareManager.getInstance();
                        if (1 == shareModel.getImageType()) {
                            wechatManager.shareImageToFriend(shareModel.imageUri,
                                    ImageUtil.bitmapToBytes(shareModel.thumbnail, true));
                        } else {
                            String url = shareModel.shareUrl;
                            if (!TextUtils.isEmpty(url)) {
                                wechatManager.shareWebpageToFriend(
                                        shareModel.title, shareModel.description,
                                        url, shareModel.thumbnail);
                            } else {
                                UiUtils.showToast(R.string.data_error);
                            }
                        }
                    } else {
                        UiUtils.showToast(R.string.data_error);
                    }
                }
            }.execute();
        }
    }

    /**
     * Mirrors shareWechatSession but uses the timeline model and the timeline share calls.
     * onItemClick has already checked timeline support.
     */
    private void shareWechatMoments() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            UiUtils.showToast(R.string.network_error);
        } else {
            new BackgroundTask() {
                ShareModel shareModel;

                @Override
                protected void onPreExecute() {
                    activity.showLoading(R.string.prepare_data, true);
                }

                @Override
                protected void runInBackground() {
                    shareModel = shareDataSource.wechatTimelineModel();
                    Bitmap compressed = ShareHelper.compressBitmap(shareModel.thumbnail);
                    shareModel.setThumbnail(compressed);
                }

                @Override
                protected void onBackgroundDone() {
                    activity.dismissLoadingDialog();
                    if (null != shareModel) {
                        WeChatShareManager wechatManager = WeChatShareManager.getInstance();
                        if (1 == shareModel.getImageType()) {
                            wechatManager.shareImageToTimeline(shareModel.imageUri,
                                    ImageUtil.bitmapToBytes(shareModel.thumbnail, true));
                        } else {
                            String url = shareModel.shareUrl;
                            if (!TextUtils.isEmpty(url)) {
                                wechatManager.shareWebpageToTimeline(
                                        shareModel.title, shareModel.description,
                                        url, shareModel.thumbnail);
                            } else {
                                UiUtils.showToast(R.string.data_error);
                            }
                        }
                    } else {
                        UiUtils.showToast(R.string.data_error);
                    }
                }
            }.execute();
        }
    }

    /**
     * The result listener is registered before QQ is launched, so the result that comes back to
     * the activity reaches qqListener. The model is read on the main thread, without a loading
     * indicator.
     */
    private void shareQq() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            UiUtils.showToast(R.string.network_error);
        } else {
            // Hands the QQ share result to the listener once, then unregisters
            activity.addActivityResultListener(new ActivityCallbacks() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only this request code is forwarded to Tencent, but the listener removes
                    // itself after the first result of any code.
                    if (requestCode == 10103) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                    }
                    activity.removeActivityResultListener(this);
                }
            });
            QqShareManager qqManager = QqShareManager.getInstance();
            ShareModel model = shareDataSource.wechatImageModel();

            // Type 1 shares only the image. Any other type shares a link card with title,
            // description, URL and image.
            if (1 == model.getImageType()) {
                qqManager.shareImageToQq(activity, model.imageUri, qqListener);
            } else {
                qqManager.shareToQq(activity, model.title, model.description,
                        model.shareUrl, model.imageUri, qqListener);
            }
        }
    }

    /**
     * Uses the same one-shot result listener pattern as shareQq, keyed to its own request code and
     * qzoneListener.
     */
    private void shareQzone() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            UiUtils.showToast(R.string.network_error);
        } else {
            activity.addActivityResultListener(new ActivityCallbacks() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 10104) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, qzoneListener);
                    }
                    activity.removeActivityResultListener(this);
                }
            });
            ShareModel model = shareDataSource.wechatFriendModel();
            ArrayList<String> imageUriList = null;
            String imageUri = model.imageUri;
            // shareToQzone takes a list, so a non-empty URI becomes a one-item list and an empty
            // one is passed as null.
            if (!TextUtils.isEmpty(imageUri)) {
                imageUriList = new ArrayList<>();
                imageUriList.add(imageUri);
            }
            QqShareManager qqManager = QqShareManager.getInstance();
            qqManager.shareToQzone(activity, model.title, model.description, model.shareUrl,
                    imageUriList, qzoneListener);
        }
    }

    /**
     * Success posts an event, while cancel and error only show a toast. Subscribers therefore
     * learn only of a successful QQ share.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_QQ, ShareEvent.ACTION_SUCCESS));
        }

        @Override
        public void onCancel() {
            UiUtils.showToast(R.string.share_cancel);
        }

        @Override
        public void onError(UiError error) {
            UiUtils.showToast(R.string.share_failed);
            // The toast is generic, so this log line is the only place the SDK's error message is
            // kept.
            LogUtil.logError("ShareMenu", "QQ share error: " + error.errorMessage);
        }
    };

    /**
     * Same handling as qqListener, but success is posted as SHARE_QZONE.
     */
    private IUiListener qzoneListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            EventBusHelper.post(new IntTextHolder(ShareEvent.SHARE_QZONE, ShareEvent.ACTION_SUCCESS));
        }

        @Override
        public void onCancel() {
            UiUtils.showToast(R.string.share_cancel);
        }

        @Override
        public void onError(UiError error) {
            UiUtils.showToast(R.string.share_failed);
            LogUtil.logError("ShareMenu", "Qzone share error: " + error.errorMessage);
        }
    };

    /**
     * Image type 1 treats imageUri as a local file path and shares it directly. Type 0 loads the
     * image through ImageLoaderFacade, saves it to storage and shares the saved file. Any other
     * type shares text only.
     */
    private void shareViaSystem() {
        final ShareModel shareModel = shareDataSource.otherModel();
        int imageType = shareModel.getImageType();
        final String uri = shareModel.imageUri;
        if (1 == imageType) {
            ShareHelper.shareWithImage(activity, shareModel.text, new File(uri));
        } else if (0 == imageType) {
            new BackgroundTask() {
                File file;

                @Override
                protected void onPreExecute() {
                    activity.showLoading(R.string.prepare_data, true);
                }

                @Override
                protected void runInBackground() {
                    Bitmap bitmap = ImageLoaderFacade.loadBitmap(uri, null, null);
                    // A failed load or too little free space leaves file null, which ends in a
                    // data_error toast.
                    if (null != bitmap && StorageUtils.hasEnoughSpace()) {
                        file = new File(StorageUtils.saveBitmap(bitmap));
                    }
                }

                @Override
                protected void onBackgroundDone() {
                    activity.dismissLoadingDialog();
                    if (null != file) {
                        ShareHelper.shareWithImage(activity, shareModel.text, file);
                    } else {
                        UiUtils.showToast(R.string.data_error);
                    }
                }
            }.execute();
        } else {
            ShareHelper.shareText(activity, shareModel.text);
        }
    }
}
