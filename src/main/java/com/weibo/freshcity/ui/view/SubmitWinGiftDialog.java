/*
 * Shows a form where the user enters name, phone and mail after winning a prize, and sends them as
 * a winner submission. onCreateView inflates the layout and binds the fields. readArguments then
 * reads the activity model and prize text from the fragment arguments and connects the submit
 * button. onSubmitClick checks the input, shows a progress message and starts a request built from
 * the activity id and the three values.
 */
package com.weibo.freshcity.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.request.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.request.UrlBuilder;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.utils.PhoneValidator;
import com.weibo.freshcity.utils.ToastUtils;

public class SubmitWinGiftDialog extends BaseFragment {

    @Bind(R.id.submit_text) TextView mText;
    @Bind(R.id.submit_button) View mSubmitButton;
    @Bind(R.id.submit_phone) EditText mPhone;
    @Bind(R.id.submit_name) EditText mName;
    @Bind(R.id.submit_mail) EditText mMail;

    private ActivityModel activity;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit_gift_winner, container, false);
        // Binding fills mText and the other @Bind fields. readArguments writes to mText and
        // mSubmitButton, so it depends on this having run first.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override protected void readArguments() {
        Bundle args = getArguments();
        // The activity model is kept only for its id, which onSubmitClick puts into the request.
        activity = args.getParcelable("activity");
        // The "prize" argument fills the format placeholder of the cong_obtain_gift string.
        mText.setText(getString(R.string.cong_obtain_gift, args.getString("prize")));
        mSubmitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    final void onSubmitClick(View view) {
        // Each value is trimmed, so a field holding only spaces counts as empty in the check
        // below.
        String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        String mail = mMail.getText().toString().trim();
        if (name.equals("") || phone.equals("") || mail.equals("")) {
            ToastUtils.show(hostActivity.getString(R.string.submit_name_phone_mail));
            return;
        }

        // The phone format is checked only after all three fields are filled. On either failure a
        // toast is shown and no request is sent.
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.show(hostActivity.getString(R.string.submit_phone_error));
            return;
        }
        hostActivity.showProgress(hostActivity.getString(R.string.submit_winner_now), false);
        RequestParams params = new RequestParams();
        params.put("activityId", activity.getId());
        params.put("name", name);
        params.put("phone", phone);
        // The mail field's value is sent under the "address" key.
        params.put("address",mail);
        // The same params are used twice: UrlBuilder builds the url from them, and their
        // query-string form is also handed to RequestTask together with the "coupon" tag.
        String url = UrlBuilder.build(ApiUrls.SUBMIT_WINNER,params);
        new RequestTask(this,url,"coupon",params.toQueryString()).execute();
    }

}
