/*
 * Two-level cache of objects by string key: a 32-entry in-memory LRU in front of one Gson JSON
 * file per key. Writes and asynchronous reads share one background thread, so they run in the
 * order they were submitted; the synchronous get reads on the caller's thread. init(context) must
 * run first to set the cache directory, and callbacks are handed back on the main looper through
 * post().
 */
package com.weibo.common.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keyed object cache: values are kept in memory and written as JSON, one file per key, under
 * the app's cache directory. Callbacks run on the main thread.
 */
public class DataCache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static DataCache instance;

    /**
     * LruCache counts entries here, since sizeOf is not overridden: the 33rd distinct key evicts
     * the least recently used one from memory, not from disk.
     */
    private final LruCache<String, Object> memory = new LruCache<>(32);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File directory;
    private Gson gson = new Gson();

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void init(Context context) {
        directory = new File(context.getCacheDir(), "data_cache");
        // Without init, file() returns null: get then finds nothing on disk, and put's write fails
        // into the callback's onError.
        directory.mkdirs();
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void clearMemory() {
        memory.evictAll();
    }

    /**
     * Stores the value in memory at once and on disk in the background; the callback, if any,
     * gets the value once it is written.
     */
    public <T> void put(final String key, final T value, final DataCallback<T> callback) {
        if (key == null || value == null) {
            return;
        }
        // Memory is updated before the disk write, so a get right after put returns this object
        // even while the file is still being written.
        memory.put(key, value);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = new FileOutputStream(file(key));
                    try {
                        out.write(gson.toJson(value).getBytes(UTF_8));
                    } finally {
                        out.close();
                    }
                    // Success is reported with the same object that was put.
                    post(callback, value, null);
                } catch (IOException | RuntimeException e) {
                    post(callback, null, e);
                }
            }
        });
    }

    /**
     * Reads the value now: from memory, else from disk. Null when absent or unreadable.
     */
    public Object get(String key, Type type) {
        Object value = memory.get(key);
        if (value != null) {
            return value;
        }
        File file = file(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            // A value from memory is returned as stored, whatever type is asked for; only a disk
            // read uses type. Bad JSON or a read error gives null rather than an exception.
            value = gson.fromJson(read(file), type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (value != null) {
            memory.put(key, value);
        }
        return value;
    }

    /**
     * Reads the value in the background and hands it to the callback; a missing entry arrives
     * as null data.
     */
    public <T> void get(final String key, final Type type, final DataCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // Runs behind any writes already queued on the same thread, so it sees their
                // files.
                post(callback, (T) get(key, type), null);
            }
        });
    }

    private <T> void post(final DataCallback<T> callback, final T data, final Exception error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An error wins over data; with no error, onSuccess may get null for a missing
                // entry.
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    private File file(String key) {
        if (directory == null) {
            return null;
        }
        try {
            // The file name is the key's MD5 as an unsigned hex number. BigInteger drops leading
            // zeros, so names can be shorter than 32 characters, but the same key always gives the
            // same name.
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            return new File(directory, new java.math.BigInteger(1, digest).toString(16));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
