/*
 * Fragment form that collects a name and phone number for the activity of an article, validates
 * them and sends them as an upload request while a progress dialog is shown. onCreateView inflates
 * and binds the form. loadArguments reads the article and attaches the submit handler.
 * onSubmitClicked either shows a toast explaining what is wrong or builds the request parameters
 * and starts the task.
 */
package com.weibo.freshcity.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.constant.ApiUrls;
import com.weibo.freshcity.data.net.UrlBuilder;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.utils.PhoneValidator;
import com.weibo.freshcity.utils.ToastUtils;

public class SubmitWinActivityDialog extends BaseFragment {

    ShareWinnerDialog shareWinnerDialog;

    @Bind(R.id.submit_name)
    EditText mName;
    @Bind(R.id.submit_phone)
    EditText mPhone;
    @Bind(R.id.submit_button)
    View mSubmitButton;

    ArticleModel article;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_submit_winner, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void loadArguments() {
        // Needs an arguments bundle holding a parcelable "article". It uses mSubmitButton, so it
        // must run after onCreateView has bound the views.
        article = getArguments().getParcelable("article");
        mSubmitButton.setOnClickListener(this::onSubmitClicked);
    }

    final void onSubmitClicked(View clickedView) {
        // Values are trimmed, so input made only of spaces counts as empty.
        final String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        // Checks run in order: a missing field gives the name-and-phone prompt, then a phone
        // rejected by PhoneValidator gives the phone error, and only then is the request sent.
        if (name.equals("") || phone.equals("")) {
            ToastUtils.show(activity.getString(R.string.submit_name_phone));
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.show(activity.getString(R.string.submit_phone_error));
        } else {
            String tip = activity.getString(R.string.submit_winner_now);
            activity.showProgressDialog(tip, false);
            RequestParams params = new RequestParams();
            // The id of the article's activity identifies the submission. It is read at click time
            // from the article loaded in loadArguments.
            int id = article.getActivity().getId();
            params.put("activityId", id);
            params.put("name", name);
            params.put("phone", phone);
            // The same parameters are used to build the URL and are passed to the task as a map.
            String url = UrlBuilder.build(ApiUrls.SUBMIT_WINNER, params);
            // The progress dialog shown above is not dismissed in this method.
            UploadTask task = new UploadTask(this, url, "coupon", params.getParams(), name);
            task.send();
        }
    }

}
