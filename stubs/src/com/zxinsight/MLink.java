// Stand-in for MagicWindow's MLink: routes a deep link to the activity whose @MLinkRouter keys hold the link's
// host or one of its path segments (else to the @MLinkDefaultRouter activity); query parameters become extras.
package com.zxinsight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zxinsight.mlink.annotation.MLinkDefaultRouter;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private static MLink instance;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Class<?> defaultRoute;

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) instance = new MLink();
        return instance;
    }

    /** Reads the router annotations of the activities the manifest declares. */
    public void registerWithAnnotation(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) return;
            for (ActivityInfo info : activities) {
                Class<?> cls;
                try {
                    cls = Class.forName(info.name);
                } catch (Throwable e) {
                    continue;
                }
                MLinkRouter router = cls.getAnnotation(MLinkRouter.class);
                if (router != null) for (String key : router.keys()) routes.put(key, cls);
                if (cls.isAnnotationPresent(MLinkDefaultRouter.class)) defaultRoute = cls;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void router(Context context, Uri uri) {
        if (uri == null) return;
        Class<?> target = routes.get(uri.getHost());
        for (String segment : uri.getPathSegments()) {
            if (target == null) target = routes.get(segment);
        }
        if (target == null) target = defaultRoute;
        if (target == null) return;
        Intent intent = new Intent(context, target).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) intent.putExtra(name, uri.getQueryParameter(name));
        }
        context.startActivity(intent);
    }
}
