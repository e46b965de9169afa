/*
 * Stores long-form article drafts in the SQLite table t_pgc_draft, one row per draft, and converts
 * between rows and ArticleDraft objects. Every public method gets a database from DatabaseManager
 * and returns it through closeDatabase, which holds the read or write lock for the length of the
 * call. fillValues flattens a draft into columns, writing the body, the first POI and the topic
 * list as JSON strings. readDraft reverses this for each row a query returns. DatabaseHelper calls
 * createTableSql, dropTableSql and upgrade to build and migrate the schema.
 */
package com.weibo.freshcity.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.json.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleDraftDao {

    /**
     * DatabaseHelper runs this on a fresh install and when a failed migration rebuilds every
     * table; IF NOT EXISTS lets it run without error on a database that already has the table.
     */
    static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS t_pgc_draft"
                + " (" + columnsSql() + ")";
    }

    /**
     * fillValues and readDraft address columns by name, so any rename here must be made there too.
     * _id is the local id that updateDraft, deleteDraft and updateStatus match on, and topic_list
     * is the column that upgrade adds for schema version 14.
     */
    private static String columnsSql() {
        return "_id integer primary key autoincrement, "
                + "site_id integer, "
                + "user_id varchar, "
                + "create_time varchar, "
                + "sync_weibo integer, "
                + "poi varchar, "
                + "body varchar, "
                + "type integer, "
                + "status integer, "
                + "full_image varchar, "
                + "title varchar, "
                + "intro varchar, "
                + "topic_list varchar "
                ;
    }

    static String dropTableSql() {
        return "DROP TABLE IF EXISTS t_pgc_draft";
    }

    /**
     * Below version 12 the table is dropped and rebuilt, losing its rows, and the rebuilt table
     * already has topic_list. That is why the ALTER sits in an else branch: running it after the
     * rebuild would fail on a duplicate column. For example, oldVersion 9 recreates the table,
     * oldVersion 13 only adds topic_list, and oldVersion 14 changes nothing.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 12) {
            db.execSQL(dropTableSql());
            db.execSQL(createTableSql());
        } else if (oldVersion < 14) {
            db.execSQL("ALTER TABLE t_pgc_draft ADD "
                    + "topic_list varchar ");
        }
    }

    /**
     * Returns the drafts of every user, newest first; create_time is declared varchar, so the
     * order comes from comparing its stored text.
     */
    public static ArrayList<ArticleDraft> getAllDrafts() {
        ArrayList<ArticleDraft> result = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_pgc_draft", null, null, null, null, null,
                "create_time DESC", null);

        if (cursor != null) {
            // moveToFirst is false for an empty result, so the do/while never reads a row that is
            // not there and the list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    result.add(readDraft(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Releases the read lock taken by openReadDatabase; without this call, a later
        // openWriteDatabase would wait forever.
        DatabaseManager.closeDatabase(db);
        return result;
    }

    /**
     * Like getAllDrafts, but limited to one user; the id is bound as its decimal string to match
     * the varchar user_id column.
     */
    public static ArrayList<ArticleDraft> getDraftsByUser(long userId) {
        ArrayList<ArticleDraft> result = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_pgc_draft", null,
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
     * COUNT(*) yields exactly one row, so the loop assigns once; for a user with three drafts it
     * returns 3, and count stays 0 only if no row comes back.
     */
    public static int countByUser(long userId) {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        String sql = "SELECT COUNT(*) FROM t_pgc_draft WHERE " + "user_id"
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
     * Deletes every draft row of the user, whatever its status; the number of rows removed is not
     * returned.
     */
    public static void deleteByUser(long userId) {
        String[] args = new String[]{String.valueOf(userId)};

        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.delete("t_pgc_draft", "user_id"
                + "=?", args);
        DatabaseManager.closeDatabase(db);
    }

    /**
     * Overwrites every column except _id in the row whose _id equals draft.getLocalId(). If no row
     * matches, nothing changes and no error is raised.
     */
    public static void updateDraft(ArticleDraft draft) {
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        fillValues(draft, cv);
        db.update("t_pgc_draft", cv, "_id=?", new String[]{String.valueOf(draft.getLocalId())});
        db.setTransactionSuccessful();
        db.endTransaction();

        DatabaseManager.closeDatabase(db);
    }

    /**
     * Inserts the draft and reads the stored row back, so the result carries the _id the database
     * assigned; null input returns null without opening the database.
     */
    public static ArticleDraft insertDraft(ArticleDraft draft) {
        ArticleDraft result = null;
        if (draft != null) {
            long rowId;
            SQLiteDatabase db = DatabaseManager.openWriteDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            fillValues(draft, cv);
            // fillValues never sets _id, so the autoincrement key supplies a new value for each
            // insert.
            rowId = db.insertWithOnConflict("t_pgc_draft", null,
                    cv, SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
            // The read-back runs on the same connection before endTransaction, so it sees the new
            // row. rowid equals _id because _id is an integer primary key, and readDraft finds _id
            // by name.
            Cursor cursor = db.rawQuery("select rowid, * from t_pgc_draft where rowid=?",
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
     * Returns true only when a row with that local id existed and was removed.
     */
    public static boolean deleteDraft(long localId) {
        int rowsAffected;
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        rowsAffected = db.delete("t_pgc_draft", "_id"
                + "=?", new String[]{String.valueOf(localId)});
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseManager.closeDatabase(db);
        return rowsAffected > 0;
    }

    /**
     * Returns the user's drafts whose status is -1, newest first.
     */
    public static ArrayList<ArticleDraft> getFailedDrafts(long userId) {
        ArrayList<ArticleDraft> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_pgc_draft", null,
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
     * Changes only the status column, leaving the rest of the stored draft as it is; an unknown
     * localId updates nothing.
     */
    public static void updateStatus(long localId, int status) {
        SQLiteDatabase db = DatabaseManager.openWriteDatabase();
        db.beginTransaction();
        String[] args = new String[]{String.valueOf(localId)};

        ContentValues cv = new ContentValues();
        cv.put("status", status);

        db.update("t_pgc_draft", cv, "_id"
                + "=?", args);
        db.setTransactionSuccessful();

        db.endTransaction();

        DatabaseManager.closeDatabase(db);
    }

    /**
     * Returns the user's drafts for one site whose status is -2 or -1, newest first; rows with any
     * other status are left out.
     */
    public static ArrayList<ArticleDraft> getDraftsByUserAndSite(long userId, int siteId) {
        ArrayList<ArticleDraft> result = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.openReadDatabase();
        Cursor cursor = db.query("t_pgc_draft", null,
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
     * poi and topic_list are put only when present. Otherwise they are set to NULL, so
     * updateDraft clears any previous values.
     */
    private static void fillValues(ArticleDraft draft, ContentValues cv) {
        cv.put("site_id", draft.siteId);
        cv.put("user_id", draft.userId);
        cv.put("create_time", draft.createTime);
        // Stored as 1 or 0, and readDraft treats only 1 as true.
        cv.put("sync_weibo", draft.syncWeibo ? 1 : 0);
        cv.put("type", draft.type);
        cv.put("status", draft.status);
        cv.put("full_image", draft.fullImage);
        cv.put("title", draft.title);
        cv.put("intro", draft.intro);
        // The whole nested body list goes into the single body column as one JSON string.
        cv.put("body", GsonUtil.toJson(draft.bodyList));
        // Only the one POI that ContentUtil.getFirstPoi picks is stored, so a draft with several
        // POIs keeps just that one after a save and reload.
        ArticlePOI poi = ContentUtil.getFirstPoi(draft);
        if (poi != null) {
            cv.put("poi", GsonUtil.toJson(poi));
        } else {
            cv.putNull("poi");
        }
        if (draft.topics != null && draft.topics.size() > 0) {
            cv.put("topic_list", GsonUtil.toJson(draft.topics));
        } else {
            cv.putNull("topic_list");
        }
    }

    /**
     * Builds a draft from the row under the cursor. It finds each column by name, so the column
     * order of the query does not matter, and it never moves the cursor.
     */
    private static ArticleDraft readDraft(Cursor cursor) {
        ArticleDraft draft = new ArticleDraft();

        draft.id = cursor.getInt(cursor.getColumnIndex("_id"));
        draft.siteId = cursor.getInt(cursor.getColumnIndex("site_id"));
        draft.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        draft.createTime = cursor.getString(cursor.getColumnIndex("create_time"));
        draft.syncWeibo = cursor.getInt(cursor.getColumnIndex("sync_weibo")) == 1;
        draft.type = cursor.getInt(cursor.getColumnIndex("type"));
        draft.status = cursor.getInt(cursor.getColumnIndex("status"));
        draft.fullImage = cursor.getString(cursor.getColumnIndex("full_image"));
        draft.title = cursor.getString(cursor.getColumnIndex("title"));
        draft.intro = cursor.getString(cursor.getColumnIndex("intro"));

        List<List<ArticleElement>> bodyList = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("body")),
                new TypeToken<List<List<ArticleElement>>>() {}.getType());
        draft.bodyList = bodyList;

        // pois always ends up as a non-null list, holding at most the one stored POI and only when
        // PoiHelper.hasPoiInfo accepts it.
        ArticlePOI poi = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("poi")),
                ArticlePOI.class);
        draft.pois = new ArrayList<>();
        if (PoiHelper.hasPoiInfo(poi)) {
            draft.pois.add(poi);
        }
        // topic_list is NULL for drafts saved without topics and for rows that existed before
        // upgrade added the column.
        draft.topics = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("topic_list")),
                new TypeToken<List<Topic>>(){}.getType());

        return draft;
    }
}
