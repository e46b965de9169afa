/*
 * Collects a buyer's name and phone for a sale item and submits the order. onCreate takes a
 * HuodongModel from the intent, accepts only items of TYPE_SELL, and shows their title and price.
 * onSubmitClick checks the trimmed inputs and the network before submitOrder sends a signed
 * request. The activity stays on the event bus for its whole life, and a LoginEvent of type 17
 * runs the same submit path again.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.ActionType;
import com.weibo.freshcity.module.manager.EventBusHelper;
import android.graphics.Typeface;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSubmitActivity extends BaseActivity {
    @Bind(R.id.order_submit_goods) TextView mOrderGoods;
    @Bind(R.id.order_submit_price) TextView mOrderPrice;
    @Bind(R.id.order_submit_name) EditText mOrderName;
    @Bind(R.id.order_submit_phone) EditText mOrderPhone;

    HuodongModel huodong;

    /**
     * The "key_huodong" key must match the one onCreate reads.
     */
    public static void start(Context context, HuodongModel huodong) {
        final Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("key_huodong", huodong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        setTitleRes(R.string.submit_info);
        setSwipeGestureEnabled(false);
        ButterKnife.bind(this);
        // Registration happens before the type check, so even a screen that finishes for a bad
        // extra stays registered until onDestroy.
        EventBusHelper.register(this);
        huodong = getIntent().getParcelableExtra("key_huodong");
        // A missing extra or any other type finishes the screen; bindGoodsInfo and submitOrder
        // both rely on huodong being set.
        if (huodong != null && HuodongModel.TYPE_SELL == huodong.type) {
            bindGoodsInfo();
        } else {
            finish();
        }
    }

    private void bindGoodsInfo() {
        mOrderGoods.setText(huodong.title);
        mOrderGoods.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZCCHJW.TTF"));
        // The price is stored in hundredths, so a sellingPrice of 2500 reaches formatPrice as
        // 25.0.
        mOrderPrice.setText(getString(R.string.pay_price, StringUtils.formatPrice(huodong.sellingPrice * 0.01)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.order_submit_btn)
    protected void onSubmitClick() {
        final String name = getInputName();
        final String phone = getInputPhone();
        // Checks run in order: both fields non-empty, then a valid phone, then the network. A name
        // of only spaces trims to empty and fails the first check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            UiUtils.showToast(R.string.submit_name_phone);
            return;
        }
        if (!StringUtils.isValidPhone(phone)) {
            UiUtils.showToast(R.string.submit_phone_error);
            return;
        }
        if (NetworkUtils.isConnected(this)) {
            submitOrder(name, phone);
        } else {
            showToastRes(R.string.network_error);
        }
        // This line is reached only when both inputs passed, so rejected forms are not logged but
        // offline taps are.
        AnalyticsLog.logEvent(ActionType.COMMIT_ORDER);
    }

    public String getInputName() {
        final Editable name = mOrderName.getText();
        // A null Editable becomes an empty string, which the empty check in onSubmitClick then
        // rejects.
        return (name != null) ? name.toString().trim() : "";
    }

    private String getInputPhone() {
        final Editable phone = mOrderPhone.getText();
        return (phone != null) ? phone.toString().trim() : "";
    }

    private void submitOrder(String name, String phone) {
        showLoading(R.string.submitting_order, false);

        final RequestParams params = new RequestParams();
        params.put("sale_id", huodong.id);
        params.put("name", name);
        params.put("phone", phone);
        // The sale id, name and phone are signed into the URL, and the request is tagged with this
        // activity.
        final String url = RequestSigner.buildSignedUrl(ApiUrls.saleBuyTry, params);

        new OrderSubmitRequest(this, url).executeWithTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Type 17 repeats the whole click path, including validation of whatever is currently
        // typed; other types are ignored.
        if (17 == event.type) {
            onSubmitClick();
        }
    }
}
