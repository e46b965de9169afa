// Stand-in for the QQ connect SDK's internal util "i": a(Context) tells whether the QQ app is installed.
package com.tencent.open.utils;

import android.content.Context;

public class i {

    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
