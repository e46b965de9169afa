/*
 * Runs the phone-and-password login screen. start passes an optional phone number as an extra, and
 * onCreate binds the input items and fills in that phone. onLoginClick checks the trimmed inputs
 * for emptiness, then format, then connectivity, and only then hands them to the LoginManager
 * singleton with a dialog callback. The toolbar menu and the password item's right view both open
 * RegisterActivity with the current phone, and onDestroy clears the login listener so the
 * singleton drops that callback.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.LoginDialogCallback;
import com.weibo.freshcity.ui.view.LoginInputItem;
import com.weibo.freshcity.module.util.StringUtils;

public class LoginPhoneActivity extends BaseActivity
{
    private String phone = "";
    private EditText phoneEditText;
    private EditText passwordEditText;

    // Your phone and pwd.
    @Bind(R.id.login_phone_item) LoginInputItem mPhoneItem;
    @Bind(R.id.login_password_item) LoginInputItem mPasswordItem;

    /**
     * The static Activity Create method.
     *
     * @param context The context.
     * @param phone The result phone.
     */
    public static void start(Context context, String phone){
        Bundle args = new Bundle();
        args.putString("key_phone", phone);
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtras(args);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and closes the activities
        // above it, instead of stacking a second login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);

        setTitleRes(R.string.phone_login);
        getToolbar().inflateMenu(R.menu.menu_register);
        getToolbar().setOnMenuItemClickListener(this::onRegisterMenuClick);
        // Binding must come before the reads of mPhoneItem and mPasswordItem below, which would
        // otherwise still be null.
        ButterKnife.bind(this);

        // Init and update your phone and pwd.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The two-argument getString returns the empty default for a missing or null extra, so
            // phone stays non-null for setSelection.
            phone = bundle.getString("key_phone", "");
        }
        phoneEditText = mPhoneItem.getEditText();
        passwordEditText = mPasswordItem.getEditText();
        phoneEditText.setText(phone);
        // Puts the cursor after the filled-in digits; for an empty phone the position is 0.
        phoneEditText.setSelection(phone.length());

        // Register the right-view click listeners.
        View clearPhone = mPhoneItem.getRightView();
        if(clearPhone != null){
            clearPhone.setOnClickListener(v -> phoneEditText.setText(null));
        }
        View clearPassword = mPasswordItem.getRightView();
        if(clearPassword != null){
            // The password item's right view opens RegisterActivity with 2, where the menu passes
            // 1.
            clearPassword.setOnClickListener(this::onForgotPasswordClick);
        }
    }

    private boolean onRegisterMenuClick(MenuItem item){
        // Go to Register page, with phone.
        RegisterActivity.start(this, getPhone(), 1);
        // Returning true marks the menu click as handled.
        return true;
    }

    private void onForgotPasswordClick(View v)
    {
        RegisterActivity.start(this, getPhone(), 2);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Remove the listener.
        LoginManager.getInstance().setLoginListener(null);
    }

    @OnClick(R.id.login_button) protected void onLoginClick(View v)
    {
        String phone = getPhone();
        // Both values come back trimmed, so input made only of spaces counts as empty and fails
        // the first check.
        String password = getPassword();

        // Check not empty
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)){
            showToastRes(R.string.phone_or_password_null);
            return ;
        }

        // Check format valid.
        if(!StringUtils.isValidPhone(phone) || !StringUtils.isLengthInRange(password, 6, 16)){
            showToastRes(R.string.phone_or_password_invalid);
            return ;
        }

        // Must has network.
        if(!NetworkUtils.isConnected(this)){
            showToastRes(R.string.network_error);
            return ;
        }

        // The listener is set before login is called so that the result reaches this activity's
        // dialog callback; onDestroy removes it again.
        LoginManager.getInstance().setLoginListener(new LoginDialogCallback(this));
        LoginManager.getInstance().login(phone, password);
    }

    private String getPhone()
    {
        // A null Editable gives the empty string, and surrounding whitespace is stripped before
        // validation.
        Editable nameEdit = phoneEditText.getText();
        String phone = "";
        if (nameEdit != null)
        {
            phone = nameEdit.toString().trim();
        }
        return phone;
    }

    private String getPassword()
    {
        Editable nameEdit = passwordEditText.getText();
        String password = "";
        if (nameEdit != null)
        {
            password = nameEdit.toString().trim();
        }
        return password;
    }
}
