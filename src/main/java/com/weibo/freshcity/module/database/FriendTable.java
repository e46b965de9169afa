/*
 * Stores the user's friend list in the SQLite table t_friend and rebuilds it as a map from first
 * letter to friends. saveFriends replaces the whole table in one transaction. loadFriends reads
 * every row back and regroups the rows by their stored first_alphabet value. toContentValues and
 * fromCursor translate between a WeiboFriend and a row. Each read and write opens a connection
 * from DatabaseManager and hands it back through closeDatabase, while upgrade and the SQL builders
 * work on a database the caller already holds.
 */
package com.weibo.freshcity.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import com.weibo.freshcity.data.entity.WeiboFriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @link com.weibo.freshcity.data.entity.WeiboFriend
 */
public class FriendTable {
    public static String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ")
            .append("t_friend")
            .append(" (")
            .append(getColumnDefinitions())
            .append(")");
        return sql.toString();
    }

    /**
     * Column order here fixes the positions fromCursor reads: 0 friend_id, 1 name, 2 avatar_hd, 3
     * verified_type, 4 first_alphabet. Adding or reordering columns must be mirrored there.
     */
    private static String getColumnDefinitions() {
        StringBuilder def = new StringBuilder();
        def.append("friend_id integer primary key")
            .append(", name varchar(256)")
            .append(", avatar_hd varchar(256)")
            .append(", verified_type integer")
            .append(", first_alphabet integer");
        return def.toString();
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + "t_friend";
    }


    /**
     * Replaces all stored friends, with the delete and every insert inside one transaction. A null
     * map leaves the table untouched, and null or empty lists are skipped. The map keys themselves
     * are not stored; on load the grouping comes back from each friend's first_alphabet. With
     * CONFLICT_IGNORE, a friend_id that appears twice keeps its first insert.
     */
    public static void saveFriends(Map<Character, List<WeiboFriend>> friends) {
        if (friends != null) {
            SQLiteDatabase writableDatabase = DatabaseManager.openWriteDatabase();
            writableDatabase.beginTransaction();

            writableDatabase.delete("t_friend", null, null);
            for (Character key : friends.keySet()) {
                List<WeiboFriend> weiboFriends = friends.get(key);
                if (weiboFriends != null && weiboFriends.size() > 0) {
                    for (WeiboFriend friend : weiboFriends) {
                        ContentValues values = toContentValues(friend);
                        writableDatabase.insertWithOnConflict("t_friend", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }

                }
            }
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            DatabaseManager.closeDatabase(writableDatabase);
        }
    }

    /**
     * Returns an empty map when the table is empty or the query yields no cursor. Each row's
     * first_alphabet becomes its key, and a list is created the first time a letter is seen. For
     * example, rows stored with 65 and 66 give the keys 'A' and 'B'.
     */
    public static Map<Character, List<WeiboFriend>> loadFriends() {
        Map<Character, List<WeiboFriend>> friends = new ArrayMap<>();
        SQLiteDatabase readableDatabase = DatabaseManager.openReadDatabase();
        Cursor cursor = readableDatabase.query("t_friend", null, null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    WeiboFriend friend = fromCursor(cursor);
                    char key = friend.firstAlphabet;
                    List<WeiboFriend> value = friends.get(key);
                    if (value == null) {
                        value = new ArrayList<WeiboFriend>();
                        friends.put(key, value);
                    }
                    value.add(friend);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        DatabaseManager.closeDatabase(readableDatabase);

        return friends;
    }

    public static ContentValues toContentValues(WeiboFriend friend) {
        ContentValues values = new ContentValues();
        values.put("friend_id", friend.id);
        values.put("name", friend.name);
        values.put("avatar_hd", friend.avatarHd);
        values.put("verified_type", friend.getVType());
        // The char is stored as its numeric code, so 'A' is saved as 65 and restored by the cast
        // in fromCursor.
        values.put("first_alphabet", (int) friend.firstAlphabet);
        return values;
    }

    /**
     * Reads by column index, which relies on a query that returns all columns in table order, as
     * loadFriends does with a null column list.
     */
    public static WeiboFriend fromCursor(Cursor cursor) {
        WeiboFriend friend = new WeiboFriend();
        friend.id = cursor.getInt(0);
        friend.name = cursor.getString(1);
        friend.avatarHd = cursor.getString(2);
        friend.vType = cursor.getInt(3);
        friend.firstAlphabet = (char) cursor.getInt(4);
        return friend;
    }

    /**
     * Empties the table without a transaction; the table itself stays.
     */
    public static void clearFriends() {
        SQLiteDatabase writableDatabase = DatabaseManager.openWriteDatabase();
        writableDatabase.delete("t_friend", null, null);
        DatabaseManager.closeDatabase(writableDatabase);
    }

    /**
     * Versions below 2 had no friend table, so it is created, and CREATE TABLE IF NOT EXISTS makes
     * this harmless if it already exists. Coming from version 12, the table is dropped and
     * rebuilt, which discards the stored friends.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 2) {
            db.execSQL(getCreateSql());
        }

        if (oldVersion == 12) {
            db.execSQL(getDropSql());
            db.execSQL(getCreateSql());
        }
    }
}
