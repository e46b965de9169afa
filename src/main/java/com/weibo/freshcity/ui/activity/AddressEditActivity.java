/*
 * Creates or edits a delivery address. `onCreate` reads an `Address` from the `extra_address`
 * extra. If one is present the form is filled and deletion is offered; otherwise the screen adds a
 * new address. Saving runs `collectForm` validation and then `updateAddress` or `addAddress`,
 * depending on whether an address was passed in. Each request shows a loading dialog, sends a
 * signed request, and on success sets `RESULT_OK`, finishes, and refreshes `NotifyCountManager`
 * counts. The region field opens a `ChooseRegionDialog`, whose chosen text fills the field through
 * `onRegionSelected`.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.ChooseRegionDialog;
import com.weibo.freshcity.ui.view.ListDialog;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, ChooseRegionDialog.RegionPickListener {
    /**
     * Holds the address passed in, or null when adding. Its presence decides update versus add in
     * `saveAddress`, and its id is what the delete requests send.
     */
    private Address address;
    @BindView
    CheckBox mDefaultChk;
    @BindView
    TextView mDelTv;
    @BindView
    EditText mDetailEdt;
    @BindView
    EditText mNameEdt;
    @BindView
    EditText mPhoneEdt;
    @BindView
    EditText mPostcodeEdt;
    @BindView
    EditText mRegionEdt;
    /**
     * Non-null only while a region dialog is showing. `onDismissed` clears it so the next touch
     * can open a new one.
     */
    private ChooseRegionDialog regionDialog;

    /**
     * On `SUCCESS`, the server-assigned id is copied into the local address before it is returned
     * as `activity_result`. The extra count is then raised by one, and `onCreate` checks that
     * count to decide whether a new address is forced to be the default. `OVER_THE_LIMIT` shows a
     * "full" toast, and any other code only closes the loading dialog.
     */
    private void addAddress(final Address address) {
        final RequestParams params = this.buildParams(address);
        this.showLoading(R.string.loading, true);
        new TypedApiRequest<Address>(RequestSigner.buildSignedUrl(ApiUrls.addressAdd, params), "address") {
            @Override
            protected void deliver(final ApiResponse<Address> apiResponse, final ErrorCode errorCode) {
                AddressEditActivity.this.dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS: {
                        AddressEditActivity.this.showToast(AddressEditActivity.this.getString(R.string.add_address_ok));
                        final Intent intent = new Intent();
                        address.id = apiResponse.data.id;
                        intent.putExtra("activity_result", address);
                        AddressEditActivity.this.setResult(RESULT_OK, intent);
                        AddressEditActivity.this.finish();
                        final NotifyCountManager countManager = NotifyCountManager.getInstance();
                        countManager.setExtraCount(countManager.getExtraCount() + 1);
                        countManager.refreshCounts();
                        break;
                    }
                    default: {
                        if (errorCode == ErrorCode.OVER_THE_LIMIT) {
                            AddressEditActivity.this.showToastRes(R.string.address_full);
                            break;
                        }
                        break;
                    }
                }
            }

            @Override
            protected void onError(final RequestError error) {
                AddressEditActivity.this.showToastRes(R.string.network_error);
                AddressEditActivity.this.dismissLoadingDialog();
            }
        }.executeWithTag(this);
    }

    private void bindClickListeners() {
        this.mNameEdt.setOnClickListener(this);
        this.mPhoneEdt.setOnClickListener(this);
        this.mPostcodeEdt.setOnClickListener(this);
        this.mRegionEdt.setOnClickListener(this);
        this.mDefaultChk.setOnClickListener(this);
        this.mDetailEdt.setOnClickListener(this);
    }

    /**
     * The id is sent only when it is positive, so an address with an id of 0 or less goes out
     * without one. The other six fields are always sent, even when empty, for example an empty
     * postcode.
     */
    private RequestParams buildParams(final Address address) {
        final RequestParams requestParams = new RequestParams();
        if (address.id > 0L) {
            requestParams.put("", address.id);
        }
        requestParams.put("name", address.name);
        requestParams.put("phone", address.phone);
        requestParams.put("postcode", address.postcode);
        requestParams.put("region", address.region);
        requestParams.put("address", address.address);
        requestParams.put("status", address.status);
        return requestParams;
    }

    /**
     * Returns null after showing a toast for the first failed check, in the order name, phone,
     * region, detail, postcode. Fields are trimmed first, so all-space input counts as empty.
     */
    private Address collectForm() {
        Address address = null;
        final String name = this.mNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            this.showToastRes(R.string.name_null);
        } else {
            final String phone = this.mPhoneEdt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                this.showToastRes(R.string.phone_null);
            } else if (phone.length() == 11 && phone.startsWith("")) {
                final String region = this.mRegionEdt.getText().toString().trim();
                if (TextUtils.isEmpty(region)) {
                    this.showToastRes(R.string.region_null);
                } else {
                    final String detail = this.mDetailEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(detail)) {
                        this.showToastRes(R.string.address_null);
                    } else {
                        final String postcode = this.mPostcodeEdt.getText().toString().trim();
                        // The postcode is optional, but if given it must be exactly 6 characters.
                        // For example, "10001" has 5 and is rejected, while an empty field passes.
                        if (!TextUtils.isEmpty(postcode) && postcode.length() != 6) {
                            this.showToastRes(R.string.postcode_wrong);
                        } else {
                            address = new Address(name, phone, postcode, region, detail, this.mDefaultChk.isChecked());
                        }
                    }
                }
            } else {
                this.showToastRes(R.string.phone_number_invalid);
            }
        }
        return address;
    }

    /**
     * Only `SUCCESS` is handled. Any other error code just closes the loading dialog and leaves
     * the screen open.
     */
    private void deleteAddress() {
        this.showLoading(R.string.loading, true);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("", this.address.id);
        new RawApiRequest(RequestSigner.buildSignedUrl(ApiUrls.addressDelete, requestParams)) {
            @Override
            protected void deliver(final ApiResponse apiResponse, final ErrorCode errorCode) {
                AddressEditActivity.this.dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS: {
                        AddressEditActivity.this.showToast(AddressEditActivity.this.getString(R.string.del_address_ok));
                        AddressEditActivity.this.setResult(RESULT_OK);
                        AddressEditActivity.this.finish();
                        NotifyCountManager.getInstance().refreshCounts();
                        break;
                    }
                }
            }

            @Override
            protected void onError(final RequestError error) {
                AddressEditActivity.this.showToastRes(R.string.network_error);
                AddressEditActivity.this.dismissLoadingDialog();
            }
        }.executeWithTag(this);
    }

    /**
     * A default address has its checkbox disabled, so the default flag cannot be removed from this
     * screen.
     */
    private void fillForm() {
        this.mNameEdt.setText(this.address.name);
        this.mPhoneEdt.setText(this.address.phone);
        this.mPostcodeEdt.setText(this.address.postcode);
        this.mRegionEdt.setText(this.address.region);
        this.mDetailEdt.setText(this.address.address);
        this.mDefaultChk.setChecked(this.address.isDefault());
        if (this.address.isDefault()) {
            this.mDefaultChk.setEnabled(false);
        }
        // This runs after `ButterKnife.bind` in `onCreate`, so this listener replaces the one the
        // binding put on `mDelTv`. In edit mode a tap therefore does not reach `onDelClick`.
        this.mDelTv.setOnClickListener(AddressEditDelTextClickListener.create(this));
    }

    /**
     * Nothing is sent when validation fails. When editing, the original id is copied onto the
     * freshly built address so the update targets the same record.
     */
    private void saveAddress() {
        final Address newAddress = this.collectForm();
        if (newAddress != null) {
            if (this.address != null) {
                newAddress.id = this.address.id;
                this.updateAddress(newAddress);
            } else {
                this.addAddress(newAddress);
            }
        }
    }

    private void showDefaultDeleteDialog() {
        ListDialog.builder(this).setMessage(R.string.del_default_address_notice, Gravity.CENTER).setPositiveButton(R.string.delete, AddressEditDialogListener.create(this)).setNegativeButton(R.string.cancel, AddressEditCancelDeleteListener.getInstance()).create().show();
    }

    private void updateAddress(final Address address) {
        final RequestParams params = this.buildParams(address);
        this.showLoading(R.string.loading, true);
        new RawApiRequest(RequestSigner.buildSignedUrl(ApiUrls.addressUpdate, params)) {
            @Override
            protected void deliver(final ApiResponse apiResponse, final ErrorCode errorCode) {
                AddressEditActivity.this.dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS: {
                        AddressEditActivity.this.showToast(AddressEditActivity.this.getString(R.string.update_address_ok));
                        AddressEditActivity.this.setResult(RESULT_OK);
                        AddressEditActivity.this.finish();
                        NotifyCountManager.getInstance().refreshCounts();
                        break;
                    }
                    // A missing address is handled like success: the screen still returns
                    // `RESULT_OK`, finishes and refreshes counts, so the caller can reload its
                    // list.
                    case NO_DATA: {
                        AddressEditActivity.this.showToastRes(R.string.address_not_exist);
                        AddressEditActivity.this.setResult(RESULT_OK);
                        AddressEditActivity.this.finish();
                        NotifyCountManager.getInstance().refreshCounts();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            protected void onError(final RequestError error) {
                AddressEditActivity.this.showToastRes(R.string.network_error);
                AddressEditActivity.this.dismissLoadingDialog();
            }
        }.executeWithTag(this);
    }

    /**
     * This handler only logs an analytics event for the tapped field. It does not change the form.
     * `bindClickListeners` registers it on six views.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.address_edit_name: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            case R.id.address_edit_phone: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            case R.id.address_edit_postcode: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            case R.id.address_edit_region: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            case R.id.address_edit_detail: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            case R.id.address_edit_default: {
                AnalyticsLog.logMessage("", "");
                break;
            }
            default: {
                break;
            }
        }
    }

    void onDelTextClick(final View view) {
        // Deleting the default address needs a confirmation first.
        if (this.address.isDefault()) {
            this.showDefaultDeleteDialog();
        } else {
            this.deleteAddress();
        }
        // The analytics event is logged on both paths, even when only the confirmation dialog has
        // been opened.
        AnalyticsLog.logMessage("", "");
    }

    void onConfirmDelete(final DialogInterface dialog, final int which) {
        this.deleteAddress();
        dialog.dismiss();
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Static because it needs no activity state. This lets a single shared cancel listener be used
     * for every dialog.
     */
    static void onCancelDelete(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        AnalyticsLog.logMessage("", "");
    }

    /**
     * The generated binding attaches this handler to `mDelTv`. Unlike `deleteAddress`, it does not
     * refresh `NotifyCountManager` counts, and on failure it shows a generic error toast.
     */
    @OnClick
    protected void onDelClick(final View view) {
        this.showLoading(R.string.loading, true);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("", this.address.id);
        new TypedApiRequest<Long>(RequestSigner.buildSignedUrl(ApiUrls.addressDelete, requestParams), "default") {
            @Override
            protected void deliver(final ApiResponse<Long> apiResponse, final ErrorCode errorCode) {
                AddressEditActivity.this.dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS: {
                        AddressEditActivity.this.showToastRes(R.string.del_address_ok);
                        AddressEditActivity.this.setResult(RESULT_OK);
                        AddressEditActivity.this.finish();
                        break;
                    }
                }
            }

            @Override
            protected void onError(final RequestError error) {
                AddressEditActivity.this.showToastRes(R.string.error_failed);
                AddressEditActivity.this.dismissLoadingDialog();
            }
        }.executeWithTag(this);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_address_edit);
        this.setTitleRes(R.string.edit_address);
        final TextView saveView = this.addTextMenuRes(R.string.save);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
        saveView.setOnClickListener(AddressEditClickListener.create(this, saveView));
        ButterKnife.bind(this);
        // A null extra selects add mode, which hides the delete text. If the extra count is 0, the
        // new address is forced to be the default and the checkbox is locked.
        this.address = this.getIntent().getParcelableExtra("extra_address");
        if (this.address != null) {
            this.fillForm();
        } else {
            this.mDelTv.setVisibility(View.GONE);
            if (NotifyCountManager.getInstance().getExtraCount() == 0) {
                this.mDefaultChk.setChecked(true);
                this.mDefaultChk.setEnabled(false);
            }
        }
        // The region field reacts to touch rather than click. A touch opens the picker dialog
        // through `onRegionTouch`.
        this.mRegionEdt.setOnTouchListener(AddressEditTouchListener.create(this));
        this.bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Touch events for a single gesture can arrive several times. The null check keeps at most one
     * dialog open. Returning true marks the event as handled, so the field's own touch behaviour
     * does not run.
     */
    boolean onRegionTouch(final View view, final MotionEvent motionEvent) {
        if (this.regionDialog == null) {
            (this.regionDialog = new ChooseRegionDialog(this, this)).show();
        }
        return true;
    }

    void onSaveClick(final TextView textView, final View view) {
        // The keyboard is hidden before validation so that any toast from `collectForm` is not
        // covered.
        UiUtils.hideSoftInput(textView);
        this.saveAddress();
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void onDismissed() {
        this.regionDialog = null;
    }

    @Override
    public void onRegionSelected(final String text) {
        // An empty selection leaves the current region text unchanged.
        if (!TextUtils.isEmpty(text)) {
            this.mRegionEdt.setText(text);
        }
    }

}
