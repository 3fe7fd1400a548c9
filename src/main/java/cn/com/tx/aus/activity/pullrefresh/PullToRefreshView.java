/*
 * Vertical layout that watches touches on their way down without consuming them, to trigger
 * refreshes on its first child, which must be an AbsListView. A drag of more than 60dp down while
 * the list is at its top fires the header listener. A drag of more than 60dp up while the list is
 * at its bottom fires the footer listener. Each side fires once, then stays blocked until its
 * matching ...Complete method clears the flag, so callers must call that method when each refresh
 * ends.
 */
package cn.com.tx.aus.activity.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Set when a header refresh fires and cleared by onHeaderRefreshComplete; while it is set,
     * further downward drags fire nothing.
     */
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    /**
     * The y position of the last ACTION_DOWN; every later event in the gesture measures its drag
     * from here.
     */
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        footerListener = l;
    }

    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // On the DOWN event itself dy is 0, so a gesture can fire only on a MOVE event.
        float dy = ev.getY() - downY;
        // 60dp converted to pixels; at density 2 a drag must pass 120px.
        float threshold = 60 * getResources().getDisplayMetrics().density;
        boolean move = ev.getAction() == MotionEvent.ACTION_MOVE;
        AbsListView list = (AbsListView) getChildAt(0);
        // canScrollList(-1) being false means the list is already at its top. Example at density
        // 1: down at y=300 and move to y=500 gives dy=200 > 60, so a header refresh starts.
        if (move && dy > threshold && !headerRefreshing && !list.canScrollList(-1)) {
            // The flag is set before the listener is called, so later MOVE events of the same drag
            // do not fire again.
            headerRefreshing = true;
            headerListener.onHeaderRefresh(this);
        } else if (move && dy < -threshold && !footerRefreshing && !list.canScrollList(1)) {
            footerRefreshing = true;
            footerListener.onFooterRefresh(this);
        }
        // Every event is still passed on, so the list scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }
}
