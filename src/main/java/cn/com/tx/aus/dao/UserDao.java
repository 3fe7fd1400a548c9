/*
 * Ties BaseDao to the user table, so clear() empties user rows.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

public class UserDao extends BaseDao {

    public UserDao(Context context) {
        super(context, "user");
    }
}
