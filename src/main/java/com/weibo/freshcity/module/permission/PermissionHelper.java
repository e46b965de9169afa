/*
 * Requests Android runtime permissions from any Context by launching ShadowActivity, which asks
 * the system and hands the answer back through onPermissionsResult. request stores the callback
 * and the not-yet-granted permissions in shared fields, and onPermissionsResult later removes the
 * granted ones and reports to that stored callback. A second request made before the first is
 * answered therefore overwrites the first callback and pending list. Below API 23 every permission
 * counts as granted and the callback fires at once.
 */
package com.weibo.freshcity.module.permission;

import static android.os.Build.VERSION_CODES.M;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.weibo.freshcity.module.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
  private PermissionCallback callback;
  private Context context;

  private static PermissionHelper instance;
  private ArrayList<String> pendingPermissions = new ArrayList<>();

  /**
   * Lazily creates one shared instance bound to the application context; the context passed on
   * later calls is ignored.
   */
  public static PermissionHelper getInstance(Context context) {
    if (instance == null) {
      instance = new PermissionHelper(context.getApplicationContext());
    }
    return instance;
  }

  PermissionHelper(Context context) {
    this.context = context;
  }

  /**
   * Only missing permissions go to pendingPermissions; e.g. asking for CAMERA and LOCATION while
   * CAMERA is held sends only LOCATION to ShadowActivity. With none missing, including an empty
   * argument list, onGranted is called synchronously.
   */
  public void request(PermissionCallback callback, String... permissions) {
    this.callback = callback;
    pendingPermissions.clear();

    for (String permission : permissions) {
      if (!isPermissionGranted(permission)) {
        pendingPermissions.add(permission);
      }
    }

    if (pendingPermissions.isEmpty()) {
      notifyGranted();
    } else {
      String[] strings = new String[pendingPermissions.size()];
      startShadowActivity(pendingPermissions.toArray(strings));
    }
  }

  public boolean isPermissionGranted(String permission) {
    return !isRuntimePermissionRequired() || isSelfPermissionGranted(permission);
  }

  /**
   * True only on API 23+ and when every not-yet-granted permission has a rationale to show;
   * granted permissions are skipped, so if all are granted the result is true.
   */
  public boolean shouldShowRationale(Activity activity, String... permissions) {
    return isRuntimePermissionRequired() && canShowRationale(activity, permissions);
  }

  @TargetApi(M) private boolean canShowRationale(Activity activity, String... permissions) {
    for (String permission : permissions) {
      if (!isPermissionGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
        return false;
      }
    }
    return true;
  }

  @TargetApi(M) private boolean isSelfPermissionGranted(String permission) {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  boolean isRuntimePermissionRequired() {
    return Build.VERSION.SDK_INT >= M;
  }

  void notifyDenied(List<String> permissions) {
    if (callback != null) {
      callback.onDenied(permissions);
    }
  }

  void notifyGranted() {
    if (callback != null) {
      callback.onGranted();
    }
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context, not an
   * activity.
   */
  void startShadowActivity(String[] permissions) {
    LogUtil.logDebug("PermissionHelper", "startShadowActivity " + TextUtils.join(", ", permissions));
    Intent permissionRequest = new Intent(context, ShadowActivity.class);
    permissionRequest.putExtra("permissions", permissions);
    permissionRequest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(permissionRequest);
  }

  /**
   * Called from ShadowActivity; each permission reported granted leaves the pending list and the
   * rest go to onDenied, e.g. pending [A, B] with only A granted reports [B]. requestCode is not
   * checked, and an empty result array leaves every pending permission reported as denied.
   */
  void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    final int size = permissions.length;
    for (int i = 0; i < size; i++) {
      LogUtil.logDebug("PermissionHelper", "onRequestPermissionsResult  " + permissions[i] + " " + grantResults[i]);
      boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
      if (granted) {
        pendingPermissions.remove(permissions[i]);
      }
    }

    if (pendingPermissions.isEmpty()) {
      notifyGranted();
    } else {
      // The callback receives the helper's own list, which the next request clears.
      notifyDenied(pendingPermissions);
    }
  }
}
