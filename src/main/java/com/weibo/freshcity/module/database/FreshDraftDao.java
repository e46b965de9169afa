/*
 * Stores short fresh-post drafts in the SQLite table t_publishing_fresh and converts between rows
 * and FreshDraft objects. Public methods get the database from DatabaseManager and return it
 * through closeDatabase, which keeps reads and writes under the shared lock. fillValues spreads
 * the POI over separate poi_* columns and writes images and topics as JSON. readDraft rebuilds the
 * POI from those columns. DatabaseHelper uses the schema methods and upgrade, which applies each
 * needed migration step in turn.
 */
package com.weibo.freshcity.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FreshDraftDao {

    static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS t_publishing_fresh"
                + " (" + columnsSql() + ")";
    }

    /**
     * Unlike the article table, this table keeps the POI as one column per field, so fillValues
     * and readDraft must use the same poi_* names. poi_area_name and topic_list are the columns
     * that upgrade adds for versions 11 and 14.
     */
    private static String columnsSql() {
        return "_id integer primary key autoincrement, "
                + "site_id integer, "
                + "user_id varchar, "
                + "content varchar, "
                + "images varchar, "
                + "status integer, "
                + "create_time varchar, "
                + "sync_weibo integer, "
                + "publish_type integer, "
                + "weibo_poi_id varchar, "
                + "poi_id integer, "
                + "poi_type integer, "
                + "poi_lon double, "
                + "poi_lat double, "
                + "poi_place varchar, "
                + "poi_address varchar, "
                + "poi_area_name varchar, "
                + "topic_list varchar "
                ;
    }

    static String dropTableSql() {
        return "DROP TABLE IF EXISTS t_publishing_fresh";
    }

    /**
     * Below version 10 the table is rebuilt empty. From version 10 on, each later step runs when
     * oldVersion is below its threshold, so several steps can run in one call. For example,
     * oldVersion 10 adds poi_area_name, rewrites create_time and adds topic_list, while oldVersion
     * 12 or 13 only adds topic_list.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 10) {
            db.execSQL(dropTableSql());
            db.execSQL(createTableSql());
        } else {
            if (oldVersion < 11) {
                db.execSQL("ALTER TABLE t_publishing_fresh"
                        + " ADD " + "poi_area_name varchar ");
            }
            if (oldVersion < 12) {
                // Rewrite create_time values stored as milliseconds into formatted dates
                Map<Integer, String> timeMap = new ArrayMap<>();
                // All ids and times are read into the map and the cursor is closed before any
                // update runs, so no row is changed while the cursor is still iterating.
                Cursor cursor = db.query("t_publishing_fresh", new String[]{"_id", "create_time"},
                        null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            timeMap.put(cursor.getInt(cursor.getColumnIndex("_id")),
                                    cursor.getString(cursor.getColumnIndex("create_time")));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                if (timeMap.size() > 0) {
                    // The updates run in one transaction so they are committed together.
                    db.beginTransaction();
                    for (Map.Entry<Integer, String> pair : timeMap.entrySet()) {
                        // Only values that parseLong turns into something other than -1 are
                        // rewritten; each becomes the date text that DateUtils.formatDateTime
                        // gives for that millisecond instant.
                        long longTime = ParseUtils.parseLong(pair.getValue(), -1L);
                        if (longTime != -1) {
                            String time = DateUtils.formatDateTime(new Date(longTime));

                            String[] args = new String[]{String.valueOf(pair.getKey())};

                            ContentValues cv = new ContentValues();
                            cv.put("create_time", time);

                            db.update("t_publishing_fresh", cv, "_id"
                                    + "=?", args);
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            // This step does not depend on the earlier ones, so any database at version 10 through
            // 13 gets topic_list exactly once; below 10, the rebuilt table already has the column.
            if (oldVersion < 14) {
                db.execSQL("ALTER TABLE t_publishing_fresh ADD "
                        + "topic_list varchar ");
            }
        }
    }

    /**
     * Inserts the draft and reads the stored row back, so the returned draft carries its database
     * _id; null input returns null and opens nothing.
     */
    public static FreshDraft insertDraft(FreshDraft draft) {
        FreshDraft result = null;
        if (draft != null) {
            long rowId;
            SQLiteDatabase db = DatabaseManager.openWriteDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            fillValues(draft, cv);
            rowId = db.insertWithOnConflict("t_publishing_fresh", null,
                    cv, SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
            // The read-back runs on the same connection before endTransaction, so it sees the new
            // row; rowid equals _id because _id is an integer primary key.
            Cursor cursor = db.rawQuery("select rowid, * from t_publishing_fresh where rowid=?",
                    new String[]{String.valueOf(rowId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = readDraft(cursor);
                }
                cursor.close();
            }
            db.endTransaction();
            DatabaseManager.closeDatabase(db);
        }
        return result;
    }

    /**
     * Returns true only if a row with that local id existed and was deleted.
     */
    public static boolean deleteDraft(long localId) {
        int rowsAffected;
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        rowsAffected = db.delete("t_publishing_fresh", "_id"
                + "=?", new String[]{String.valueOf(localId)});
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseManager.closeDatabase(db);
        return rowsAffected > 0;
    }

    /**
     * Returns the user's drafts for one site with status -2 or -1, newest first by the create_time
     * text.
     */
    public static ArrayList<FreshDraft> getDraftsByUserAndSite(long userId, int siteId) {
        ArrayList<FreshDraft> result = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_publishing_fresh", null,
                "user_id=? AND "
                        + "site_id=? AND ("
                        + "status=? OR "
                        + "status=?)",
                new String[]{String.valueOf(userId), String.valueOf(siteId),
                        String.valueOf(-2),
                        String.valueOf(-1)},
                null,
                null,
                "create_time DESC",
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(readDraft(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        DatabaseManager.closeDatabase(db);
        return result;
    }

    /**
     * Returns all of one user's drafts regardless of status, newest first, or an empty list when
     * there are none.
     */
    public static ArrayList<FreshDraft> getDraftsByUser(long userId) {
        ArrayList<FreshDraft> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_publishing_fresh", null,
                "user_id=?",
                new String[]{String.valueOf(userId)},
                null,
                null,
                "create_time DESC",
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(readDraft(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        DatabaseManager.closeDatabase(db);
        return result;
    }

    /**
     * COUNT(*) gives one row, so the loop assigns once; 0 comes back only if no row is returned.
     */
    public static int countByUser(long userId) {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        String sql = "SELECT COUNT(*) FROM t_publishing_fresh WHERE " + "user_id"
                + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        DatabaseManager.closeDatabase(db);
        return count;
    }

    /**
     * Returns only the user's drafts with status -1, newest first.
     */
    public static ArrayList<FreshDraft> getFailedDrafts(long userId) {
        ArrayList<FreshDraft> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_publishing_fresh", null,
                "user_id=? AND "
                        + "status=?",
                new String[]{String.valueOf(userId),
                        String.valueOf(-1)},
                null,
                null,
                "create_time DESC",
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(readDraft(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        DatabaseManager.closeDatabase(db);
        return result;
    }

    /**
     * Changes only the status column; the other stored fields stay as they are, and an unknown
     * localId changes nothing.
     */
    public static void updateStatus(long localId, int status) {
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        String[] args = new String[]{String.valueOf(localId)};

        ContentValues cv = new ContentValues();
        cv.put("status", status);

        db.update("t_publishing_fresh", cv, "_id"
                + "=?", args);
        db.setTransactionSuccessful();

        db.endTransaction();

        DatabaseManager.closeDatabase(db);
    }

    /**
     * Rewrites every column except _id in the row matching draft.getLocalId(); when no row
     * matches, nothing changes.
     */
    public static void updateDraft(FreshDraft draft) {
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        fillValues(draft, cv);
        db.update("t_publishing_fresh", cv, "_id=?", new String[]{String.valueOf(draft.getLocalId())});
        db.setTransactionSuccessful();
        db.endTransaction();

        DatabaseManager.closeDatabase(db);
    }

    /**
     * Deletes all of the user's drafts, whatever their status, and does not return the count.
     */
    public static void deleteByUser(long userId) {
        String[] args = new String[]{String.valueOf(userId)};

        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.delete("t_publishing_fresh", "user_id"
                + "=?", args);
        DatabaseManager.closeDatabase(db);
    }

    private static void fillValues(FreshDraft draft, ContentValues cv) {
        cv.put("site_id", draft.siteId);
        cv.put("user_id", draft.userId);
        cv.put("content", draft.content);
        cv.put("status", draft.status);
        cv.put("create_time", draft.createTime);
        // Stored as 1 or 0, and readDraft treats only 1 as true.
        cv.put("sync_weibo", draft.syncWeibo ? 1 : 0);
        cv.put("publish_type", draft.publishType);

        // The whole image list goes into one JSON string column, which readDraft decodes back into
        // a List of FreshImage.
        cv.put("images", GsonUtil.toJson(draft.images));

        // With no poi, the poi_* columns are set to NULL, so updates clear the earlier values.
        if (draft.poi != null) {
            cv.put("weibo_poi_id", draft.poi.poi);
            cv.put("poi_id", draft.poi.id);
            cv.put("poi_type", draft.poi.type);
            cv.put("poi_lon", draft.poi.lon);
            cv.put("poi_lat", draft.poi.lat);
            cv.put("poi_place", draft.poi.name);
            cv.put("poi_address", draft.poi.address);
            // The area name comes from PoiHelper.getTagName first, and from the POI's own areaName
            // when that result is null or empty.
            String areaName = PoiHelper.getTagName(draft.poi);
            if (TextUtils.isEmpty(areaName)) {
                areaName = draft.poi.areaName;
            }
            cv.put("poi_area_name", areaName);
        } else {
            for (String column : new String[]{"weibo_poi_id", "poi_id", "poi_type", "poi_lon",
                    "poi_lat", "poi_place", "poi_address", "poi_area_name"}) {
                cv.putNull(column);
            }
        }
        // An empty topic list is written as NULL, the same as a null one.
        if (draft.topics != null && draft.topics.size() > 0) {
            cv.put("topic_list", GsonUtil.toJson(draft.topics));
        } else {
            cv.putNull("topic_list");
        }
    }

    /**
     * Builds a draft from the current cursor row, finding every column by name; it does not
     * advance the cursor.
     */
    private static FreshDraft readDraft(Cursor cursor) {
        FreshDraft draft = new FreshDraft();
        draft.id = cursor.getInt(cursor.getColumnIndex("_id"));
        draft.siteId = cursor.getInt(cursor.getColumnIndex("site_id"));
        draft.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        draft.content = cursor.getString(cursor.getColumnIndex("content"));
        draft.status = cursor.getInt(cursor.getColumnIndex("status"));
        draft.createTime = cursor.getString(cursor.getColumnIndex("create_time"));
        draft.syncWeibo = cursor.getInt(cursor.getColumnIndex("sync_weibo")) == 1;
        draft.publishType = cursor.getInt(cursor.getColumnIndex("publish_type"));
        draft.images = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("images")),
                new TypeToken<List<FreshImage>>() {}.getType());
        // A POI object is always built from the poi_* columns, even when they hold NULL. It is
        // assigned to draft.poi only when PoiHelper.hasPoiInfo accepts it; otherwise draft.poi is
        // not set here.
        ArticlePOI articlePOI = new ArticlePOI();
        articlePOI.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
        articlePOI.type = cursor.getInt(cursor.getColumnIndex("poi_type"));
        articlePOI.poi = cursor.getString(cursor.getColumnIndex("weibo_poi_id"));
        articlePOI.lon = cursor.getDouble(cursor.getColumnIndex("poi_lon"));
        articlePOI.lat = cursor.getDouble(cursor.getColumnIndex("poi_lat"));
        articlePOI.name = cursor.getString(cursor.getColumnIndex("poi_place"));
        articlePOI.address = cursor.getString(cursor.getColumnIndex("poi_address"));
        articlePOI.areaName = cursor.getString(cursor.getColumnIndex("poi_area_name"));
        if (PoiHelper.hasPoiInfo(articlePOI)) {
            draft.poi = articlePOI;
        }
        // topic_list is NULL for drafts saved without topics and for rows that existed before
        // upgrade added the column.
        draft.topics = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("topic_list")),
                new TypeToken<List<Topic>>(){}.getType());
        return draft;
    }
}
