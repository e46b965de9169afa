/*
 * Lets the user bind a phone number, or, when one is already bound, confirm it with an SMS code
 * and unbind it before binding a new one. The start helper passes the current number as an extra.
 * onCreate turns that number into isPhoneBound, which picks the title, locks the phone field in
 * initViews and decides whether the verify button unbinds or binds. The send button beside the
 * phone field checks the number, fires the SMS request and starts a 60-second countdown that
 * disables it; any failed request stops the countdown through cancelCountDown. An unbind result of
 * 0 switches the same screen into bind mode without restarting the activity.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.bind.PhoneBindResultHandler;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.view.LoginInputItem;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.login_phone_item) LoginInputItem mPhoneItem;
    @BindView(R.id.login_code_item) LoginInputItem mCodeItem;

    private EditText phoneEditText;
    private EditText codeEditText;

    /**
     * True while the screen holds an already-bound number; set from the extra in onCreate and
     * cleared by onUnbindResult case 0. It drives the title, the field locking, which request
     * onLoginClick sends, and the same-number check in sendSmsCode.
     */
    private boolean isPhoneBound = false;
    /**
     * The number passed to start, or "" when none came. It is not reset after unbinding, so in
     * bind mode sendSmsCode keeps refusing that old number.
     */
    private String originalPhone = "";

    private AccountBindManager bindingManager;
    /**
     * The running resend countdown, or null when none runs; cancelled by cancelCountDown and by
     * onDestroy.
     */
    private CountDownTimer smsCountDown;

    /**
     * Passing null or "" as originalPhone opens the screen in bind mode. CLEAR_TOP reuses an
     * existing instance in the task and removes the activities above it.
     */
    public static void start(Context context, String originalPhone) {
        Bundle bundle = new Bundle();
        bundle.putString("key_phone", originalPhone);
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default keeps originalPhone non-null when the key is absent, so isPhoneBound
            // is true only for a non-empty number.
            originalPhone = bundle.getString("key_phone", "");
            isPhoneBound = !TextUtils.isEmpty(originalPhone);
        }
        if (isPhoneBound) {
            setTitleRes(R.string.modify_phone);
        } else {
            setTitleRes(R.string.bind_phone);
        }
        // Must run after the extras are read, because initViews branches on isPhoneBound.
        initViews();
        bindingManager = new AccountBindManager();
    }

	private void initViews() {
        // Fills mPhoneItem and mCodeItem; the getEditText calls below need them set.
        ButterKnife.bind(this);
        phoneEditText = mPhoneItem.getEditText();
        codeEditText = mCodeItem.getEditText();
        if (isPhoneBound) {
            // A phone is already bound: show it read-only so only the code can be entered
            phoneEditText.setText(originalPhone);
            phoneEditText.setSelection(originalPhone.length());

			phoneEditText.setFocusable(false);
			phoneEditText.clearFocus();
			codeEditText.requestFocus();

			phoneEditText.setFocusableInTouchMode(false);
			phoneEditText.setClickable(false);
			phoneEditText.setLongClickable(false);
			// Drops the item's own watcher and focus listener and hides its clear control, so the
			// fixed number can't be changed; onUnbindResult adds the watcher and listener back.
			mPhoneItem.removeTextWatcher();
			mPhoneItem.removeFocusListener();
			mPhoneItem.setClearVisibility(View.GONE);
        } else {
			phoneEditText.setFocusable(true);
			phoneEditText.setFocusableInTouchMode(true);
			phoneEditText.setLongClickable(true);
			phoneEditText.setClickable(true);
        }

        // The send button is the phone item's right view. It is wired only when it is a TextView,
        // so the countdown can rewrite its label.
        View rightView = mPhoneItem.getRightView();
        if (rightView instanceof TextView) {
            TextView sendButton = (TextView)rightView;
            sendButton.setOnClickListener(v -> sendSmsCode(sendButton, v));
        }
    }

    /**
     * Checks run in order, and each failure shows one toast and stops: an empty field, a bad phone
     * format, a bad code format, then no network. Only after all pass does it send a request:
     * unbind when a number is bound, bind otherwise.
     */
    @OnClick(R.id.verify_button)
    protected void onLoginClick(View v) {
        String phone = getPhoneText();
        String smsCode = getCodeText();

		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
			showToastRes(R.string.phone_or_code_null);
		} else if (!StringUtils.isValidPhone(phone)) {
			showToastRes(R.string.phone_number_invalid);
		} else if (!StringUtils.isValidSmsCode(smsCode)) {
			showToastRes(R.string.smscode_invalid);
		} else if (!NetworkUtils.isConnected(this)) {
			showToastRes(R.string.network_error);
		} else if (isPhoneBound) {
			showLoading(R.string.profile_unbinding, true);
			// The loading dialog stays up until onUnbindResult dismisses it.
			bindingManager.unbindPhone(phone, smsCode, (result, params) -> onUnbindResult(result, params));
		} else {
			showLoading(R.string.profile_binding, true);
			// On success the handler closes the dialog and finishes the activity; other outcomes
			// are left to PhoneBindResultHandler.
			bindingManager.bindPhone(phone, smsCode, false, new PhoneBindResultHandler(this,
					bindingManager) {
				@Override
				public void onSuccess() {
					dismissLoadingDialog();
					showToastRes(R.string.profile_bind_ok);
					finish();
				}
			});
		}
    }

    /**
     * In bind mode a number equal to originalPhone is refused. The countdown starts as soon as the
     * request is sent, not when it succeeds, so the button stays disabled while the request is in
     * flight; failures undo this through cancelCountDown.
     */
    void sendSmsCode(final TextView button, View v) {
        String phone = getPhoneText();
		if (!StringUtils.isValidPhone(phone)) {
			showToastRes(R.string.phone_number_invalid);
		} else if (!isPhoneBound && phone.equals(originalPhone)) {
			showToastRes(R.string.profile_bind_same_phone);
		} else if (!NetworkUtils.isConnected(this)) {
			showToastRes(R.string.network_error);
		} else {
			requestSmsCode(phone);
			// Runs 60000 ms with 1000 ms ticks. The label shows whole seconds left, so 42500 ms
			// remaining displays 42.
			smsCountDown = new CountDownTimer(60000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {
					button.setEnabled(false);
					button.setText(getString(R.string.send_smscode_countdown, millisUntilFinished /
							1000L));
				}

				@Override
				public void onFinish() {
					button.setEnabled(true);
					button.setText(R.string.send_smscode);
				}
			}.start();
		}
    }

    /**
     * Builds the phone and type parameters, signs the URL with RequestSigner, and runs the request
     * tagged with this activity. Only SUCCESS keeps the countdown and moves focus to the code
     * field. FORBIDDEN, FREQUENTLY and every other code show their own toast and cancel it, and
     * onError acts like the default case.
     */
    private void requestSmsCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("type", Integer.valueOf(4));
        final String url = RequestSigner.buildSignedUrl(ApiUrls.accountSmscode, params);
		new RawApiRequest(url) {
			@Override
			protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
				switch (errorCode) {
					case SUCCESS:
						showToastRes(R.string.send_success);
						phoneEditText.clearFocus();
						codeEditText.requestFocus();
						break;
					case FORBIDDEN:
						showToastRes(R.string.send_smscode_over_limit);
						cancelCountDown();
						break;
					case FREQUENTLY:
						showToastRes(R.string.send_smscode_frequently);
						cancelCountDown();
						break;
					default:
						showToastRes(R.string.send_failed);
						cancelCountDown();
						break;
				}
			}

			@Override
			protected void onError(RequestError requestError) {
				showToastRes(R.string.send_failed);
				cancelCountDown();
			}
		}.executeWithTag(this);
    }

    // Stops the countdown and re-enables the send button
    private void cancelCountDown() {
        if (smsCountDown != null) {
            smsCountDown.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here by hand to
            // re-enable the button and restore its label.
            smsCountDown.onFinish();
            // Nulling the field makes repeated calls do nothing.
            smsCountDown = null;
        }
    }

	/**
	 * Result 0 puts the screen in bind mode: it unlocks the phone field, restores the watcher and
	 * listener, clears both fields, shows the new-number hint and stops the countdown so a code
	 * can be requested for the new number. Result 1 shows the first server message if one came,
	 * otherwise a generic failure. Any other value only dismisses the dialog.
	 */
	void onUnbindResult(int result, String[] params) {
    	dismissLoadingDialog();
		switch (result) {
			case 0:
				phoneEditText.setFocusable(true);
				phoneEditText.setFocusableInTouchMode(true);
				phoneEditText.setLongClickable(true);
				phoneEditText.setClickable(true);
				mPhoneItem.addTextWatcher();
				mPhoneItem.addFocusListener();

				isPhoneBound = false;
				phoneEditText.setHint(R.string.input_new_phone_number_hint);
				phoneEditText.setText("");
				codeEditText.setText("");
				codeEditText.clearFocus();
				phoneEditText.requestFocus();
				cancelCountDown();
				break;

			case 1:
				if (params != null && params.length > 0) {
					showToast(params[0]);
				} else {
					showToastRes(R.string.profile_unbind_failed);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops ticks from touching the button after teardown; unlike cancelCountDown, onFinish is
		// not called here.
		if (smsCountDown != null) {
			smsCountDown.cancel();
			smsCountDown = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns trimmed text, or "" when there is none, so callers never get null.
	 */
	private String getPhoneText() {
		Editable editable = phoneEditText.getText();
		return editable != null ? editable.toString().trim() : "";
	}

	private String getCodeText() {
		Editable editable = codeEditText.getText();
		return editable != null ? editable.toString().trim() : "";
	}
}
