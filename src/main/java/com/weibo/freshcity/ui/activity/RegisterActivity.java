/*
 * Serves both phone registration and password reset, chosen by the type extra: 1 registers, 2
 * resets. onCreate binds the views, pulls the edit texts out of the input items, and sets title,
 * button and label text by type. The main button checks phone, SMS code, password and network in
 * that order, then registers through UserManager or sends a reset request. The phone item's right
 * view sends the SMS code and starts a countdown, which cancelCountDown stops on destroy. The
 * password item's check box toggles plain-text display.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.network.params.RequestParams;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.constant.ApiUrls;
import com.weibo.freshcity.data.core.ApiUrlBuilder;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.listener.RegisterListener;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.freshcity.utils.FormatUtils;

public class RegisterActivity extends BaseActivity {
    /**
     * Holds only the countdown started by the latest SMS send; cancelCountDown stops it and clears
     * the field.
     */
    CountDownTimer countDownTimer;
    EditText passwordInput;
    EditText codeInput;
    @Bind(R.id.register_phone_item)
    LoginInputItem mPhoneItem;
    @Bind(R.id.register_code_item)
    LoginInputItem mCodeItem;
    @Bind(R.id.register_password_item)
    LoginInputItem mPasswordItem;
    @Bind(R.id.register_button)
    TextView mRegisterButton;
    private EditText phoneInput;
    /**
     * Defaults to 1 (register) when no type extra is given; it picks the texts, the submit branch
     * and the type sent with the SMS request.
     */
    int userType = 1;
    private String phone = "";

    /**
     * Puts the type and the phone to prefill into the extras that onCreate reads.
     */
    public static void start2(Context context, String str, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putString("key_phone", str);
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Without extras, both defaults stay: register mode and an empty phone.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userType = extras.getInt("key_type", 1);
            phone = extras.getString("key_phone", "");
        }
        // type 1 registers a new account, type 2 resets the password
        setTitleText(2 == userType ? R.string.reset_password : R.string.phone_register);

        phoneInput = mPhoneItem.getEditText();
        codeInput = mCodeItem.getEditText();
        passwordInput = mPasswordItem.getEditText();
        phoneInput.setText(phone);
        // Puts the cursor after the prefilled number; with an empty phone it sits at 0.
        phoneInput.setSelection(phone.length());

        mRegisterButton.setText(2 == userType ? R.string.ok : R.string.register);
        mPasswordItem.setLabel(2 == userType ? R.string.new_password : R.string.password);
        mRegisterButton.setOnClickListener(v -> {
            // Code and password are trimmed the same way as the phone, and a null Editable counts
            // as an empty string.
            String phoneNumber = getPhone();
            String smsCode = "";
            Editable codeText = codeInput.getText();
            if (codeText != null) {
                smsCode = codeText.toString().trim();
            }
            String password = "";
            Editable passwordText = passwordInput.getText();
            if (passwordText != null) {
                password = passwordText.toString().trim();
            }
            // Validation runs in a fixed order and stops at the first failure, so only one toast
            // shows. A bad phone is reported even when the code is bad too.
            if (!FormatUtils.isValidPhone(phoneNumber)) {
                showToast(R.string.phone_number_invalid);
            } else if (!FormatUtils.isValidSmsCode(smsCode)) {
                showToast(R.string.smscode_invalid);
            } else if (!FormatUtils.isValidPassword(password)) {
                showToast(R.string.input_password_hint);
            } else if (!NetworkUtils.isConnected(this)) {
                showToast(R.string.network_error);
            } else if (1 == userType) {
                // A new RegisterListener is added to the shared UserManager before register runs,
                // so it is in place when the result comes back.
                UserManager.getInstance().addListener(new RegisterListener(this));
                UserManager.getInstance().register(phoneNumber, password, smsCode);
            } else if (2 == userType) {
                RequestParams params = new RequestParams();
                params.put("phone", phoneNumber);
                // The password is sent as its MD5 digest, not as typed text.
                params.put("password", FormatUtils.digest(password, "MD5"));
                params.put("smscode", smsCode);
                String url = ApiUrlBuilder.build(ApiUrls.URL_RESET_PASSWORD, params, true);
                new ResetPasswordRequest(this, url, "").send();
            }
        });

        View phoneRightView = mPhoneItem.getRightView();
        // The handler is attached only when the phone item's right view is a TextView; otherwise
        // there is no way to request a code from this screen.
        if (phoneRightView instanceof TextView) {
            TextView textView = (TextView) phoneRightView;
            textView.setOnClickListener(clicked -> {
                String phoneNumber = getPhone();
                if (!FormatUtils.isValidPhone(phoneNumber)) {
                    showToast(R.string.phone_number_invalid);
                } else if (!NetworkUtils.isConnected(this)) {
                    showToast(R.string.network_error);
                } else {
                    RequestParams params = new RequestParams();
                    params.put("phone", phoneNumber);
                    // Sends userType so the requested code matches the flow, registration or
                    // reset.
                    params.put("type", Integer.valueOf(userType));
                    String url = ApiUrlBuilder.build(ApiUrls.URL_SEND_SMS_CODE, params, true);
                    new SendSmsCodeRequest(this, url, "").send();
                    // The countdown starts right after the request is sent, without waiting for
                    // its reply. It is stored so onDestroy can stop it.
                    countDownTimer = new SmsCodeCountDownTimer(this, textView).start();
                }
            });
        }

        View passwordRightView = mPasswordItem.getRightView();
        if (passwordRightView instanceof CheckBox) {
            ((CheckBox) passwordRightView).setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Editable text = passwordInput.getText();
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                Selection.setSelection(text, text.length());
            });
        }
    }

    /**
     * Returns the trimmed phone text, or "" when the field holds no Editable.
     */
    final String getPhone() {
        Editable text = phoneInput.getText();
        return text != null ? text.toString().trim() : "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is called here to run the timer's
     * end handling. Clearing the field makes a second call do nothing.
     */
    final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
