/*
 * Chainable dialog with one button, built on the shared dialog_confirm layout. builder() must be
 * called first, because it sets the layout that the setters search and it hides cancle. show()
 * registers the dialog as its BaseActivity's loveTreeDialog, so dismissLoveTreeDialog can close
 * it.
 */
package cn.com.tx.aus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.ddpn.aus.R;
import cn.com.tx.aus.activity.BaseActivity;

public class AlertDialog extends Dialog {

    private final Context context;

    public AlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialog builder() {
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.cancle).setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        ((TextView) findViewById(R.id.dialog_msg)).setText(msg);
        return this;
    }

    /**
     * Sets the text and listener of the ok view, which is the only button builder leaves visible;
     * the listener must dismiss the dialog itself if it should close.
     */
    public AlertDialog setNegativeButton(String text, View.OnClickListener l) {
        ((TextView) findViewById(R.id.ok)).setText(text);
        findViewById(R.id.ok).setOnClickListener(l);
        return this;
    }

    /**
     * The context given to the constructor must be a BaseActivity, because show() casts it before
     * registering.
     */
    @Override
    public void show() {
        ((BaseActivity) context).loveTreeDialog = this;
        super.show();
    }
}
