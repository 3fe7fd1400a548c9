/*
 * Shows a platform alert with the given message and a single "确定" button that only closes it.
 */
package cn.com.tx.aus.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static void newAlertDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
