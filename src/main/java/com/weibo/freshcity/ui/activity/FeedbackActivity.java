/*
 * Collects free-text advice and an optional contact, then sends them with device details to the
 * advice endpoint. A click on the commit view checks the network and a non-empty advice text.
 * sendAdvice then shows a loading dialog and fires a RawApiRequest tagged with this activity. Its
 * deliver or onError callback closes the dialog and shows the outcome, finishing the screen only
 * on success.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.DeviceInfo;

import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.feedback_advice)    EditText mAdviceEdt;
    @BindView(R.id.feedback_contact)   EditText mContactEdt;
    @BindView(R.id.feedback_commit)    View     mCommitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleRes(R.string.feedback_title);
        ButterKnife.bind(this);

        mCommitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network is checked before the text, so an offline user gets the network toast even
        // with an empty form.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String advice = mAdviceEdt.getText().toString().trim();
            // Trimming first means whitespace-only input such as "   " becomes "" and is rejected
            // here; the contact field has no such check and may be sent as an empty string.
            if (advice.isEmpty())
                showToastRes(R.string.feedback_advice_null);
            else {
                String contact = mContactEdt.getText().toString().trim();
                sendAdvice(advice, contact);
            }
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    protected void onProgressCancel() {
        // Passes this activity, the same object used as the request tag in executeWithTag below,
        // to ApiRequest.reportError.
        ApiRequest.reportError(this);
    }

    private void sendAdvice(String advice, String contact) {
        showLoading(R.string.sending, true);

        // The map is final so the anonymous request can hand it back from getParams; device fields
        // join the two user values, then RequestSigner.addCommonParams adds its shared entries to
        // the same map.
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("advice", advice);
        params.put("contact", contact);
        params.put("os", DeviceInfo.getOsName() + " " + DeviceInfo.getOsVersion());
        params.put("resolution", DeviceInfo.getScreenResolution());
        params.put("channel", DeviceInfo.getChannel());
        params.put("model", DeviceInfo.getDeviceModel());
        params.put("carrier", DeviceInfo.getOperatorName(FeedbackActivity.this));
        RequestSigner.addCommonParams(params);
        new RawApiRequest(1, ApiUrls.reportAdvice, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                // The dialog is dismissed on both outcomes, before the error code is checked.
                FeedbackActivity.this.dismissLoadingDialog();
                // Only ErrorCode.SUCCESS counts as sent; any other code leaves the activity open
                // with the entered text, so the user can retry.
                if (ErrorCode.SUCCESS == errorCode) {
                    FeedbackActivity.this.showToastRes(R.string.feedback_advice_ok);
                    FeedbackActivity.this.finish();
                } else {
                    FeedbackActivity.this.showToastRes(R.string.feedback_advice_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                // Request failures show the same toast as a non-success code.
                FeedbackActivity.this.dismissLoadingDialog();
                FeedbackActivity.this.showToastRes(R.string.feedback_advice_failed);
            }
        }.executeWithTag(FeedbackActivity.this);
    }
}
