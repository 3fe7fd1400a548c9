/*
 * A plain ListView that can be inflated from XML; it adds no behaviour of its own.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
