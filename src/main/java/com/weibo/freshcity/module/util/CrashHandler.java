/*
 * Reports each uncaught non-null throwable to the analytics agent, then passes it on to the
 * handler that was the default when this object was constructed.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * Read once when the object is created; later changes to the default handler are not seen.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            com.umeng.analytics.MobclickAgent.reportError(context, ex);
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
