package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Debug restart (TestDebugActivity host switch): opens in a fresh task and starts the given
 * intent there, so the app comes up again from that screen.
 */
public class TestRestartActivity extends Activity {

    public static void restart(Context context, Intent next) {
        Intent intent = new Intent(context, TestRestartActivity.class);
        intent.putExtra("key_intent", next);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next = getIntent().getParcelableExtra("key_intent");
        if (next != null) {
            startActivity(next);
        }
        finish();
    }
}
