/*
 * Ties BaseDao to the user_photo table, so clear() empties its rows.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

public class UserPhotoDao extends BaseDao {

    public UserPhotoDao(Context context) {
        super(context, "user_photo");
    }
}
