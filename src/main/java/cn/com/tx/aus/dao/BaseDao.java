/*
 * SQLite helper for the shared aus.db file at version 1. Each subclass opens the same file and
 * names the one table that clear() empties. onCreate builds every table at once, so the first open
 * through any subclass creates the whole schema.
 */
package cn.com.tx.aus.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDao extends SQLiteOpenHelper {

    /**
     * Generic tables holding an id key and a text payload. love_tree is created separately because
     * it also needs a utime column for ordering.
     */
    private static final String[] TABLES = {"user", "user_photo", "user_want", "chat", "recommend"};

    private final String table;

    protected BaseDao(Context context, String table) {
        super(context, "aus.db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String name : TABLES) {
            db.execSQL("CREATE TABLE " + name + " (id INTEGER PRIMARY KEY, data TEXT)");
        }
        db.execSQL("CREATE TABLE love_tree (id INTEGER PRIMARY KEY, utime INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row of this instance's table, then closes the helper's connection.
     */
    public void clear() {
        getWritableDatabase().delete(table, null, null);
        close();
    }
}
