/*
 * Lays out the app's directories under the external storage root and creates them on demand. It
 * also offers helpers for checking free space, writing .nomedia markers, saving a bitmap and
 * reading a file into memory. All paths are fixed strings computed once when the class loads.
 * getDirectory maps an integer type to one of these paths, creating the directory if needed, and
 * the file helpers build names inside those directories.
 */
package com.weibo.freshcity.module.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StorageUtils {
    private static final String apkDir;
    private static final String appRootDir;
    private static final String cacheDir;
    private static final String dbDir;
    private static final String downloadDir;
    private static final String draftDir;
    public static final String externalStorageDir;
    private static final String imgDir;
    private static final String logDir;
    private static final String tempDir;
    private static final String threadDir;

    static {
        // Resolved once at class load, so a later change of the storage root is not reflected in
        // these paths.
        externalStorageDir = Environment.getExternalStorageDirectory().toString();
        appRootDir = externalStorageDir + "/freshcity";
        dbDir = appRootDir + "/db";
        imgDir = appRootDir + "/img";
        cacheDir = appRootDir + "/cache";
        logDir = appRootDir + "/log";
        apkDir = appRootDir + "/apk";
        downloadDir = appRootDir + "/download";
        tempDir = appRootDir + "/temp";
        threadDir = appRootDir + "/xiancheng";
        draftDir = appRootDir + "/draft";
    }

    /**
     * Type codes map as follows: 1 root, 2 cache, 3 img, 4 log, 5 apk, 6 download, 7 temp, 8 db, 9
     * threadDir and 10 draft. The result always ends with "/", so an unknown type gives just "/".
     * Temp and draft also get a .nomedia file.
     */
    public static String getDirectory(int type) {
        String path = "";
        switch (type) {
            case 1:
                path = ensureDirectory(appRootDir);
                break;
            case 2:
                path = ensureDirectory(cacheDir);
                break;
            case 3:
                path = ensureDirectory(imgDir);
                break;
            case 4:
                path = ensureDirectory(logDir);
                break;
            case 5:
                path = ensureDirectory(apkDir);
                break;
            case 6:
                path = ensureDirectory(downloadDir);
                break;
            case 7:
                path = ensureDirectory(tempDir);
                createNoMediaFile(tempDir);
                break;
            case 8:
                path = ensureDirectory(dbDir);
                break;
            case 9:
                path = ensureDirectory(threadDir);
                break;
            case 10:
                path = ensureDirectory(draftDir);
                createNoMediaFile(draftDir);
                break;
        }
        return path + "/";
    }

    /**
     * Calls mkdirs when the path is missing or is not a directory. Returns the directory's path
     * when it exists as a directory, "" when something other than a directory occupies the path,
     * and the input unchanged when the path still does not exist.
     */
    private static String ensureDirectory(String dirPath) {
        String path = dirPath;
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        if (dir.exists()) {
            if (dir.isDirectory()) {
                path = dir.getPath();
            } else {
                path = "";
            }
        }
        return path;
    }

    public static boolean isSdCardMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean hasEnoughSpace() {
        // 1.048576E7 is 10 × 1024 × 1024, which is 10 MiB expressed in bytes, the unit
        // hasSpaceAtLeast compares against.
        return hasSpaceAtLeast(1.048576E7f);
    }

    /**
     * Despite the parameter name, the threshold is compared with free bytes (available blocks
     * times block size) and must be strictly exceeded. Unmounted storage gives false. API 18 and
     * later use the long getters, while older releases widen the int ones.
     */
    public static boolean hasSpaceAtLeast(float mbSize) {
        if (isSdCardMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                availableBlocks = sf.getAvailableBlocksLong();
            } else {
                blockSize = (long) sf.getBlockSize();
                availableBlocks = (long) sf.getAvailableBlocks();
            }
            if (availableBlocks * blockSize > mbSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates an empty .nomedia file, which tells the Android media scanner to skip the directory,
     * along with any missing parent directories. An existing file is left alone, and an
     * IOException is only logged.
     */
    public static void createNoMediaFile(String dir) {
        File file = new File(dir + "/.nomedia");
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Writes into the img directory (type 3) under a generated name and returns the path without
     * checking whether the save succeeded.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String filePath = getDirectory(3) + ImageUtil.generateImageName() + ".jpg";
        ImageUtil.saveBitmapToPath(bitmap, filePath, 50, Bitmap.CompressFormat.JPEG);
        return filePath;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Any exception, such as a missing file, is
     * logged and null is returned.
     */
    public static byte[] readFileBytes(File file) {
        byte[] result = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = is.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                byteStream.write(buffer, 0, bytesRead);
            }
            is.close();
            byteStream.close();
            return byteStream.toByteArray();
        } catch (Exception e) {
            LogUtil.logError(e);
            return result;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logError(e);
                }
            }
        }
    }

    /**
     * Only builds the File object in the threadDir directory (type 9); the directory is created,
     * but the file itself is not.
     */
    public static File createThreadImageFile() {
        return new File(getDirectory(9) + ImageUtil.generateImageName() + ".jpg");
    }

    /**
     * Builds a File object the same way, in the temp directory, which carries a .nomedia marker.
     */
    public static File createTempImageFile() {
        return new File(getDirectory(7) + ImageUtil.generateImageName() + ".jpg");
    }

    /**
     * Builds a File object the same way, in the draft directory, which is also marked with
     * .nomedia.
     */
    public static File createDraftImageFile() {
        return new File(getDirectory(10) + ImageUtil.generateImageName() + ".jpg");
    }
}
