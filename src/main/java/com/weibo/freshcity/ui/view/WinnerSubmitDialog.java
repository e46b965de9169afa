/*
 * Dialog that collects a prize winner's name, phone and, when required, address, and reports them
 * to the activity-win endpoint. Arguments decide the mode. key_address shows the address field,
 * key_prize fills the message, key_huodong_id names the activity, and key_show_success decides
 * whether a WinnerSubmitSucceedDialog follows. onPrepare sets up the text and submit button,
 * onSubmitClick gathers the trimmed input, and submit validates it before sending a signed request
 * whose result is shown by toast.
 */
package com.weibo.freshcity.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;

public class WinnerSubmitDialog extends BaseSubmitDialog {
  @BindView(R.id.submit_text)
  TextView mText;

  @BindView(R.id.submit_button)
  View mSubmitButton;

  @BindView(R.id.submit_phone)
  EditText mPhone;

  @BindView(R.id.submit_name)
  EditText mName;

  @BindView(R.id.submit_address)
  EditText mAddress;
  /**
   * Read from the arguments in onPrepare. It controls whether the address field is shown, required
   * and sent.
   */
  private boolean mHasAddress = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.dialog_winner, container, false);
    ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  protected void onPrepare() {
    Bundle bundle = getArguments();
    mHasAddress = bundle.getBoolean("key_address", false);
    String title = bundle.getString("key_prize");
    // Both strings format the prize title; the gift wording is used when an address is needed.
    if (mHasAddress) {
      mText.setText(getString(R.string.cong_obtain_gift, title));
      mAddress.setVisibility(View.VISIBLE);
    } else {
      mText.setText(getString(R.string.cong_obtain_format, title));
      mAddress.setVisibility(View.GONE);
    }
    mSubmitButton.setOnClickListener(this::onSubmitClick);
  }

  // 提交资料给服务器
  void onSubmitClick(View view) {
    String name = mName.getText().toString().trim();
    String phone = mPhone.getText().toString().trim();
    String address = mAddress.getText().toString().trim();
    Bundle bundle = getArguments();
    // A missing activity id defaults to 0 and is sent as is.
    long huodongId = bundle.getLong("key_huodong_id", 0);
    submit(huodongId, name, phone, address);
  }

  private void submit(long huodongId, final String name, String phone, String address) {
    // Checks run in order and only the first failure is shown: name, phone, phone format, address
    // when required, emoji in name or address, then network. For example, an empty name with a bad
    // phone shows only the name prompt.
    if (TextUtils.isEmpty(name)) {
      UiUtils.showToast(R.string.please_input_name);
    } else if (TextUtils.isEmpty(phone)) {
      UiUtils.showToast(R.string.please_input_phone);
    } else if (!StringUtils.isValidPhone(phone)) {
      UiUtils.showToast(R.string.please_input_valid_phone);
    } else if (mHasAddress && TextUtils.isEmpty(address)) {
      UiUtils.showToast(R.string.please_input_address);
    } else if (StringUtils.containsEmoji(name) || StringUtils.containsEmoji(address)) {
      UiUtils.showToast(R.string.error_not_support_emotion);
    } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      UiUtils.showToast(R.string.network_error);
    } else {
      activity.showLoading(R.string.submit_winner_now, false);
      RequestParams params = new RequestParams();
      params.put("activity_id", huodongId);
      params.put("name", name);
      params.put("phone", phone);
      // The address is sent only in address mode, even if the hidden field holds text.
      if (mHasAddress) {
        params.put("address", address);
      }
      String url = RequestSigner.buildSignedUrl(ApiUrls.activityWinReport, params);
      new TypedApiRequest<Coupon>(url, "coupon") {
        @Override
        protected void deliver(ApiResponse<Coupon> response, ErrorCode errCode) {
          // The loading dialog is closed for every result before the code is examined.
          activity.dismissLoadingDialog();
          switch (errCode) {
            case SUCCESS:
              // The follow-up dialog needs coupon data and the key_show_success flag. It is shown
              // before this dialog is dismissed, and the success toast appears either way.
              if (response.data != null && getArguments().getBoolean("key_show_success")) {
                showSucceedDialog(response.data, name);
              }
              dismiss();
              UiUtils.showToast(R.string.submit_winner_success);
              break;
            default:
              UiUtils.showToast(R.string.submit_winner_error);
              break;
          }
        }

        @Override
        protected void onError(RequestError error) {
          activity.dismissLoadingDialog();
          UiUtils.showToast(R.string.submit_winner_error);
        }
      }.executeWithTag(activity);
    }
  }

  /**
   * Passes the submitted name and coupon id under the keys that WinnerSubmitSucceedDialog reads in
   * initArguments.
   */
  private void showSucceedDialog(Coupon data, String name) {
    final Bundle bundle = new Bundle();
    bundle.putString("name", name);
    bundle.putLong("coupon_id", data.id);
    WinnerSubmitSucceedDialog succeedDialog = new WinnerSubmitSucceedDialog();
    succeedDialog.setArguments(bundle);
    succeedDialog.showDialog(activity.getSupportFragmentManager());
  }
}
