/*
 * Collects a feedback message and optional contact text and posts them to the feedback API. A
 * click on the commit view checks the network and rejects empty advice. submitFeedback then shows
 * a progress dialog, builds a parameter map with device, channel and common user fields, and
 * starts a FeedbackTask. cancelSubmit overrides a BaseActivity method and only cancels a task that
 * exists and has not yet finished.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.model.CommentModel;
import com.weibo.freshcity.utils.ChannelUtils;
import com.weibo.freshcity.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.feedback_advice) EditText mAdviceEdt;
    @Bind(R.id.feedback_contact) EditText mContactEdt;
    @Bind(R.id.feedback_commit) View mCommitView;

    private RequestTask<CommentModel> submitTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setToolbarTitle(R.string.feedback_title);
        ButterKnife.bind(this);
        mCommitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Trimming means input of only spaces counts as empty and gets the
            // feedback_advice_null toast instead of a request.
            String advice = mAdviceEdt.getText().toString().trim();
            if(advice.isEmpty()) {
                showToast(R.string.feedback_advice_null);
            } else {
                // Contact is trimmed as well but may be empty; it is sent either way.
                submitFeedback(advice, mContactEdt.getText().toString().trim());
            }
        } else {
            showToast(R.string.network_error);
        }
    }

    @Override
    protected void cancelSubmit() {
        if (!(submitTask == null || submitTask.isFinished()))
            submitTask.cancel();
    }

    private void submitFeedback(String advice, String contact) {
        showProgressDialog(R.string.sending, true);
        Map<String, String> params = new HashMap<>();
        params.put("advice", advice);
        params.put("contact", contact);
        // Name and version are joined with a single space into one value.
        params.put("os", DeviceUtils.getOsName() + " " + DeviceUtils.getOsVersion());
        params.put("resolution", DeviceUtils.getResolution());
        params.put("channel", ChannelUtils.getChannel());
        UrlBuilder.addCommonParams(params);
        UrlBuilder.addUserParams(params);
        UrlBuilder.addDeviceParams(params);
        submitTask = new FeedbackTask(this, 1, ApiUrls.FEEDBACK, "", params);
        submitTask.start();
    }
}
