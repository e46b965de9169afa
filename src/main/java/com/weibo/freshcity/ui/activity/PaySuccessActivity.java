/*
 * Shows a paid order's product title with two ways out: the order's detail or the main screen.
 * Either way this screen closes.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;

/**
 * Shown once an order is paid: the product title, a link to the order and a way back home.
 */
public class PaySuccessActivity extends BaseActivity {
    private long orderId;

    /**
     * The extra keys put here must match the ones onCreate reads.
     */
    public static void start(Context context, String title, long orderId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitleRes(R.string.pay_success);
        // A missing extra gives order id 0, which onOrderClick then opens.
        orderId = getIntent().getLongExtra("key_order_id", 0);
        ((TextView) findViewById(R.id.pay_success_title)).setText(getIntent().getStringExtra("key_title"));
        findViewById(R.id.pay_success_order).setOnClickListener(this::onOrderClick);
        findViewById(R.id.pay_success_home).setOnClickListener(this::onHomeClick);
    }

    void onOrderClick(View view) {
        ProductOrderDetailActivity.start(this, orderId);
        // Finishing here keeps this screen out of the back stack behind the order detail.
        finish();
    }

    void onHomeClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already open in this task has the screens
        // above it closed and receives the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
