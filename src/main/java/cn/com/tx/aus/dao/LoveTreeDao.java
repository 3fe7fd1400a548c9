/*
 * Caches LoveTreeDo items as Gson JSON in love_tree, keyed by id, with utime stored in its own
 * column for ordering and filtering. saveLoveTree upserts each item. getLoveTreeCache returns the
 * items strictly older than a given time, newest first. Both methods close the helper when they
 * finish.
 */
package cn.com.tx.aus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import cn.com.tx.aus.dao.domain.LoveTreeDo;

import java.util.ArrayList;
import java.util.List;

public class LoveTreeDao extends BaseDao {

    private static final Gson GSON = new Gson();

    public LoveTreeDao(Context context) {
        super(context, "love_tree");
    }

    public List<LoveTreeDo> getLoveTreeCache(long time) {
        List<LoveTreeDo> list = new ArrayList<LoveTreeDo>();
        // Filters on utime < time and sorts by utime descending. Long.MAX_VALUE returns every
        // cached row, and passing the oldest utime already shown returns the older rows that
        // follow it.
        Cursor c = getReadableDatabase().query("love_tree", new String[]{"data"}, "utime < ?",
                new String[]{String.valueOf(time)}, null, null, "utime DESC");
        while (c.moveToNext()) {
            list.add(GSON.fromJson(c.getString(0), LoveTreeDo.class));
        }
        c.close();
        // Closes the database after reading; the next call opens it again.
        close();
        return list;
    }

    public void saveLoveTree(List<LoveTreeDo> list) {
        for (LoveTreeDo item : list) {
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("utime", item.getUtime());
            values.put("data", GSON.toJson(item));
            // replace acts as an insert-or-replace on the id key, so an item saved twice, for
            // example from overlapping pages, ends up as one row.
            getWritableDatabase().replace("love_tree", null, values);
        }
        close();
    }
}
