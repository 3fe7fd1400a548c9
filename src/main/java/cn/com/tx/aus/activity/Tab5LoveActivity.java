/*
 * Shows a pull-to-refresh list of love tree posts, keeping only posts whose author's sex differs
 * from the signed-in user's. The first load and each header pull run LoveTreeLoadRunnable from
 * Long.MAX_VALUE, and reload replaces the list; a footer pull runs it from the time cursor, and
 * loadmore appends the next page. Both loads get the same LoveTreeHandler, bound to the looper of
 * onCreate's thread and this activity, and time is the shared cursor that these calls read and
 * move. The more button opens the post editor for SVIP users and otherwise offers to buy SVIP.
 */
package cn.com.tx.aus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ddpn.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.LoveTreeAdapter;
import cn.com.tx.aus.activity.adapter.PinnedHeaderListView;
import cn.com.tx.aus.activity.pullrefresh.PullToRefreshView;
import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.activity.widget.PagedView;
import cn.com.tx.aus.dao.LoveTreeDao;
import cn.com.tx.aus.dao.domain.LoveTreeDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.LoveTreeHandler;
import cn.com.tx.aus.runnable.LoveTreeLoadRunnable;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;

import java.util.ArrayList;
import java.util.List;

public class Tab5LoveActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    PinnedHeaderListView listView;
    PullToRefreshView mPullToRefreshView;
    TextView title;
    TextView option;
    View back;
    ImageView face;
    LayoutInflater lf;
    LoveTreeAdapter sectionedAdapter;
    List<LoveTreeDo> data;
    List<UserDo> testUserDoList;
    PagedView rdUserInfoPanel;
    LoveTreeDao loveTreeDao;
    LoveTreeHandler handler;
    /**
     * Cursor for load-more: Long.MAX_VALUE after initData and after each reload that keeps
     * entries, otherwise a utime taken from the list or from the last fetched page.
     */
    long time;
    String tmpUri = null;
    String finalUri = null;

    private static boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_love);
        initView();
        initData();
    }

    @SuppressLint("InlinedApi")
    private void initView() {
        title = (TextView) findViewById(R.id.title_name);
        back = findViewById(R.id.back);
        option = (TextView) findViewById(R.id.more);
        sectionedAdapter = new LoveTreeAdapter(Tab5LoveActivity.this);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);

    }

    /**
     * The cache lookup fills data but does not reach the adapter, which is first bound in reload;
     * data still gives load() a cursor if a footer pull comes before any reload.
     */
    private void initData() {
        title.setText("相亲");
        option.setVisibility(View.VISIBLE);
        option.setText("征婚");
        back.setOnClickListener(this);
        option.setOnClickListener(this);
        time = Long.MAX_VALUE;

        loveTreeDao = new LoveTreeDao(this);
        handler = new LoveTreeHandler(Looper.myLooper(), this);
        data = loveTreeDao.getLoveTreeCache(time);
        // A null cache becomes an empty list, so later size checks and the addAll in loadmore
        // never meet null.
        if (null == data) {
            data = new ArrayList<LoveTreeDo>();
        }

        // This dialog is dismissed in reload.
        showClipLoadingDialog("加载中...");
        refresh();

    }

    /**
     * reload the list
     */
    public void reload(List<LoveTreeDo> list) {
        // Header completion and the dialog dismissal run first, so both end even when the filtered
        // list is empty and the old data stays.
        mPullToRefreshView.onHeaderRefreshComplete();
        dismissLoadingDialog();

        // If filtering leaves nothing, the old data stays. Calling setAdapter again resets the
        // scroll position.
        if (screenList(list).size() != 0) {
            data = new ArrayList<LoveTreeDo>(screenList(list));
            sectionedAdapter.setData(data);
            sectionedAdapter.notifyDataSetChanged();
            listView.setAdapter(sectionedAdapter);
            // A fresh first page resets the cursor, so the next load() takes the last kept entry's
            // utime.
            time = Long.MAX_VALUE;
        }

    }

    /**
     * Always asks from Long.MAX_VALUE with the true flag, whatever time holds.
     */
    private void refresh() {
        ThreadUtil.execute(new LoveTreeLoadRunnable(Long.MAX_VALUE, true, handler));
    }

    /**
     * With no data nothing is requested, and the footer refresh completes at once. The cursor is
     * the older of time and the utime of the last kept entry.
     */
    private void load(boolean force) {
        if (data == null || data.size() == 0) {
            mPullToRefreshView.onFooterRefreshComplete();
            return;
        }
        // Example: after a reload time is Long.MAX_VALUE and the last entry's utime is 5000, so
        // the cursor becomes 5000; if loadmore later set time to 4200, a following call keeps 4200
        // even when the last kept entry is newer.
        time = Math.min(time, data.get(data.size() - 1).getUtime());
        Log.d("TAG", "LoadLoveTreeData");
        ThreadUtil.execute(new LoveTreeLoadRunnable(time, false, handler));
    }

    /**
     * Type 1 ends a header refresh and type 2 a footer refresh; any other value does nothing.
     */
    public void resetList(int type) {
        switch (type) {
            case 1:
                mPullToRefreshView.onHeaderRefreshComplete();
                break;
            case 2:
                mPullToRefreshView.onFooterRefreshComplete();
                break;
        }

    }

    public void loadmore(List<LoveTreeDo> nextData) {
        mPullToRefreshView.onFooterRefreshComplete();
        // A non-empty page is filtered and appended, and its last entry, kept or not, moves the
        // next load cursor.
        if (nextData == null) {
            // A null page only gets an empty local list; data and time stay as they were.
            nextData = new ArrayList<LoveTreeDo>();
        } else if (nextData.size() > 0) {
            time = nextData.get(nextData.size() - 1).getUtime();
            data.addAll(screenList(nextData));
            sectionedAdapter.setData(data);
            // Unlike reload, setAdapter is not called, so the scroll position is kept.
            sectionedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Each return to the screen checks the network and only warns with a dialog when there is
     * none; no reload is started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetworkUtil.NetState netState = NetworkUtil.CheckNetworkState(this);
        if (netState == NetworkUtil.NetState.NONE) {
            DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
        }
    }

    public void refreshVipInfo(Integer vip, Integer coin) {

    }

    @Override
    public void receiveMessage(Object msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the PostEditActivity started from the more button; result code 1 is the
        // only one answered, with a notice that the post awaits review.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    new AlertDialog(this).builder().setTitle("温馨提示")
                            .setMsg("您的征友帖子已提交审核，请耐心等待")
                            .setNegativeButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dismissLoveTreeDialog();
                                }
                            }).show();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // SVIP is read from F.user at tap time; other users get a dialog whose button
                // opens BuySvipActivity with tabbuy set to true.
                if (!VipUtil.isSvipUser(F.user.getVip())) {
                    new AlertDialog(this).builder().setTitle("温馨提示")
                            .setMsg("成为SVIP用户即可发表相亲征婚，触达全网单身异性")
                            .setNegativeButton("开通SVIP", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent goBuy = new Intent(Tab5LoveActivity.this,
                                            BuySvipActivity.class);
                                    goBuy.putExtra("tabbuy", true);
                                    startActivity(goBuy);
                                    dismissLoveTreeDialog();
                                }
                            }).show();
                } else {
                    Intent goPostEdit = new Intent(this, PostEditActivity.class);
                    startActivityForResult(goPostEdit, 0);
                }
                break;

        }
    }

    /**
     * list must not be null, since size() is read first. An empty input is returned as the same
     * object; otherwise a new list holds the matches in their original order.
     */
    public List<LoveTreeDo> screenList(List<LoveTreeDo> list) {
        if (list.size() == 0) {
            return list;
        }
        List<LoveTreeDo> buffer = new ArrayList<LoveTreeDo>();

        // keep only entries of the opposite sex
        for (LoveTreeDo item : list) {
            // getUser() is dereferenced for every entry, so each entry must carry a user.
            if (item.getUser().getSex() != F.user.getSex()) {
                buffer.add(item);
            }
        }

        return buffer;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull pages from the cursor; with no data, load ends the footer refresh at once.
        load(false);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull repeats the top load that initData started.
        refresh();
    }

}
