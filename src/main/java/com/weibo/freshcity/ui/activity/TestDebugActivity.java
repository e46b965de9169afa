/*
 * Debug settings screen hosting a preference fragment. The fragment loads preferences from XML and
 * routes every click through one key switch. Each key opens a dialog, screen or action: a restart
 * confirmation, a test notification, device info, a custom URL prompt, a list of deep links, web
 * and video pages, a login screen, or a Weibo object request. The dialog callbacks
 * onRestartConfirm, onSchemeSelected, onCustomUrlConfirm and dismissDialog finish what the dialogs
 * start.
 */
package com.weibo.freshcity.ui.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v4.app.TaskStackBuilder;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.manager.NotificationHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.view.LoginInputItem;

public class TestDebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_debug);
        setTitleRes(R.string.setting_debug);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            DebugPreferenceFragment fragment = new DebugPreferenceFragment();
            getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commit();
        }
    }

    public static class DebugPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

        /**
         * Deep links offered by showSchemeDialog. The index chosen in the dialog selects the entry
         * in onSchemeSelected.
         */
        private static final CharSequence[] schemeUrls = {
                "freshcity://com.weibo",
                "freshcity://com.weibo/start",
                "freshcity://com.weibo/article?=544",
                "freshcity://com.weibo/fresh?=1405",
                "freshcity://com.weibo/subject?siteid=902&date=2015-04-10",
                "freshcity://com.weibo/classify?type=1",
                "freshcity://com.weibo/area?=17&name=科华北路",
                "freshcity://com.weibo/shop?pid=340861",
                "freshcity://com.weibo/main?tab=1",
                "freshcity://com.weibo/publish",
                "freshcity://com.weibo/activity?=1",
                "freshcity://com.weibo/sale?=1"
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            initPreferenceClicks();
        }

        /**
         * Every top-level preference is cast to PreferenceCategory, so the XML may contain only
         * categories at the top level, or the cast throws. Only their direct children get this
         * listener.
         */
        private void initPreferenceClicks() {
            int count = getPreferenceScreen().getPreferenceCount();

            for (int i = 0; i < count; i++) {
                PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().getPreference(i);
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    category.getPreference(j).setOnPreferenceClickListener(this);
                }
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // A switch on a null String throws NullPointerException, so every clickable preference
            // needs a key.
            String key = preference.getKey();
            boolean handled = true;

            switch (key) {

                case "pref_host_release":
                    showRestartDialog();
                    break;

                case "pref_notify":
                    sendNotification();
                    break;

                case "pref_device":
                    showDeviceInfo();
                    break;

                case "pref_web":
                    showCustomUrlDialog();
                    break;

                case "pref_scheme":
                    showSchemeDialog();
                    break;

                case "pref_scheme_web":
                    WebViewActivity.start(getActivity(), "http://debug-page.example/", "");
                    break;

                // Counted as handled but takes no action here.
                case "pref_log_enable":
                    break;

                case "pref_login":
                    startActivityOf(TestLoginActivity.class);
                    break;

                case "pref_youku":
                    VideoWebViewActivity.start(getActivity(), "", "", false);
                    break;

                case "pref_video_weibo":
                    // The request carries the bound Weibo account's token, so it needs one.
                    if (LoginManager.getInstance().getBindWeiboUser() != null) {
                        requestWeiboObject();
                    }
                    break;

                // Unknown keys return false, leaving the click to default preference handling.
                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        /**
         * Appends the bound Weibo account's access token to a batch object request. It then only
         * logs the response body or the error message. The caller must ensure a bound user exists,
         * since its token is read without a null check.
         */
        private void requestWeiboObject() {
            String url = "https://i2.api.weibo.com/object/show_batch.json?source=YOUR_APP_KEY&object_ids=1034:2314d06c855ef37396bfc0a26d46da6f" +
                    "&access_token=" + LoginManager.getInstance().getBindWeiboUser().getAccessToken();

            new RawApiRequest(url) {

                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                    LogUtil.logError(response.data);
                }

                @Override
                protected void onError(RequestError error) {
                    LogUtil.logError(error.getMessage());
                }
            }.executeWithTag(this);
        }

        /**
         * Not cancelable, so the dialog closes only through one of its two buttons.
         */
        private void showRestartDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setCancelable(false);
            builder.setTitle("");
            builder.setMessage("重启客户端后生效，重启后建议重新登录");
            builder.setPositiveButton("", TestDebugDialogClickListener.create(this));
            builder.setNegativeButton("", TestDebugDismissClickListener.getInstance());
            builder.show();
        }

        /**
         * Order matters: close the dialog, log out, exit the app, then relaunch at SplashActivity.
         */
        void onRestartConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
            LoginManager.getInstance().logout();
            FreshCityApplication.instance.exitApp();
            TestRestartActivity.restart(getActivity(), new Intent(getActivity(), SplashActivity.class));
        }

        static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private void showSchemeDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("");
            builder.setCancelable(true);
            builder.setItems(schemeUrls, TestDebugConfirmClickListener.create(this));
            builder.show();
        }

        /**
         * The index which comes from the item list, so it falls within schemeUrls. The link opens
         * through an ACTION_VIEW intent.
         */
        void onSchemeSelected(DialogInterface dialog, int which) {
            Uri uri = Uri.parse(schemeUrls[which].toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            dialog.dismiss();
        }

        /**
         * Concatenates Android id, unique device id, IMEI, channel and screen resolution, in that
         * order, with a separator string between each pair. The result is shown in one message
         * dialog.
         */
        private void showDeviceInfo() {
            String contentInfo = "";
            contentInfo += DeviceInfo.getAndroidId();
            contentInfo += "";
            contentInfo += DeviceInfo.getDeviceUniqueId();
            contentInfo += "";
            contentInfo += DeviceInfo.getImei();
            contentInfo += "";
            contentInfo += DeviceInfo.getChannel();
            contentInfo += "";
            contentInfo += DeviceInfo.getScreenResolution();

            ListDialog.builder(getActivity())
                    .setTitle("")
                    .setMessage(contentInfo)
                    .setPositiveButton(R.string.i_know)
                    .create()
                    .show();
        }

        private void showCustomUrlDialog() {
            // A temporary FrameLayout serves as the inflation parent for the input layout.
            FrameLayout whiteBoard = new FrameLayout(getActivity());
            View dialogView = UiUtils.inflate(getActivity(), R.layout.vw_input, whiteBoard);
            LoginInputItem inputItem = (LoginInputItem)dialogView.findViewById(R.id.input_view);
            EditText mInputEdit = inputItem.getEditText();
            mInputEdit.setText("");
            mInputEdit.setHint("");
            // Caps input at 1000 characters.
            mInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            mInputEdit.setSelection("".length());

            ListDialog.builder(getActivity())
                    .setTitle("")
                    .setView(dialogView, DensityUtils.dpToPx(15.0F))
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.ok, TestDebugInputConfirmClickListener.create(this, mInputEdit))
                    .create()
                    .show();
        }

        void onCustomUrlConfirm(EditText input, DialogInterface dialog, int which) {
            Editable editable = input.getText();
            if (editable != null) {
                // Input is trimmed before the check. Only a URL that passes StringUtils.isValidUrl
                // dismisses the dialog and opens WebViewActivity; otherwise a toast asks for a
                // valid URL.
                String inputStr = editable .toString().trim();
                if (StringUtils.isValidUrl(inputStr)) {
                    dialog.dismiss();
                    WebViewActivity.start(getActivity(), inputStr, "");
                } else {
                    UiUtils.showToast("请输入有效的URL");
                }
            } else {
                UiUtils.showToast("请输入有效的URL");
            }
        }

        /**
         * Builds a notification that opens ArticleActivity through a synthesized back stack, so
         * Back leads to its declared parent.
         */
        private void sendNotification() {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("", "37492");
            Intent articleIntent = new Intent(getActivity(), ArticleActivity.class);
            articleIntent.putExtras(dataBundle);
            // FLAG_UPDATE_CURRENT makes a repeat call with the same request code update the
            // existing PendingIntent's extras instead of creating another one.
            PendingIntent pendingIntent = TaskStackBuilder.create(getActivity())
                    .addParentStack(ArticleActivity.class)
                    .addNextIntent(articleIntent)
                    .getPendingIntent(181818, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationHelper.stance.showNotification(
                    "",
                    "HTTPS问题频出，GeekPwn‘16增加了HTTPS破解题目，三个参赛项目全部来自于清华网络与信息安全实验室，今天在评委和观众的瞩目下顺利完成。" +
                            "该攻击可导致网盘隐私泄露、银行或支付账号入侵、支付劫持等，受影响的企业包括Amazon、国内多家银行和支付平台，欢迎相关企业和我们联系。",
                    pendingIntent);
        }

        /**
         * Launches the given activity class from the host activity.
         */
        private void startActivityOf(Class<?> cls) {
            Intent intent = new Intent(getActivity(), cls);
            startActivity(intent);
        }
    }
}
