package com.weibo.freshcity.data.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.weibo.freshcity.data.event.ScreenshotEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;

import java.util.Locale;

/**
 * Watches the device's media store for screenshots once started (SubjectImageActivity starts it) and posts a
 * ScreenshotEvent(CODE_FINISH) for each new one, on the main thread: a screen that is shown (registered on the bus)
 * gets it. A screenshot is an image whose path names the screenshots folder, added after the start.
 */
public final class ScreenshotDetector {
    private static ScreenshotDetector instance;

    private final ContentResolver resolver;
    private ContentObserver observer;
    private long startSeconds;
    private long lastId = -1;

    private ScreenshotDetector(Context context) {
        resolver = context.getContentResolver();
    }

    public static synchronized ScreenshotDetector getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotDetector(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts watching; a second start keeps the first one's watch. */
    public void start() {
        if (observer != null) {
            return;
        }
        startSeconds = System.currentTimeMillis() / 1000;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkNewestImage();
            }
        };
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    void checkNewestImage() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            long id = cursor.getLong(0);
            String path = cursor.getString(1);
            if (id != lastId && cursor.getLong(2) >= startSeconds && path != null
                    && path.toLowerCase(Locale.US).contains("screenshot")) {
                lastId = id;
                EventBusHelper.post(new ScreenshotEvent(ScreenshotEvent.CODE_FINISH));
            }
        }
    }
}
