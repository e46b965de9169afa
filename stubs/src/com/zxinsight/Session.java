// Stand-in for MagicWindow's Session: session statistics; nothing is recorded here.
package com.zxinsight;

import android.app.Application;

public class Session {

    public static void setAutoSession(Application application) {
    }
}
