/*
 * Screen where a user reports errors in an article or a shop, chosen by the type extra that
 * start() writes. onCreate inflates one of two checkbox layouts into the stub and wraps it in a
 * ChoicesView subclass. On the submit click the activity checks the network, asks that view to
 * validate and build the form fields, adds the content id and common params, and sends one
 * request. A null map from collectParams stops the submission, and a successful response closes
 * the screen with a toast.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import android.os.Handler;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.Map;

/**
 * 纠错页面
 */

public class ErrReportActivity extends BaseActivity {

    /**
     * Id of the reported article or shop, sent as content_id; read in onCreate and 0 if the extra
     * is missing.
     */
    private long contentId;
    /**
     * 纠错类型
     */
    private int type;
    @BindView
    ViewStub mChoicesStub;
    @BindView
    EditText mEdit;
    /**
     * Set once in onCreate to the view matching the type, and read on every submit click.
     */
    private ChoicesView choicesView;

    /**
     * @param context 上下文
     * @param type    纠错类型. 1: 文章, 2: 商铺
     * @param id      纠错内容的id
     */
    public static void start(BaseActivity context, int type, long id) {
        Intent intent = new Intent(context, ErrReportActivity.class);
        intent.putExtra("type", type);
        // The id is stored under the same extra key that onCreate reads with getLongExtra, so both
        // must stay in step.
        intent.putExtra("", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_err);
        ButterKnife.bind(this);
        contentId = getIntent().getLongExtra("", 0);
        // A missing type defaults to 2, so the shop form is shown; any value other than 2, not
        // only 1, gets the article form.
        type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            setTitleRes(R.string.report_title_shop);
            mChoicesStub.setLayoutResource(R.layout.vw_err_choices_shop);
            // The layout resource has to be set before inflate, which replaces the stub with the
            // inflated view and returns it.
            choicesView = new ShopChoicesView(mChoicesStub.inflate());
        } else {
            setTitleRes(R.string.report_title_article);
            mChoicesStub.setLayoutResource(R.layout.vw_err_choices_article);
            choicesView = new ArticleChoicesView(mChoicesStub.inflate());
            AnalyticsLog.logMessage("", "");
        }
    }

    @SuppressWarnings("unused")
    @OnTouch
    protected boolean onEditTouch(View v, MotionEvent event) {
        // Only the down event decides; the parent then keeps the request not to intercept for the
        // rest of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int len = mEdit.getText().length();
            // 文字较多时，不让父控件拦截触摸事件，以便输入框自己滚动
            if (len > 152) {
                ViewParent parent = mEdit.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles it for the
        // cursor and scrolling.
        return false;
    }

    @SuppressWarnings("unused")
    @OnClick
    public void onButtonClick(View v) {
        // With no connection the click ends here, after checkNetwork has queued its delayed
        // runnable.
        if (!checkNetwork()) {
            return;
        }

        // collectParams has already shown a toast when it returns null.
        final ArrayMap<String, String> params = choicesView.collectParams();
        if (params == null) {
            return;
        }

        // content_id is added after validation, so both choice views share it.
        params.put("content_id", String.valueOf(contentId));

        showLoading(R.string.sending, true);

        // Common params go into the same map instance that getParams returns below, so everything
        // put into params before execution is sent.
        RequestSigner.addCommonParams(params);
        RawApiRequest request = new RawApiRequest(1, ApiUrls.mistakeReport, "") {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode result) {
                // The loading dialog opened before the request is closed on every outcome, both
                // here and in onError.
                dismissLoadingDialog();
                if (ErrorCode.SUCCESS == result) {
                    UiUtils.showLongToast(R.string.err_report_succeed);
                    finish();
                } else {
                    // A failure whose response code equals FAILED_WITH_MSG shows no toast in this
                    // branch; every other failure shows the result's message, and the screen stays
                    // open so the user can submit again.
                    if (response.code != ErrorCode.FAILED_WITH_MSG.getCode()) {
                        showToast(result.getMessage());
                    }
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.error_failed);
            }
        };
        request.executeWithTag(this);
    }

    /**
     * Returns the current connection state; when offline it also posts the runnable built by
     * ErrReportRetryRunnable to a new Handler on the calling thread, to run 200 ms later.
     */
    private boolean checkNetwork() {
        boolean connected = NetworkUtils.isNetworkConnected(this);
        if (!connected) {
            new Handler().postDelayed(ErrReportRetryRunnable.create(this), 200);
        }
        return connected;
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
    }

    /**
     * Inner rather than static, so each subclass reads the activity's mEdit and calls its toast
     * methods; collectParams returns the form fields to send, or null after showing a toast when
     * the input is rejected.
     */
    public abstract class ChoicesView {
        abstract ArrayMap<String, String> collectParams();
    }

    public class ArticleChoicesView extends ChoicesView {
        @BindView
        CheckBox mErrDescCb;
        @BindView
        CheckBox mErrWordCb;
        @BindView
        CheckBox mErrRelationshipCb;

        @BindView
        CheckBox mErrShopCb;

        public ArticleChoicesView(View container) {
            ButterKnife.bind(this, container);
        }

        @Override
        ArrayMap<String, String> collectParams() {
            // The description is trimmed, so text made only of spaces counts as empty.
            String des = mEdit.getText().toString().trim();

            StringBuilder choicesVal = new StringBuilder();
            // The description and wording options each need a description with at least five
            // Chinese characters; checking either box with a shorter text rejects the whole form.
            if (mErrDescCb.isChecked()) {
                if (!hasMinChineseChars(des)) {
                    showToastRes(R.string.input_5_chinese);
                    return null;
                } else {
                    // Each code is appended with a leading comma that substring(1) strips later:
                    // description plus shop gives ",1,4" and reason_type "1,4".
                    choicesVal.append(",1");
                }
            }
            if (mErrWordCb.isChecked()) {
                if (!hasMinChineseChars(des)) {
                    showToastRes(R.string.input_5_chinese);
                    return null;
                } else {
                    choicesVal.append(",2");
                }
            }
            if (mErrRelationshipCb.isChecked()) {
                choicesVal.append(",3");
            }

            if (mErrShopCb.isChecked()) {
                choicesVal.append(",4");
            }

            // The form is rejected only when nothing is checked and the description is empty; text
            // alone is accepted.
            if (choicesVal.length() == 0 && TextUtils.isEmpty(des)) {
                showToastRes(R.string.choose_none_err);
                return null;
            }

            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("type", String.valueOf(1));
            if (choicesVal.length() == 0) {
                // Text with no checked option is sent with reason_type "0".
                params.put("reason_type", "0");
            } else {
                params.put("reason_type", choicesVal.substring(1));
            }
            if (!TextUtils.isEmpty(des)) {
                params.put("desc", des);
            }
            return params;
        }

        /**
         * Returns true once five characters matching StringUtils.chinesePattern have been counted;
         * text shorter than five chars fails at once, since it cannot hold five. For example
         * "ab一二三四五" reaches the count at its last character, while "一二三四abcd" ends the loop at
         * four and returns false.
         */
        private boolean hasMinChineseChars(String text) {
            if (text.length() < 5) {
                return false;
            }

            int count = 0;
            // Each char is tested on its own as a one-character string, and the loop stops early
            // at the fifth match.
            for (Character c : text.toCharArray()) {
                if (StringUtils.chinesePattern.matcher(String.valueOf(c)).find()) {
                    if (++count == 5) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    public class ShopChoicesView extends ChoicesView {
        @BindView
        CheckBox mErrLocationCb;
        @BindView
        CheckBox mErrPhoneCb;
        @BindView
        CheckBox mErrInfoCb;
        @BindView
        CheckBox mErrNotExistCb;
        @BindView
        CheckBox mErrClosedCb;
        @BindView
        CheckBox mErrRelationshipCb;

        public ShopChoicesView(View container) {
            ButterKnife.bind(this, container);
        }

        @Override
        ArrayMap<String, String> collectParams() {
            StringBuilder choicesVal = new StringBuilder();
            // Unlike the article form, the shop form puts no length rule on the description.
            String des = mEdit.getText().toString().trim();

            // Codes are appended in the order of the checks below, not in numeric order: info and
            // location checked gives ",3,1" and reason_type "3,1".
            if (mErrClosedCb.isChecked()) {
                choicesVal.append(",5");
            }
            if (mErrInfoCb.isChecked()) {
                choicesVal.append(",3");
            }
            if (mErrLocationCb.isChecked()) {
                choicesVal.append(",1");
            }
            if (mErrNotExistCb.isChecked()) {
                choicesVal.append(",4");
            }
            if (mErrPhoneCb.isChecked()) {
                choicesVal.append(",2");
            }

            if (mErrRelationshipCb.isChecked()) {
                choicesVal.append(",6");
            }

            // Stays null when the form is rejected, so the caller stops after the toast.
            ArrayMap<String, String> params = null;
            if (choicesVal.length() == 0 && TextUtils.isEmpty(des)) {
                showToastRes(R.string.choose_none_err);
            } else {
                params = new ArrayMap<>();
                // Type 2 here and 1 in the article form match the type values documented on start.
                params.put("type", String.valueOf(2));
                if (choicesVal.length() == 0) {
                    params.put("reason_type", "0");
                } else {
                    params.put("reason_type", choicesVal.substring(1));
                }
                if (!TextUtils.isEmpty(des)) {
                    params.put("desc", des);
                }
            }

            return params;
        }
    }
}
