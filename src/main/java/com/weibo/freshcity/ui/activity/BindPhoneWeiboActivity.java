/*
 * Shows the account-bindings screen with two rows, phone and Weibo, each filled through a
 * TextItemViewHolder. Tapping the phone row opens BindPhoneActivity with the current bound number.
 * Tapping the Weibo row starts a Weibo bind at once when none is bound, or asks for confirmation
 * first. refreshUserInfo reads the row text from LoginManager on every onResume and after a
 * successful Weibo bind, so changes made on the phone screen appear when the user returns.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.bind.WeiboBindResultHandler;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.ui.view.ListDialog;

public class BindPhoneWeiboActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.profile_phone) View mPhoneView;
    @BindView(R.id.profile_weibo) View mWeiboView;
    private TextItemViewHolder phoneViewHolder;
    private TextItemViewHolder weiboViewHolder;

	private AccountBindManager bindingManager;
	/**
	 * One handler, built in initBinding around the same manager, serves every Weibo bind attempt
	 * started from this screen.
	 */
	private WeiboBindResultHandler weiboBindCallback;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneWeiboActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_weibo);
		setTitleRes(R.string.bind_account);
		initViews();
		initBinding();
    }

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.profile_phone:
            // The bound number is passed as is; an empty one opens the phone screen in bind mode.
            BindPhoneActivity.start(this, LoginManager.getInstance().getBindPhone());
            break;
        case R.id.profile_weibo:
            if (!LoginManager.getInstance().hasBindWeibo()) {
            	bindingManager.startWeiboBind(this, weiboBindCallback);
            } else {
            	showChangeWeiboDialog();
            }
            break;
        }
    }

	private void initViews() {
        ButterKnife.bind(this);
		// The toolbar text item only finishes the activity.
		TextView menuView = addTextMenuRes(R.string.finish);
		menuView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
        menuView.setOnClickListener(v -> onFinishClick(v));

        phoneViewHolder = new TextItemViewHolder(mPhoneView);
        phoneViewHolder.label.setText(R.string.phone_number);
        phoneViewHolder.name.setHint(R.string.profile_bind_hint);

        weiboViewHolder = new TextItemViewHolder(mWeiboView);
        weiboViewHolder.label.setText(R.string.profile_bind_label);
        weiboViewHolder.name.setHint(R.string.profile_bind_hint);

        mPhoneView.setOnClickListener(this);
        mWeiboView.setOnClickListener(this);
    }

    class TextItemViewHolder {
        @BindView(R.id.item_label) TextView label;
        @BindView(R.id.item_text) TextView name;

        public TextItemViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }

    void onFinishClick(View v) {
		finish();
    }

	private void initBinding() {
        bindingManager = new AccountBindManager();
		// onSuccess refreshes the rows right away, because onResume does not run after the bind.
		weiboBindCallback = new WeiboBindResultHandler(BindPhoneWeiboActivity.this,
				bindingManager) {
			@Override
			public void onSuccess() {
				showToastRes(R.string.profile_bind_ok);
				refreshUserInfo();
			}
		};
    }

	private void refreshUserInfo() {
        String phone = LoginManager.getInstance().getBindPhone();
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901.
        if (!TextUtils.isEmpty(phone)) {
            // Hide the middle digits of the phone number
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            phoneViewHolder.name.setText(phone);
		} else {
			// Clearing the text lets the profile_bind_hint show.
			phoneViewHolder.name.setText(null);
		}
		WeiboUserInfo weiboUser = LoginManager.getInstance().getBindWeiboUser();
		if (weiboUser != null) {
			weiboViewHolder.name.setText(weiboUser.getScreenName());
		} else {
			weiboViewHolder.name.setText(null);
		}
	}

	private void showChangeWeiboDialog() {
		// Only the positive button leads on, to onChangeWeiboConfirmed; the negative button just
		// closes the dialog.
		ListDialog.builder(this).setMessage(R.string.change_weibo).setNegativeButton(R.string.cancel).setPositiveButton(R.string.change,
				(dialog, which) -> onChangeWeiboConfirmed(dialog, which)).create().show();
	}

	/**
	 * Dismisses the dialog first, then starts the bind with the shared callback, so success
	 * refreshes the rows as for a first bind.
	 */
	void onChangeWeiboConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		bindingManager.startWeiboBind(this, weiboBindCallback);
	}
}
