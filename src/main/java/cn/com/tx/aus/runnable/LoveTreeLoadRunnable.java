/*
 * Runs on a worker thread: it fetches the posts for the given time from the lovetree endpoint and
 * posts the parsed list to the handler. The server's LoveTreeDo[] JSON is wrapped in a list.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import com.google.gson.Gson;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.LoveTreeDo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/** what: 1 reload, 2 load more; obj: the page, or null when it failed. */
public class LoveTreeLoadRunnable implements Runnable {

    private final long time;
    private final boolean refresh;
    private final Handler handler;

    public LoveTreeLoadRunnable(long time, boolean refresh, Handler handler) {
        this.time = time;
        this.refresh = refresh;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<LoveTreeDo> list = null;
        try (InputStreamReader in = new InputStreamReader(new URL(F.SERVER + "/lovetree?time=" + time).openStream(),
                "UTF-8")) {
            // Arrays.asList returns a fixed-size list, so receivers must not add items to it or
            // remove items from it.
            list = Arrays.asList(new Gson().fromJson(in, LoveTreeDo[].class));
        } catch (IOException e) {
            // list stays null: a failure
        }
        // The message is sent even when the list is null, so the UI can stop waiting.
        handler.obtainMessage(refresh ? 1 : 2, list).sendToTarget();
    }
}
