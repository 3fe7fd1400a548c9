/*
 * Base activity that every screen here extends. It keeps a shared list of live instances and
 * offers helpers for confirm, loading and toast dialogs. The confirm and loading dialogs each live
 * in one field, so dismissing affects only the latest one. clearAll finishes every instance
 * registered by onCreate and not yet removed by onDestroy.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ddpn.aus.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

    /**
     * Every BaseActivity between onCreate and onDestroy. It is static, so all screens share it,
     * and only lifecycle callbacks on the main thread change it.
     */
    private static final List<BaseActivity> OPEN = new ArrayList<BaseActivity>();

    /**
     * The latest confirm dialog; each showConfirmDialog call overwrites it without closing the
     * earlier one.
     */
    private Dialog dialog;
    private Dialog loadingDialog;
    /**
     * Public so that the widget AlertDialog can register itself in show(); dismissLoveTreeDialog
     * closes whichever one registered last.
     */
    public Dialog loveTreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    /**
     * Empty by default; a subclass overrides it to handle a message object.
     */
    public void receiveMessage(Object msg) {
    }

    /**
     * Same as the full form with listenCancel false, so cancel only closes the dialog.
     */
    public void showConfirmDialog(String title, String msg, String okText, String cancelText,
            View.OnClickListener l) {
        showConfirmDialog(title, msg, okText, cancelText, false, l);
    }

    /**
     * Builds a dialog from the dialog_confirm layout. A null title hides the title view, and a
     * null cancelText falls back to "取消". A click on ok calls l and does not close the dialog, so
     * l must call dismissDialog if it should close. With listenCancel true the cancel click also
     * goes to l, which tells the buttons apart by the view id it receives (ok or cancle).
     */
    public void showConfirmDialog(String title, String msg, String okText, String cancelText,
            final boolean listenCancel, final View.OnClickListener l) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.dialog_msg)).setText(msg);
        ((TextView) dialog.findViewById(R.id.ok)).setText(okText);
        dialog.findViewById(R.id.ok).setOnClickListener(l);
        ((TextView) dialog.findViewById(R.id.cancle)).setText(cancelText == null ? "取消" : cancelText);
        // The anonymous listener captures listenCancel and l, which is why both parameters are
        // final.
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenCancel) {
                    l.onClick(v);
                } else {
                    dismissDialog();
                }
            }
        });
        dialog.show();
    }

    /**
     * Closes only the confirm dialog stored last, and does nothing if none has been shown yet.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showLoadingDialog(String msg) {
        // Closes any earlier loading dialog first, so the field never loses track of a dialog that
        // is still showing.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, msg);
    }

    /**
     * Behaves exactly like showLoadingDialog.
     */
    public void showClipLoadingDialog(String msg) {
        showLoadingDialog(msg);
    }

    /**
     * A loading dialog that was already dismissed stays in the field, and dismissing it again has
     * no effect.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoveTreeDialog() {
        if (loveTreeDialog != null) {
            loveTreeDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void clearAll() {
        // Loops over a copy so that OPEN can shrink through onDestroy without disturbing the loop.
        // The calling activity is finished as well.
        for (BaseActivity activity : new ArrayList<BaseActivity>(OPEN)) {
            activity.finish();
        }
    }
}
