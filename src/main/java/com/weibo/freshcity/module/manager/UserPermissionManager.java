/*
 * Loads the logged-in user's privileges from the server and answers whether a privilege holds at a
 * site. loadPermission stores the result in a static field and sends a local broadcast on success
 * or NO_PERMISSION; any other outcome clears the field without a broadcast. hasPrivilegeAtSite
 * reads that field, so it returns false until a load succeeds, and again after clearPermission.
 */
package com.weibo.freshcity.module.manager;

import android.content.Intent;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.UserPermission;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;

import java.util.List;

public class UserPermissionManager {

    private static UserPermissionManager instance;
    /**
     * Static, so every caller sees the same loaded permission.
     */
    private static UserPermission permission;

    public static synchronized UserPermissionManager getInstance() {
        if (instance == null) {
            instance = new UserPermissionManager();
        }
        return instance;
    }


    public void loadPermission() {
        // Without a login, nothing is requested and the stored permission stays unchanged.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountPrivilege, params);
        new TypedApiRequest<UserPermission>(url) {
            @Override
            protected void deliver(ApiResponse<UserPermission> response, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS: {
                        permission = response.data;
                        Intent intent = new Intent();
                        intent.setAction("com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION");
                        LocalBroadcastHelper.sendBroadcast(intent);
                        break;
                    }
                    // NO_PERMISSION clears the permission but still broadcasts, so listeners read
                    // the field again and find no privileges.
                    case NO_PERMISSION: {
                        permission = null;
                        Intent intent = new Intent();
                        intent.setAction("com.weibo.freshcity.module.manager.UserPermissionManager.PERMISSION");
                        LocalBroadcastHelper.sendBroadcast(intent);
                        break;
                    }
                    // Any other error code clears the permission without a broadcast.
                    default:
                        permission = null;
                }
            }

            @Override
            protected void onError(RequestError error) {
                permission = null;
            }
        }.execute();
    }

    public void clearPermission() {
        permission = null;
    }


    /**
     * 判断用户是否拥有某个权限
     */
    public boolean hasPrivilege(int index) {
        return hasPrivilegeAtSite(index, null);
    }

    /**
     * 判断用户是否对于某个站点拥有某个权限
     *
     * @param site 如果为null，则使用应用内当前选中的站点
     */
    public boolean hasPrivilegeAtSite(int index, Site site) {
        // index selects a flag in privileges. The privilege holds only when the site's id is in
        // sites and that flag equals 1. Example: privileges [0, 1], index 1 and a listed site give
        // true.
        if (permission != null) {
            if (site == null) {
                site = SiteManager.getInstance().getSelectedSite();
            }
            List<Integer> sites = permission.sites;
            List<Integer> privileges = permission.privileges;
            return site != null && sites != null
                    && privileges != null && sites.contains(site.siteId)
                    && privileges.get(index) == 1;
        }
        return false;
    }
}
