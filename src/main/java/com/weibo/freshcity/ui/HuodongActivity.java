/*
 * Shows a web page for a special activity passed in the intent extras, either a bonus (type 2) or
 * an activity (type 3), and handles the links and actions that page sends. initData reads and
 * checks the model. getLoadUrl, getHeaders and buildSignedParams read specialActivity without null
 * checks, so they rely on initData having stored a valid one. Sinaweibo-prefixed links and actions
 * under the activity scheme are caught here to open the external app, show the share menu or prize
 * dialog, or force a new login. Share events from the event bus are reported to the server, and
 * openEncryptedPage chains a token request, cookie creation and a deferred page load.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.weibo.common.net.params.RequestParams;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PrizeManager;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.manager.WeiboFollowHelper;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SpecialActivityModel;
import com.weibo.freshcity.data.provider.ArticleShareProvider;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.SimpleAlertDialog;
import com.weibo.freshcity.ui.view.SubmitWinGiftDialog;
import com.weibo.freshcity.utils.DeviceUtils;
import com.weibo.freshcity.utils.ImageUtils;
import com.weibo.freshcity.utils.LogUtils;
import com.weibo.freshcity.utils.ShareTextUtils;
import com.weibo.freshcity.utils.StringUtils;
import com.weibo.freshcity.utils.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HuodongActivity extends BaseWebActivity {
    /**
     * Set only by initData from the key_huodong extra. When initData returns true it is non-null,
     * its type is 2 or 3, and the bonus (type 2) or activity (type 3) it carries is non-null.
     */
    SpecialActivityModel specialActivity;
    /**
     * Rebuilt from the query of each share action; showShareMenu and reportShare do nothing while
     * it is null.
     */
    private ArticleModel shareArticle;
    /**
     * Created on the first showShareMenu call and reused after that; onEvent ignores share events
     * until it exists.
     */
    private ShareMenu shareMenu;
    /**
     * Created in initData; reloadDelayed and postLoadUrl hand their work to it instead of calling
     * webView directly.
     */
    private com.c.a.a.a_2 handler;

    /**
     * Copies the caller's bundle, which must hold the SpecialActivityModel under key_huodong, into
     * the intent and always returns true; FLAG_ACTIVITY_NO_USER_ACTION keeps the caller from
     * receiving onUserLeaveHint for this switch.
     */
    public static boolean start(Context context,Bundle bundle){
        Intent intent=new Intent(context, HuodongActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        return true;
    }
    @Override
    protected boolean initData() {
        Intent intent=getIntent();
        // A missing intent or missing extras leave specialActivity null, which falls through to
        // the error toast and finish at the end.
        if (intent!=null){
            Bundle bundle=intent.getExtras();
            if (bundle!=null){
                specialActivity=(SpecialActivityModel)bundle.getParcelable("key_huodong");
            }
        }
        // Sharing is started by the page's share action rather than by the title bar button.
        setShareBtnVisible(false);
        // Registration comes before any early finish(), and onDestroy unregisters on every path,
        // so the two stay paired.
        EventBusHelper.register(this);
        handler=new com.c.a.a.a_2();
        if (specialActivity!=null){
            // type 2 carries a bonus, type 3 an activity
            switch (specialActivity.getType()){
                case 2:
                    setTitleRes(R.string.huodong_bonus);
                    // getLoadUrl needs the bonus id, so a missing bonus ends the screen; only this
                    // branch adds the extra user agent tokens.
                    if (specialActivity.getBonus()!=null){
                        setUserAgent();
                        return true;
                    }
                    showToast(R.string.huodong_param_error);
                    finish();
                    return false;
                // Type 3 leaves the switch and is accepted only if it carries an activity; that
                // activity's title replaces the default only when it is non-empty.
                case 3:
                    break;
                default:
                    showToast(R.string.huodong_param_error);
                    finish();
                    return false;
            }
            ActivityModel activity=specialActivity.getActivity();
            if (activity!=null){
                if (!TextUtils.isEmpty(activity.getTitle())){
                    setTitleText(activity.getTitle());
                }
                return true;
            }
        }
        // Reached for a null model and for type 3 without an activity.
        showToast(R.string.huodong_param_error);
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String,String> headers=new HashMap<>();
        // The signature is computed from a parameter set built the same way as the one getLoadUrl
        // appends to the URL; both come from buildSignedParams.
        headers.put("signature", UrlBuilder.sign(buildSignedParams()));
        return headers;
    }

    @NonNull
    private RequestParams buildSignedParams() {
        // Puts the common, auth and security parameters into a map, then copies them into
        // RequestParams; only type 3 adds an id here, because a bonus id travels in the URL path
        // instead.
        HashMap<String,String> params=new HashMap<>();
        UrlBuilder.addCommonParams(params);
        UrlBuilder.addAuthParams(params);
        UrlBuilder.addSecurityParams(params);
        RequestParams signParams=new RequestParams();
        signParams.putAll(params);
        // getActivity() is non-null here because initData accepts type 3 only when an activity is
        // present.
        if (3 == specialActivity.getType()){
            signParams.put("activityId", specialActivity.getActivity().getId());
        }
        return signParams;
    }

    @Override
    protected String getLoadUrl() {
        // Stays empty for any other type, though initData finishes the screen for those.
        String targetUrl="";
        switch (specialActivity.getType()){
            case 2:
                // The bonus id becomes a path segment, e.g. bonus 42 gives BONUS_URL/42, and
                // buildUrl then adds the signed parameters.
                targetUrl=ApiUrls.BONUS_URL+"/"+specialActivity.getBonus().getId();
                targetUrl=UrlBuilder.buildUrl(targetUrl,buildSignedParams());
                break;
            case 3:
                targetUrl=UrlBuilder.buildUrl(ApiUrls.ACTIVITY_URL,buildSignedParams());
                break;
        }
        return targetUrl;
    }
    @Override
    protected boolean handleUrl(WebView view, String url) {
        boolean handled;
        // The assignment marks every sinaweibo-prefixed link as handled up front. Only the
        // received red-envelope link is kept from the WebView and answered with a dialog; any
        // other such link still goes to the base class, whose result replaces it.
        if(handled=url.startsWith("sinaweibo")){
            if(StringUtils.nullToEmpty(url).contains("scheme=http://mall.sc.weibo.com/h5/redenvelope/Received")) {
                // Back can cancel the prompt but a touch outside cannot; the left button opens the
                // external app and the right one only dismisses.
                new SimpleAlertDialog.Builder(HuodongActivity.this)
                        .setMessage(R.string.bonus_tip,Gravity.CENTER)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .setLeftButton(R.string.view_now, this::openWeiboApp)
                        .setRightButton(R.string.cancel, HuodongActivity::dismissDialog)
                        .create().show();
            }else {
                handled=super.handleUrl(view,url);
            }
        }else{
            handled=super.handleUrl(view,url);
        }
        return handled;
    }

    /**
     * Serves as the dialog's click listener, so it matches DialogInterface.OnClickListener. The
     * dialog closes first, and the same toast appears whether the app is reported missing or
     * startActivity throws, e.g. ActivityNotFoundException when nothing handles the intent.
     */
    final void openWeiboApp(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (WeiboFollowHelper.getInstance().isInstalled()){
            try {
                Uri uri = Uri.parse("sinaweibo://splash");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                // REORDER_TO_FRONT brings an existing instance of the target activity forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }catch (Exception e){
                showToast(R.string.un_install_weibo);
            }
        }else {
            showToast(R.string.un_install_weibo);
        }
    }
    /**
     * Static method reference for the cancel button; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected boolean handleAction(String scheme, String action, Uri uri) {
        boolean handled;
        // Any action under the activity scheme counts as handled, including unknown ones, which
        // are then ignored.
        if(handled="activity".equals(scheme)){
            if("share".equals(action)){
                long articleId;
                try {
                    // A missing articleId becomes an empty string, so both missing and non-numeric
                    // ids throw NumberFormatException; the error is logged and the action is
                    // consumed without showing the menu.
                    articleId = Long.parseLong(StringUtils.nullToEmpty(uri.getQueryParameter("articleId")));
                } catch (NumberFormatException e) {
                    LogUtils.error(e);
                    return true;
                }
                // Each share action replaces the previous article, so a later reportShare reports
                // the most recent one.
                shareArticle = new ArticleModel();
                shareArticle.setId(articleId);
                shareArticle.setTitle(StringUtils.nullToEmpty(uri.getQueryParameter("title")));
                shareArticle.setIntro(StringUtils.nullToEmpty(uri.getQueryParameter("intro")));
                shareArticle.setH5url(StringUtils.nullToEmpty(uri.getQueryParameter("h5url")));
                shareArticle.setThumbnail(StringUtils.nullToEmpty(uri.getQueryParameter("thumbnail")));
                shareArticle.setFullImage(StringUtils.nullToEmpty(uri.getQueryParameter("full_image")));
                showShareMenu();
            }else if("win".equals(action)){
                // A missing prize is passed on as an empty string, and PrizeManager is cleared
                // right after the dialog is shown.
                String prize=StringUtils.nullToEmpty(uri.getQueryParameter("prize"));
                showSubmitWinDialog(prize);
                PrizeManager.getInstance().clear();
            }else if("invalidsession".equals(action)){
                // An invalid session logs the user out, opens login with type 0 so that
                // LoginActivity posts no LoginEvent when it closes, and ends this screen.
                showToast(R.string.error_invalid_session_id);
                UserManager.getInstance().logout();
                LoginActivity.start(this,0);
                finish();
            }
        }else {
            handled=super.handleAction(scheme, action, uri);
        }
        return handled;
    }

    private void reloadDelayed(int delayMillis) {
        handler.a(this::reloadPage,delayMillis);
    }
    /**
     * Package-private final so it can serve as a method reference; nothing happens once webView is
     * gone, and reload errors are only logged.
     */
    final void reloadPage() {
        if (null != webView) {
            try {
                webView.reload();
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }
    }

    private void postLoadUrl(String url) {
        // Defers the load through handler; EncryptedPageTask calls this only after the cookie is
        // stored.
        handler.a(() -> loadUrl(url));
    }

    private void loadUrl(String url) {
        if (null != webView) {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }
    }
    private void setUserAgent(){
        // Runs from initData, so it relies on webView already existing by then.
        WebSettings webSettings=webView.getSettings();
        // Appends two tokens to the device's default agent, each with a leading space: one with
        // the app version and one built from Build.MODEL and Build.VERSION.RELEASE.
        StringBuilder ua=new StringBuilder(webSettings.getUserAgentString());
        ua.append(TextFormatter.format(" Sina Fresh City/{version}")
                .put("version", DeviceUtils.getAppVersion())
                .build().toString());
        ua.append(TextFormatter.format(" Weibo ({model}__weibo__10.4.0__android__android{version})")
                .put("model", Build.MODEL)
                .put("version", Build.VERSION.RELEASE)
                .build().toString());
        webSettings.setUserAgentString(ua.toString());
    }
    /**
     * Enables cookies, drops session cookies, stores the new cookie for url and persists it. API
     * 21 and later use CookieManager alone with flush(); earlier versions need
     * CookieSyncManager.createInstance before CookieManager is used, and sync() to persist.
     */
    private void setCookies(String url,String cookie){
        if (Build.VERSION.SDK_INT >= 21) {//SDK在5.0之上
            CookieManager.getInstance().setAcceptCookie(true);
        }else {
            CookieSyncManager.createInstance(FreshCityApplication.instance);
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the removal reports through a callback, and
            // onSessionCookiesRemoved ignores its result.
            CookieManager.getInstance().removeSessionCookies(HuodongActivity::onSessionCookiesRemoved);
            CookieManager.getInstance().setCookie(url,cookie);
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().setCookie(url,cookie);
            CookieSyncManager.getInstance().sync();
        }
    }
    // nothing to do once the session cookies are removed
    private static void onSessionCookiesRemoved(Boolean removed) {
    }
    /**
     * Builds one Set-Cookie style string. The device string is encoded and nested in sinfo, and
     * sinfo is encoded again as the cookie value, so the device part is encoded twice; endTime is
     * in epoch milliseconds.
     */
    private String buildCookie(String token,long endTime){
        String did=TextFormatter.format("imei={imei}&mac={mac}&os={os}&model={model}")
                .put("imei", DeviceUtils.getImei())
                .put("mac", DeviceUtils.getMacAddress(this))
                .put("os", "Android " + Build.VERSION.RELEASE)
                .put("model", Build.MODEL)
                .build().toString();
        String sinfo=TextFormatter.format("from={from}&token={token}&did={did}")
                .put("from", StringUtils.encode("fresh_city"))
                .put("token", StringUtils.encode(token))
                .put("did", StringUtils.encode(did))
                .build().toString();
        // Locale.US and the GMT zone keep the day and month names in English and the time in GMT
        // whatever the device settings, as cookie expiry dates require.
        SimpleDateFormat dateFormat=new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String endTimeStr=dateFormat.format(new Date(endTime));
        // secure limits the cookie to HTTPS requests and httponly hides it from page scripts.
        String cookie=TextFormatter.format("sinfo={value}; expires={expires}; domain={domain}; path={path}; secure; httponly")
                .put("value", StringUtils.encode(sinfo))
                .put("expires", endTimeStr)
                .put("domain", "weibo.cn")
                .put("path", "/")
                .build().toString();
        LogUtils.debug("HuodongActivity","Format cookie");
        return cookie;
    }
    /**
     * Called by the event bus registered in initData. A share is reported only when the menu
     * exists, its channel equals the current text from ShareTextUtils, and actionType is 100;
     * event.type is sent as the share method.
     */
    public void onEvent(ShareEvent event){
        if (shareMenu != null
                && ShareTextUtils.getText(this).equals(shareMenu.getChannel())){
            if(100 == event.actionType){
                reportShare(event.type);
            }
        }
    }
    /**
     * The menu is built once per screen; every call sets a provider for the current article and
     * refreshes the share text.
     */
    private void showShareMenu(){
        if (shareArticle!=null){
            if (shareMenu==null) {
                shareMenu = new ShareMenu(this, true);
                // The thumbnail is set only once, when the menu is first created.
                shareMenu.setThumbnail(ImageUtils.createThumbnail(this, 2));
            }
            ShareContentProvider provider = new ArticleShareProvider(this,shareArticle);
            shareMenu.setContentProvider(provider);
            // The cast requires ArticleShareProvider to also implement ShareCallback, or it throws
            // ClassCastException here.
            shareMenu.setCallback((ShareCallback)provider);
            shareMenu.setShareText(ShareTextUtils.getText(this));
        }
    }
    /**
     * Sends articleId, the share method, the screen type, and in data the bonus id for type 2 or
     * the activity id for type 3; e.g. a type 3 screen with activity 7 sends type=3 and data=7.
     */
    private void reportShare(int type){
        if (shareArticle!=null){
            RequestParams params=new RequestParams();
            params.put("articleId",shareArticle.getId());
            params.put("method",type);
            params.put("type",specialActivity.getType());
            switch (specialActivity.getType()){
                case 2:
                    params.put("data", specialActivity.getBonus().getId());
                    break;
                case 3:
                    params.put("data",specialActivity.getActivity().getId());
                    break;
            }
            String shareUrl=UrlBuilder.buildUrl(ApiUrls.SHARE_URL,params);
            // ShareReportTask ignores both success and failure, so the report is fire and forget.
            new ShareReportTask(shareUrl, "url", params.getParams())
                    .execute();
        }
    }
    /**
     * Does nothing unless the user is logged in and verified. The auth result value is passed on
     * and becomes the cookie expiry time in buildCookie.
     */
    private void openEncryptedPage(String encryptUrl){
        UserManager userManager=UserManager.getInstance();
        if (userManager.isLoggedIn()){
            if (userManager.isVerified()){
                long authResult=userManager.getAuthInfo().getAuthResult().getValue();
                String token=userManager.getToken();
                // Shown here and hidden by EncryptedPageTask on both success and failure.
                loadingView.setVisibility(View.VISIBLE);
                RequestParams params=new RequestParams();
                params.put("token", token);
                String encryptPageUrl=UrlBuilder.buildUrl(ApiUrls.ENCRYPTED_URL,params);
                new EncryptedPageTask(encryptPageUrl, "encrypt",
                        params.getParams(),encryptUrl,authResult).execute();
            }
        }
    }
    private class ShareReportTask extends RequestTask{
        public ShareReportTask(String url, String key,Map<String,String> params) {
            super(url,key, params);
        }

        @Override
        protected void onSuccessLoad(JsonElement response) {

        }

        @Override
        protected void onFailed() {

        }
    }
    /**
     * Holds the page to open and the expiry value from openEncryptedPage until the token request
     * returns.
     */
    private class EncryptedPageTask extends RequestTask{
        private final String encryptUrl;
        private final long authResult;

        public EncryptedPageTask(String url, String key,Map<String,String> params,String encryptUrl,long authResult) {
            super(url,key, params);
            this.encryptUrl=encryptUrl;
            this.authResult=authResult;
        }

        @Override
        protected void onSuccessLoad(JsonElement response) {
            //用返回的token生成cookie，再打开页面
            if (response!=null && !response.isJsonNull()){
                // The response is read as a plain string token; a null or JSON null response skips
                // the cookie and the page load and only hides the loading view.
                String cookie=buildCookie(response.getAsString(), authResult);
                setCookies(encryptUrl,cookie);
                postLoadUrl(encryptUrl);
            }
            loadingView.setVisibility(View.GONE);
        }

        @Override
        protected void onFailed() {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showSubmitWinDialog(String prize){
        SubmitWinGiftDialog dialog=new SubmitWinGiftDialog();
        Bundle args=new Bundle();
        // The dialog reads the activity model and the prize under the keys activity and prize; the
        // tag names the fragment in the fragment manager.
        args.putParcelable("activity", specialActivity.getActivity());
        args.putString("prize", prize);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(),"SubmitWinActivityDialog");
    }
}
