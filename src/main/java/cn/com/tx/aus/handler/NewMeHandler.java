/*
 * Passes the outcome of the face upload to the activity on the handler's looper. what 1, as sent
 * by AmUserInfoRunnable on HTTP 200, means success; any other value means failure.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.Tab4MeActivity;

public class NewMeHandler extends Handler {

    private final Tab4MeActivity activity;

    public NewMeHandler(Looper looper, Tab4MeActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.updateFaceSuccess();
        } else {
            activity.updateFaceFail();
        }
    }
}
