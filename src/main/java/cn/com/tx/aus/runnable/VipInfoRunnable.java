/*
 * Fetches the signed-in user's profile by F.user's uid and, if the read succeeds, posts it to the
 * handler as message 0. On an I/O error nothing is posted, so the screen keeps its current vip and
 * coin. F.user must be set before the task runs.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import com.google.gson.Gson;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class VipInfoRunnable implements Runnable {

    private final Handler handler;

    public VipInfoRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try (InputStreamReader in = new InputStreamReader(new URL(F.SERVER + "/user?uid=" + F.user.getUid())
                .openStream(), "UTF-8")) {
            handler.obtainMessage(0, new Gson().fromJson(in, UserDo.class)).sendToTarget();
        } catch (IOException e) {
            // nothing changes
        }
    }
}
