/*
 * Runs the order confirmation screen for one product and spec. It reads the product, the spec and
 * the purchase limit from the launching intent. It shows the title, unit price and quantity and,
 * when the product is posted, the delivery address, then sends a signed order request. Quantity
 * changes go through updateCount, which keeps count within the limit and refreshes the total. The
 * address comes from NotifyCountManager's default address, from the picker result in
 * onActivityResult, or from onEvent after a count refresh, and addressLoaded decides which of
 * these may replace it. A successful order hands off to ProductOrderPayActivity and closes this
 * screen.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.OrderResult;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;

import org.greenrobot.eventbus.Subscribe;

public class ProductOrderSubmitActivity extends BaseActivity {

    /**
     * Request code shared by both screens that chooseAddress may open, so onActivityResult handles
     * a picked address and a newly created one the same way.
     */
    private static final int CODE_SELECT_ADDRESS = 1;

    private Huodong product;

    private Huodong.Extra spec;

    private Address address;

    @BindView
    View mAddressLayout;

    @BindView
    View mLineTop;

    @BindView
    View mAddressEmptyLayout;

    @BindView
    View mSpecLayout;

    @BindView
    TextView mTitle;

    @BindView
    TextView mSpecName;

    @BindView
    TextView mUnitPrice;

    @BindView
    TextView mTvCount;

    @BindView
    View btnReduce;

    @BindView
    View btnIncrease;

    @BindView
    EditText mEditMsg;

    @BindView
    TextView mTotalPrice;

    @BindView
    TextView tvCustomerName;

    @BindView
    TextView tvCustomerCall;

    @BindView
    TextView tvCustomerAddress;

    @BindView
    View layoutMsg;

    /**
     * Selected quantity; it starts at 1 and is changed only through updateCount, which clamps it
     * to the range 1..maxCount.
     */
    private int count = 1;

    /**
     * Purchase limit from the key_canbuy extra, 0 when the extra is missing; in updateCount it
     * overrides the lower bound of 1.
     */
    private int maxCount;

    /**
     * True only while the shown address is the manager's default one; it turns false once the user
     * returns an address, so later count events no longer replace that choice.
     */
    private boolean addressLoaded;

    /**
     * The three extra keys must match the ones read in onCreate, and canBuy becomes maxCount.
     */
    public static void start(Context context, Huodong huodong, Huodong.Extra spec, int canBuy) {
        Intent intent = new Intent(context, ProductOrderSubmitActivity.class);
        intent.putExtra("key_huodong", huodong);
        intent.putExtra("key_spec", spec);
        intent.putExtra("key_canbuy", canBuy);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_order_submit);
        setTitleRes(R.string.sale_finish_order);
        setSwipeGestureEnabled(false);
        ButterKnife.bind(this);
        // Registered before the intent check, so the unregister in onDestroy is still matched when
        // the activity finishes right away.
        EventBusHelper.register(this);

        product = getIntent().getParcelableExtra("key_huodong");
        spec = getIntent().getParcelableExtra("key_spec");
        maxCount = getIntent().getIntExtra("key_canbuy", 0);
        // Without a product or a spec nothing can be shown or priced, so the screen closes before
        // bindData reads them.
        if (product == null || spec == null) {
            finish();
            return;
        }

        // May be null when no default address is known; addressLoaded records whether one was
        // found.
        address = NotifyCountManager.getInstance().getDefaultAddress();
        addressLoaded = address != null;
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Back does not leave directly: a non-cancelable dialog asks first, and only the positive
     * button finishes the activity through onGiveUpConfirmed.
     */
    @Override
    public void onBackPressed() {
        ListDialog.builder(this)
                .setMessage(R.string.pay_give_up_tip, Gravity.CENTER)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.pay_give_up, this::onGiveUpConfirmed)
                .create()
                .show();
    }

    void onGiveUpConfirmed(DialogInterface dlg, int which) {
        dlg.dismiss();
        finish();
    }

    /**
     * Fills the static product views once. The spec row is hidden when the spec has no title. The
     * unit price is sellingPrice divided by 100 before formatting, so 1250 is passed to
     * formatPrice as 12.5. Calling updateCount with the current count renders the quantity, the
     * button states and the total.
     */
    private void bindData() {
        disablePermanentMenuKey();
        mTitle.setText(product.title);
        mSpecLayout.setVisibility(TextUtils.isEmpty(spec.title) ? View.GONE : View.VISIBLE);
        mSpecName.setText(spec.title);
        mUnitPrice.setText(getString(R.string.cost3, StringUtils.formatPrice(spec.sellingPrice * 0.01)));
        updateCount(count);
        // Caps the note at 100 characters; this is the same text later sent as the note parameter.
        UiUtils.setMaxLength(mEditMsg, 100, getString(R.string.note_over_limit));
    }

    /**
     * For posted products it shows the empty placeholder when address is null, otherwise the name,
     * phone and region plus street, with the address clipped to two lines. Products without
     * posting hide every address view and the message row. It runs again whenever address changes.
     */
    private void disablePermanentMenuKey() {
        if (product.isNeedPost()) {
            mLineTop.setVisibility(View.VISIBLE);
            if (address == null) {
                mAddressLayout.setVisibility(View.GONE);
                mAddressEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mAddressLayout.setVisibility(View.VISIBLE);
                mAddressEmptyLayout.setVisibility(View.GONE);
                tvCustomerName.setText(getString(R.string.post_name, address.name));

                // Region and street are joined with no separator between them.
                String detail = address.region + address.address;
                tvCustomerAddress.setText(getString(R.string.post_address, detail));
                tvCustomerAddress.setMaxLines(2);
                tvCustomerAddress.setEllipsize(TextUtils.TruncateAt.END);
                tvCustomerCall.setText(address.phone);
                layoutMsg.setVisibility(View.VISIBLE);
            }
        } else {
            mLineTop.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mAddressEmptyLayout.setVisibility(View.GONE);
            layoutMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps to 1 first and then to maxCount, so the limit wins: with maxCount 3 and count 3, an
     * increase passes 4 and stores 3. Each button's activated state shows whether another step in
     * that direction is possible. The total is sellingPrice / 100 times count, so 1250 and 2 give
     * 25.0 before formatting.
     */
    private void updateCount(int newCount) {
        if (newCount < 1) {
            newCount = 1;
        }
        count = (newCount > maxCount) ? maxCount : newCount;
        btnReduce.setActivated(count > 1);
        btnIncrease.setActivated(count < maxCount);
        mTvCount.setText(String.valueOf(count));
        mTotalPrice.setText(getString(R.string.sale_submit_total_price, StringUtils.formatPrice(spec.sellingPrice * 0.01 * count)));
    }

    @OnClick
    protected void onReduceClick() {
        updateCount(count - 1);
    }

    @OnClick
    protected void onIncreaseClick() {
        updateCount(count + 1);
    }

    @OnClick
    protected void onAddressEmptyClick() {
        chooseAddress();
    }

    @OnClick
    protected void onAddressClick() {
        chooseAddress();
    }

    /**
     * This local count hides the quantity field. When the manager's extra count is positive, the
     * address list opens with the current address id preselected, or 0 when there is none;
     * otherwise the address editor opens. Both report back under CODE_SELECT_ADDRESS.
     */
    private void chooseAddress() {
        int count = NotifyCountManager.getInstance().getExtraCount();
        if (count > 0) {
            if (address != null) {
                AddressListActivity.startForChoose(this, address.id, CODE_SELECT_ADDRESS);
            } else {
                AddressListActivity.startForChoose(this, 0L, CODE_SELECT_ADDRESS);
            }

        } else {
            Intent intent = new Intent(this, AddressEditActivity.class);
            startActivityForResult(intent, CODE_SELECT_ADDRESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves the current address and addressLoaded untouched.
        if (requestCode == CODE_SELECT_ADDRESS && data != null) {
            address = data.getParcelableExtra("activity_result");
            // If the default address was showing and the returned extra is null, the default is
            // fetched again through a count refresh instead of showing an empty address. In every
            // other case the returned address, possibly null, is shown and default reloads stop.
            if (addressLoaded && address == null) {
                // The address is reloaded in onEvent once the counts are refreshed
                NotifyCountManager.getInstance().refreshCounts();
            } else {
                addressLoaded = false;
                disablePermanentMenuKey();
            }
        }
    }

    /**
     * Validates in order. Login comes first. Posted products then need an address with no emoji in
     * the name or street. Other products use the bound phone and the emoji-filtered nickname,
     * falling back to the phone when the filtered name is empty. The loading dialog appears only
     * after the network check, so every early return leaves the screen usable.
     */
    @OnClick
    protected void onSubmitClick() {
        String name;
        String phone;
        // These three stay empty strings for products without posting, but they are still sent.
        String address = "";
        String postcode = "";
        String region = "";
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this);
            return;
        } else if (product.isNeedPost()) {
            if (this.address == null) {
                UiUtils.showToast(R.string.please_input_address);
                return;
            }
            name = this.address.name;
            phone = this.address.phone;
            address = this.address.address;
            postcode = this.address.postcode;
            region = this.address.region;
            if (StringUtils.containsEmoji(name) || StringUtils.containsEmoji(address)) {
                showToastRes(R.string.error_not_support_emotion);
                return;
            }
        } else {
            phone = LoginManager.getInstance().getBindPhone();
            name = StringUtils.filterEmoji(LoginManager.getInstance().getUser().nickname);
            if (TextUtils.isEmpty(name)) {
                name = phone;
            }
        }
        if (!NetworkUtils.isConnected(this)) {
            showToastRes(R.string.network_error);
            return;
        }

        showLoading(R.string.submitting_order, false);
        RequestParams params = new RequestParams();
        params.put("sale_id", product.id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("postcode", postcode);
        params.put("region", region);
        // Spec and note are sent only when non-empty, while the quantity is always sent as count.
        if (!TextUtils.isEmpty(spec.title)) {
            params.put("spec", spec.title);
        }
        params.put("number", count);
        if (!TextUtils.isEmpty(mEditMsg.getText())) {
            params.put("note", mEditMsg.getText().toString());
        }
        // The parameters are signed into the URL, and the request is tagged with this activity.
        String url = RequestSigner.buildSignedUrl(ApiUrls.saleBuyTry, params);
        TypedApiRequest<OrderResult> request = new TypedApiRequest<OrderResult>(url) {
            @Override
            protected void deliver(ApiResponse<OrderResult> response, ErrorCode error) {
                dismissLoadingDialog();
                switch (error) {
                    case SUCCESS:
                        if (response.data != null && response.data.order != null) {
                            ProductOrderPayActivity.start(ProductOrderSubmitActivity.this, response.data.order, response.data.countdown * 1000L);
                            finish();
                            return;
                        }
                        showToastRes(R.string.submit_order_error);
                        return;
                    case FORBIDDEN:
                        showToastRes(R.string.forbidden_account);
                        return;
                    case DUPLICATED_OPERATION:
                        showToastRes(R.string.has_unfinished_order);
                        return;
                    case NO_DATA:
                        showToastRes(R.string.sale_expire);
                        return;
                    case NO_QUOTA:
                        // The remaining quota is clamped to 0 or more, and 0 is shown when the
                        // response has no data.
                        int remainder = (response.data != null) ? response.data.getLeft() : 0;
                        if (remainder < 0) {
                            remainder = 0;
                        }
                        showToast(getString(R.string.remainder_product, remainder));
                        return;
                    case OVER_THE_LIMIT:
                        showToastRes(R.string.has_bought2);
                        return;
                    // The user is logged out before login is shown again, so isLoggedIn is false
                    // on the next submit until they sign in.
                    case INVALID_SESSION_ID:
                        showToast(error.getMessage());
                        LoginManager.getInstance().logout();
                        LoginFragment.showLogin(ProductOrderSubmitActivity.this);
                        return;
                    case NO_BIND_PHONE:
                        showToastRes(R.string.please_bind_phone);
                        new LoginHelper().refreshUserInfo();
                        return;
                    default:
                        showToastRes(R.string.submit_order_error);
                        return;
                }
            }

            @Override
            protected void onError(RequestError error) {
                dismissLoadingDialog();
                showToastRes(R.string.submit_order_error);
            }
        };
        request.executeWithTag(this);
    }

    /**
     * Reacts only to the count-refresh key and only while the default address is in use, then
     * reloads that default, including after the refreshCounts call in onActivityResult.
     */
    @Subscribe
    public void onEvent(String key) {
        if ("event_notify_count".equals(key) && addressLoaded) {
            address = NotifyCountManager.getInstance().getDefaultAddress();
            disablePermanentMenuKey();
        }
    }
}
