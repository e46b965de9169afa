/*
 * Serializes database access: readers share a read lock, and a writer holds the write lock alone
 * from open until closeDatabase. init must run before any open, and each open must be paired with
 * one closeDatabase on the same thread.
 */
package com.weibo.freshcity.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseManager {

    private static DatabaseHelper helper;
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static synchronized void init(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public static SQLiteDatabase openReadDatabase() {
        lock.readLock().lock();
        // The class monitor keeps getReadableDatabase from running while closeDatabase is closing
        // the shared connection.
        synchronized (DatabaseManager.class) {
            try {
                return helper.getReadableDatabase();
            } catch (RuntimeException e) {
                lock.readLock().unlock();
                throw e;
            }
        }
    }

    public static SQLiteDatabase openWriteDatabase() {
        lock.writeLock().lock();
        try {
            return helper.getWritableDatabase();
        } catch (RuntimeException e) {
            lock.writeLock().unlock();
            throw e;
        }
    }

    // Releases the lock taken by openReadDatabase/openWriteDatabase; a readable database is only
    // closed by the last reader
    public static void closeDatabase(SQLiteDatabase db) {
        if (lock.isWriteLocked()) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            lock.writeLock().unlock();
        } else {
            synchronized (DatabaseManager.class) {
                // getReadLockCount counts holds across all threads. With two readers open, the
                // first to close sees 2 and leaves the database open, and the second sees 1 and
                // closes it.
                if (lock.getReadLockCount() <= 1 && db != null && db.isOpen()) {
                    db.close();
                }
                lock.readLock().unlock();
            }
        }
    }

}
