/*
 * Main-thread end of a love-tree page load: it receives the list that LoveTreeLoadRunnable posts,
 * caches it, and passes it to the activity. what 1 means a reload and any other value means load
 * more. A null list means the request failed, so the activity resets that side with the same what
 * value and closes its loading dialog.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.Tab5LoveActivity;
import cn.com.tx.aus.dao.LoveTreeDao;
import cn.com.tx.aus.dao.domain.LoveTreeDo;

import java.util.List;

public class LoveTreeHandler extends Handler {

    private final Tab5LoveActivity activity;
    private final LoveTreeDao loveTreeDao;

    public LoveTreeHandler(Looper looper, Tab5LoveActivity activity) {
        super(looper);
        this.activity = activity;
        // One dao per handler; the dao closes its database after each save.
        loveTreeDao = new LoveTreeDao(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        List<LoveTreeDo> list = (List<LoveTreeDo>) msg.obj;
        if (list == null) {
            activity.resetList(msg.what);
            activity.dismissLoadingDialog();
            return;
        }
        // The page is cached before the activity sees it; an empty page writes nothing but still
        // reaches reload or loadmore.
        loveTreeDao.saveLoveTree(list);
        if (msg.what == 1) {
            activity.reload(list);
        } else {
            activity.loadmore(list);
        }
    }
}
