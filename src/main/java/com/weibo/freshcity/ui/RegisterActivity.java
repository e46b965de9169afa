/*
 * Drives one screen for both phone registration and password reset; the mode comes from the type
 * extra passed through start (1 register, 2 reset). onCreate reads the extras, then setupViews
 * caches the three input EditTexts and hooks up the send-code view, the password-visibility box
 * and the submit button. Sending a code validates the phone, requests an SMS code and starts a
 * 60-second countdown kept in countDownTimer, which onDestroy cancels. Submitting validates phone,
 * code and password, then hands off to LoginManager for type 1 or builds a signed reset-password
 * request for type 2.
 */
package com.weibo.freshcity.ui;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.LoginDialogCallback;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.freshcity.module.util.StringUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PHONE = "key_phone";

    /**
     * Opens this screen with the phone prefilled; type selects the mode, and any value other than
     * 2 is titled and labelled as registration.
     */
    public static void start(Context context, String phone, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_PHONE, phone);

        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stays at registration when the extras are missing or lack the key.
     */
    private int type = 1; // 1注册，2重置密码
    /**
     * Prefill for the phone box; it is never null after onCreate, because both the initial value
     * and the getString fallback are empty strings.
     */
    private String phone = "";

    @Bind(R.id.register_phone_item)
    LoginInputItem mPhoneItem;
    @Bind(R.id.register_code_item)
    LoginInputItem mCodeItem;
    @Bind(R.id.register_password_item)
    LoginInputItem mPasswordItem;
    @Bind(R.id.register_button)
    TextView mRegisterButton;

    /**
     * Cached from the input items in setupViews; the getters below read these fields, so they need
     * setupViews to have run.
     */
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText passwordEditText;

    /**
     * Holds the running send-code countdown so cancelCountDown can stop it; null when none is
     * running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before setupViews, which reads the bound input items.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE, 1);
            phone = bundle.getString(KEY_PHONE, "");
        }
        setTitleRes(2 == type ? R.string.reset_password : R.string.phone_register);

        setupViews();
    }

    private void setupViews() {
        phoneEditText = mPhoneItem.getEditText();
        codeEditText = mCodeItem.getEditText();
        passwordEditText = mPasswordItem.getEditText();

        phoneEditText.setText(phone);
        // Puts the cursor after the prefilled number.
        phoneEditText.setSelection(phone.length());

        mRegisterButton.setText(2 == type ? R.string.ok : R.string.register);

        mPasswordItem.setLabel(2 == type ? R.string.new_password : R.string.password);

        mRegisterButton.setOnClickListener(this::onRegisterClick);

        // Each right-hand view is wired only when it has the expected widget type; otherwise that
        // feature is silently left off.
        View v = mPhoneItem.getRightView();
        if (v instanceof TextView) {
            final TextView sendCodeView = (TextView) v;
            sendCodeView.setOnClickListener(clickedView -> onSendCodeClick(sendCodeView, clickedView));
        }

        v = mPasswordItem.getRightView();
        if (v instanceof CheckBox) {
            CheckBox passwordCheckBox = (CheckBox) v;
            passwordCheckBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        }
    }

    private void onRegisterClick(View view) {
        attemptRegister();
    }

    private void onSendCodeClick(TextView sendCodeView, View view) {
        String phone = getPhone();
        if (!StringUtils.isValidPhone(phone)) {
            showToastRes(R.string.phone_number_invalid);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.network_error);
            return;
        }
        sendSmsCode(phone);
        // 60000 ms in 1000 ms steps gives 60 ticks; the countdown starts right after the code
        // request is issued and does not wait for its result.
        countDownTimer = new SendCodeTimer(this, 60000L, 1000L, sendCodeView).start();
    }

    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked shows the password as plain text, unchecked masks it again.
        if (isChecked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Swapping the transformation can move the cursor, so it is put back at the end of the
        // text.
        Editable editable = passwordEditText.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown so it does not keep ticking against a destroyed screen.
        cancelCountDown();
    }

    private void attemptRegister() {
        String phone = getPhone();
        String smsCode = getCode();
        String password = getPassword();

        // Checks run in order and stop at the first failure, so only one toast shows; the password
        // is trimmed first, so surrounding spaces do not count toward the 6 and 16 length bounds.
        if (!StringUtils.isValidPhone(phone)) {
            showToastRes(R.string.phone_number_invalid);
            return;
        } else if (!StringUtils.isValidSmsCode(smsCode)) {
            showToastRes(R.string.smscode_invalid);
            return;
        } else if (!StringUtils.isLengthInRange(password, 6, 16)) {
            showToastRes(R.string.input_password_hint);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.network_error);
            return;
        }

        // Type 1 registers a dialog callback as the login listener before calling registerByPhone
        // so the result reaches it; type 2 resets the password; any other type does nothing after
        // validation.
        if (1 == type) {
            LoginDialogCallback callback = new LoginDialogCallback(this);
            LoginManager.getInstance().setLoginListener(callback);
            LoginManager.getInstance().registerByPhone(phone, password, smsCode);
        } else if (2 == type) {
            register(phone, password, smsCode);
        }
    }

    /**
     * Builds a signed URL for the reset-password endpoint from the phone, an MD5 digest of the
     * password and the SMS code, then executes it as a ResetPasswordRequest bound to this
     * activity.
     */
    public void register(String phone, String password, String code) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", StringUtils.digest(password, "MD5"));
        params.put("smscode", code);
        String url = RequestSigner.buildSignedUrl(ApiUrls.RESET_PASSWORD, params);

        ResetPasswordRequest request = new ResetPasswordRequest(this, url);
        request.execute();

    }

    private void sendSmsCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The screen's mode is sent alongside the phone in the signed parameters.
        params.put("type", type);
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountSmscode, params);

        SendCodeRequest request = new SendCodeRequest(this, url);
        request.execute();
    }

    final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to run the
            // end-of-countdown handling on an early stop; clearing the field makes a second call
            // do nothing.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    final String getPhone() {
        Editable editable = phoneEditText.getText();
        // Returns the trimmed text, or an empty string when the box has no Editable; the code and
        // password getters follow the same rule.
        return (editable != null ? editable.toString().trim() : "");
    }

    private String getCode() {
        Editable editable = codeEditText.getText();
        return (editable != null ? editable.toString().trim() : "");
    }

    private String getPassword() {
        Editable editable = passwordEditText.getText();
        return (editable != null ? editable.toString().trim() : "");
    }

}
