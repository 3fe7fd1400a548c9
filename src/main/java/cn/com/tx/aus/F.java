/*
 * Shared static state for the whole app: the signed-in user, the local picture folder and the
 * server base URL. The URL comes from the aus.server system property, with a local default, and
 * can be reassigned.
 */
package cn.com.tx.aus;

import android.os.Environment;

import cn.com.tx.aus.dao.domain.UserDo;

public class F {

    public static UserDo user;

    public static final String USER_PIC_LOCAL = Environment.getExternalStorageDirectory() + "/aus/pic";

    public static String SERVER = System.getProperty("aus.server", "http://localhost:8090");
}
