/*
 * A dialog fragment for a gift winner to enter a name, phone and delivery address. loadArguments
 * reads the activity id and prize name from the arguments and shows a congratulation message. It
 * then sets a button click that checks all three fields and validates the phone. When they pass,
 * it shows a progress dialog, builds the SUBMIT_WINNER URL with an extra address parameter and
 * runs SubmitGiftRequest.
 */
package com.weibo.freshcity.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiPath;
import com.weibo.freshcity.data.request.UrlBuilder;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.utils.ValidateUtils;

public class SubmitGiftDialog extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit_gift_winner, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    // @formatter:off
    @Bind(R.id.submit_text)   TextView mText;         //祝贺获得
    @Bind(R.id.submit_name)   EditText mName;         //姓名
    @Bind(R.id.submit_phone)  EditText mPhone;        //手机
    @Bind(R.id.submit_mail)   EditText mMail;         //地址
    @Bind(R.id.submit_button) View     mSubmitButton; //提交
    // @formatter:on

    @Override
    protected final void loadArguments() {
        Bundle bundle = getArguments();
        // A missing id is sent as 0.
        long id = bundle.getLong("key_huodong_id", 0L);
        String gift = bundle.getString("key_prize");
        // getString formats the prize into the message; a missing key_prize is formatted as the
        // text null.
        mText.setText(getString(R.string.cong_obtain_gift, gift));

        mSubmitButton.setOnClickListener(v -> {
            String name = mName.getText().toString().trim();
            String phone = mPhone.getText().toString().trim();
            String address = mMail.getText().toString().trim();
            // All three values are trimmed and must be non-empty. Otherwise one toast asks for
            // name, phone and address, whichever is missing.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
                if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(R.string.submit_phone_error);
                } else {
                    // The progress dialog is shown only after validation passes, so a bad phone
                    // number leaves just the error toast.
                    activity.showProgressDialog(R.string.submit_winner_now, false);
                    RequestParams params = new RequestParams();
                    params.put("activityId", id);
                    params.put("name", name);
                    params.put("phone", phone);
                    params.put("address", address);
                    String url = UrlBuilder.build(ApiPath.SUBMIT_WINNER, params, true);
                    // Unlike SubmitDialog, the request is given no name.
                    new SubmitGiftRequest(this, url, "coupon").execute();
                }
            } else {
                ToastUtils.show(R.string.submit_name_phone_mail);
            }
        });
    }

}
