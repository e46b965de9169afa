/*
 * Gives access to a region lookup database that ships as the asset region.db and is copied into
 * the app's files directory. init builds the single instance and may start a background copy.
 * getProvinces and getChildRegions open that copy lazily and query its def and link tables.
 * copyFromAssets and both query methods are synchronized on the instance, so a copy never overlaps
 * a query. The prefer_copy_region preference records whether the last copy finished.
 */
package com.weibo.freshcity.module.database.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Region;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 中国行政中心数据库
 *
 */
public class RegionDatabase {

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static RegionDatabase instance;
    /**
     * Opened lazily by the query methods and closed by copyFromAssets before the file is replaced.
     */
    private SQLiteDatabase       database;
    private Context              context;

    public static void init(Context context) {
        instance = new RegionDatabase(context);
        instance.copyDatabaseIfNeeded();
    }

    public static RegionDatabase getInstance() {
        return instance;
    }

    private RegionDatabase(Context context) {
        this.context = context;
    }

    /**
     * Copies when the file is missing or the flag is below 1. The flag reaches 1 only after a
     * completed copy, and the query methods reset it to 0 when they find nothing, so the next init
     * copies again. The copy runs on its own thread; queries wait until it ends, and a database
     * opened before it is closed and reopened afterwards.
     */
    public void copyDatabaseIfNeeded() {
        String path = getDbPath();
        File dbFile = new File(path);
        // The check runs on the caller's thread, and each call that passes it starts its own copy
        // thread.
        if (!dbFile.exists() || PrefsHelper.getInt("prefer_copy_region") < 1) {
            Runnable task = RegionCopyTask.create(this, dbFile);
            new Thread(task).start();
        }
    }

    /**
     * Package-private so that RegionCopyTask can call it. The open database is closed first so the
     * file is not replaced under it. The flag drops to 0 before writing and rises to 1 only after
     * the output is flushed and closed. A copy cut off by an IOException or by process death
     * therefore leaves 0 and is retried.
     */
    synchronized void copyFromAssets(File dbFile) {
        InputStream is = null;
        FileOutputStream os = null;
        if (database != null && database.isOpen()) {
            database.close();
        }
        try {
            // A zero-length file is left in place; FileOutputStream truncates whatever is there
            // anyway.
            if (dbFile.exists() && dbFile.length() > 0) {
                dbFile.delete();
            }
            PrefsHelper.putInt("prefer_copy_region", 0);
            is = context.getAssets().open("region.db");
            os = new FileOutputStream(dbFile);
            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes actually read, at most 1024.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            PrefsHelper.putInt("prefer_copy_region", 1);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs on the error path, so streams opened before an IOException are still
            // closed; failures while closing are swallowed.
            closeQuietly(os);
            closeQuietly(is);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Path of the region database copy in the app's files directory.
     */
    private String getDbPath() {
        return context.getFilesDir().getAbsolutePath() + "/region.db";
    }

    public void open() {
        // openOrCreateDatabase creates an empty file if the copy is missing, so later queries find
        // no def table and take the error path.
        database = SQLiteDatabase.openOrCreateDatabase(getDbPath(), null);
    }

    public void close() {
        database.close();
    }

    /**
     * Returns the id and name of the rows in def with level 1, each tagged as level 1. A failed
     * query shows the region_file_err toast and yields an empty list. An empty list also resets
     * the copy flag, so the next init copies the asset again.
     */
    public synchronized ArrayList<Region> getProvinces() {
        if (database == null || !database.isOpen()) {
            open();
        }
        Cursor cursor = null;
        String[] columns = new String[] { "id", "name" };
        String selection = "level = ?";
        String[] selectionArgs = new String[] { "1" };
        try {
            cursor = database.query("def", columns, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            UiUtils.showToast(R.string.region_file_err);
        }
        ArrayList<Region> provinces = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Region region = new Region();
                region.id = cursor.getInt(0);
                region.name = cursor.getString(1);
                region.level = 1;
                provinces.add(region);
            }
            cursor.close();
        }
        if (provinces.size() == 0) {
            PrefsHelper.putInt("prefer_copy_region", 0);
        }
        return provinces;
    }

    public synchronized ArrayList<Region> getChildRegions(Region parent) {
        if (database == null || !database.isOpen()) {
            open();
        }
        Cursor cursor = null;
        int parentLevel = parent.level;
        // Children sit one level below the parent. For example, a parent with id 11 and level 1
        // queries link for fromid 11 and level 2, and the results are tagged level 2.
        int targetLevel = parentLevel + 1;
        String sql = "select def.id, def.name from def where def.id in "
            + " (select link.toid from link where link.fromid = ? and link.level = ?)";
        String[] parentRegion = new String[] { parent.id + "", targetLevel + "" };
        try {
            cursor = database.rawQuery(sql, parentRegion);
        } catch (Exception e) {
            UiUtils.showToast(R.string.region_file_err);
        }
        ArrayList<Region> regions = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Region region = new Region();
                region.id = cursor.getInt(0);
                region.name = cursor.getString(1);
                region.level = targetLevel;
                regions.add(region);
            }
            cursor.close();
        }
        // Any empty result resets the copy flag, including one for a region that simply has no
        // children.
        if (regions.size() == 0) {
            PrefsHelper.putInt("prefer_copy_region", 0);
        }
        return regions;
    }
}
