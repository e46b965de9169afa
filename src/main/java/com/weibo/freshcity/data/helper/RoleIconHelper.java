/*
 * Maps a user role number to its badge drawable in a big size and a small size. Both methods use
 * the same numbering, roles 1 to 5.
 */
package com.weibo.freshcity.data.helper;

import com.weibo.freshcity.R;

public class RoleIconHelper {

    /**
     * Roles 1 to 5 map to the big badges. Any other role returns -1, which is not a resource id,
     * so callers should test for it before loading.
     */
    public static int getBigRoleIcon(int role) {
        int resId = -1;
        switch (role) {
            case 1: {
                resId = R.drawable.big_shenghuojia;
                break;
            }
            case 2: {
                resId = R.drawable.big_zhuanlanzuojia;
                break;
            }
            case 3: {
                resId = R.drawable.big_pinjianshi;
                break;
            }
            case 4: {
                resId = R.drawable.big_xianchengbianji;
                break;
            }
            case 5: {
                resId = R.drawable.big_xianchengdaren;
                break;
            }
        }
        return resId;
    }

    /**
     * Uses the same role mapping as getBigRoleIcon but with the small badge set; unknown roles
     * also give -1.
     */
    public static int getSmallRoleIcon(int role) {
        int resId = -1;
        switch (role) {
            case 1: {
                resId = R.drawable.small_shenghuojia;
                break;
            }
            case 2: {
                resId = R.drawable.small_zhuanlanzuojia;
                break;
            }
            case 3: {
                resId = R.drawable.small_pinjianshi;
                break;
            }
            case 4: {
                resId = R.drawable.small_xianchengbianji;
                break;
            }
            case 5: {
                resId = R.drawable.small_xianchengdaren;
                break;
            }
        }
        return resId;
    }
}
