/*
 * Applies a profile fetched by VipInfoRunnable: it copies the profile's vip and coin into F.user,
 * then asks the activity to redraw with them. F.user must be set, and all other fields of the
 * fetched profile are left unused.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.Tab4MeActivity;
import cn.com.tx.aus.dao.domain.UserDo;

public class VipInfoHandler extends Handler {

    private final Tab4MeActivity activity;

    public VipInfoHandler(Looper looper, Tab4MeActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UserDo user = (UserDo) msg.obj;
        F.user.setVip(user.getVip());
        F.user.setCoin(user.getCoin());
        activity.refreshVipInfo(user.getVip(), user.getCoin());
    }
}
