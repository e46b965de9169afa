/*
 * Opens the app's single SQLite database, creates its three tables on first use, and migrates them
 * when DATABASE_VERSION is higher than the stored version. The SQL and migration steps for each
 * table come from that table's own class. This class runs them in a fixed order and rebuilds all
 * tables when a migration throws.
 */
package com.weibo.freshcity.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "freshcity.db";
    /**
     * Raising this number makes the next open call onUpgrade with the stored version as
     * oldVersion; each upgrade method compares oldVersion against its own thresholds.
     */
    private static final int DATABASE_VERSION = 14;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Keeps one helper per process and stores only the application context, not the short-lived
     * context the caller may pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creating all tables in one transaction keeps a partial schema from being committed. The
        // exception is printed and rethrown, so it reaches the caller.
        db.beginTransaction();
        try {
            createTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            FriendTable.upgrade(db, oldVersion);
            FreshDraftDao.upgrade(db, oldVersion);
            ArticleDraftDao.upgrade(db, oldVersion);
        } catch (Throwable t) {
            // Any failed migration falls back to recreating every table
            t.printStackTrace();
            // Dropping before creating matters here: with IF NOT EXISTS, a half-migrated table
            // would otherwise be kept as it is. The rebuild clears the data of all three tables.
            dropTables(db);
            createTables(db);
        }

    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(FriendTable.getCreateSql());
        db.execSQL(FreshDraftDao.createTableSql());
        db.execSQL(ArticleDraftDao.createTableSql());
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL(FriendTable.getDropSql());
        db.execSQL(FreshDraftDao.dropTableSql());
        db.execSQL(ArticleDraftDao.dropTableSql());
    }
}
