/*
 * One shared, stateless instance forwards a bind result, meaning its response code and array of
 * missing permissions, to the static ShareWeiboDialog.onPermissionResult.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.module.bind.BindResultListener;

final class SharePermissionResultListener implements BindResultListener {

  private static final SharePermissionResultListener INSTANCE = new SharePermissionResultListener();

  private SharePermissionResultListener() {
  }

  public static BindResultListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onResult(int responseCode, String[] missPerms) {
    ShareWeiboDialog.onPermissionResult(responseCode, missPerms);
  }
}
