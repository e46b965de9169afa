/*
 * Lets the user sign in with a phone number and password, optionally prefilled from the starting
 * intent. onCreate binds the two input items and wires the clear and registration shortcuts.
 * onLoginClick validates the trimmed input, registers a LoginDialogCallback on the UserManager
 * singleton and asks it to log in. onDestroy removes that callback again.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.user.LoginCallback;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.callback.LoginDialogCallback;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.freshcity.utils.FormatUtils;

public class LoginPhoneActivity extends BaseActivity {
    @Bind(R.id.login_phone_item)
    LoginInputItem mPhoneItem;

    @Bind(R.id.login_password_item)
    LoginInputItem mPasswordItem;

    private EditText phoneEdit;
    EditText passwordEdit;

    public static void start(Context ctx, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("key_phone", phone);

        Intent intent = new Intent(ctx, LoginPhoneActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        setTitleText(R.string.phone_login);
        inflateMenu(R.menu.menu_register);
        // The register menu item and the password item's right view both open RegisterActivity
        // with the current phone, passing 1 and 2 respectively.
        setOnMenuItemClickListener(item -> {
            RegisterActivity.start(this, getPhone(), 1);
            return true;
        });
        // Binding must happen before mPhoneItem and mPasswordItem are read below.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString with a default returns "" for a missing or null value, so phone is never
            // null and phone.length() is safe. setSelection then puts the cursor after the
            // prefilled text.
            phone = bundle.getString("key_phone", "");
        }

        phoneEdit = mPhoneItem.getEditText();
        passwordEdit = mPasswordItem.getEditText();

        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());

        View phoneRightView = mPhoneItem.getRightView();
        if (null != phoneRightView) {
            phoneRightView.setOnClickListener(v -> phoneEdit.setText(null));
        }

        View passwordRightView = mPasswordItem.getRightView();
        if (null != passwordRightView) {
            passwordRightView.setOnClickListener(v -> RegisterActivity.start(this, getPhone(), 2));
        }
    }

    private String phone = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's callback stops it from holding or calling back into this
        // finished activity.
        UserManager.getInstance().setLoginCallback((LoginCallback) null);
    }

    @OnClick(R.id.login_button)
    protected void onLoginClick(View view) {
        String phone = getPhone();
        String password = "";
        Editable passwordEditable = passwordEdit.getText();
        if (passwordEditable != null) {
            password = passwordEditable.toString().trim();
        }

        // Checks run in order: empty input, then format, then connectivity. For example, a phone
        // of only spaces trims to empty and gets the null message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast(R.string.phone_or_password_null);
        } else if (FormatUtils.isValidPhone(phone) && FormatUtils.isValidPassword(password)) {
            if (NetworkUtils.isConnected(this)) {
                // The callback is set before loginByPhone so it is in place when the result
                // arrives.
                UserManager.getInstance().setLoginCallback(new LoginDialogCallback(this));
                UserManager.getInstance().loginByPhone(phone, password);
            } else {
                showToast(R.string.network_error);
            }
        } else {
            showToast(R.string.phone_or_password_invalid);
        }
    }

    final String getPhone() {
        Editable phoneEditable = phoneEdit.getText();
        return phoneEditable != null ? phoneEditable.toString().trim() : "";
    }
}
