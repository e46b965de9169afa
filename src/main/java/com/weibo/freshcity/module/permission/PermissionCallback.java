/*
 * Receives a permission request's outcome: either all granted, or the list still denied.
 */
package com.weibo.freshcity.module.permission;

import java.util.List;

public interface PermissionCallback {
  void onGranted();

  void onDenied(List<String> permissions);
}
