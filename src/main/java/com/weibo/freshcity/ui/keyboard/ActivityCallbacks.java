/*
 * Provides no-op activity-result and state-reset hooks that subclasses can override.
 */
package com.weibo.freshcity.ui.keyboard;

import android.content.Intent;

public class ActivityCallbacks {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void clearState() {
    }
}
