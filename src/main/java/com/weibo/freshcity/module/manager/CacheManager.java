/*
 * Computes storage sizes while deleting the files it counts. Each walk adds the length of every
 * regular file below a directory and deletes that file, recursing into subdirectories but keeping
 * the directories themselves, so the returned byte count is the space freed. The external cache is
 * walked only when external storage is mounted; otherwise 0 is returned.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheManager {
    /**
     * Empties the app's internal files directory and returns the bytes freed.
     */
    public static long getFilesDirSize(Context context) {
        return getFileTreeSize(context.getFilesDir());
    }

    public static long getExternalCacheSize(Context context) {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED) ? getFileTreeSize(context
                .getExternalCacheDir()) : 0L;
    }

    // Deletes the files it counts; the "draft" folder is left to DraftManager.
    public static long getDirSize(String dirPath) {
        long size = 0L;
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // The draft subdirectory is not walked; the amount
                    // DraftManager.clearUnusedImages returns is added to the total instead.
                    if ("draft".equals(file.getName())) {
                        size += DraftManager.clearUnusedImages();
                    } else {
                        size += getFileTreeSize(file);
                    }
                } else {
                    long fileSize = file.length();
                    size += fileSize;
                    file.delete();
                }
            }
        }
        return size;
    }

    // Deletes every file below the directory and returns the freed size in bytes.
    public static long getFileTreeSize(File dir) {
        long size = 0L;
        if (dir != null) {
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Nested directories are emptied first; no directory itself is deleted,
                        // only the files inside it.
                        size = size + getFileTreeSize(file);
                    } else {
                        long fileSize = file.length();
                        size += fileSize;
                        file.delete();
                    }
                }
            }
        }
        return size;
    }
}
