/*
 * An empty View subclass that adds nothing beyond its constructor.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.view.View;

public class PagedView extends View {

    public PagedView(Context context) {
        super(context);
    }
}
