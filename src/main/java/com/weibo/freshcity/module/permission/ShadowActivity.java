/*
 * Activity that asks the system for the permissions named in its "permissions" string-array extra,
 * forwards the answer to the shared PermissionHelper and then finishes.
 */
package com.weibo.freshcity.module.permission;

import static android.os.Build.VERSION_CODES.M;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

@TargetApi(M) public class ShadowActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-null state means the activity is being recreated, e.g. after rotation, while the first
    // request may still be pending, so the request is not issued again.
    if (savedInstanceState == null) {
      startPermissionRequest(getIntent());
    }
  }

  /**
   * A new launch that reaches an existing instance issues a fresh request with that intent's
   * permissions.
   */
  @Override protected void onNewIntent(Intent intent) {
    startPermissionRequest(intent);
  }

  private void startPermissionRequest(Intent i) {
    requestPermissions(i.getStringArrayExtra("permissions"), 42);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    PermissionHelper permissionHelper = PermissionHelper.getInstance(this);
    permissionHelper.onPermissionsResult(requestCode, permissions, grantResults);
    // Finishing after each result keeps the activity from staying over the caller's screen.
    finish();
  }
}
