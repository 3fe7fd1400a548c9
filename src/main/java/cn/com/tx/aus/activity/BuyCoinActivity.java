/*
 * Empty screen; it gets only the dialog and tracking helpers from BaseActivity.
 */
package cn.com.tx.aus.activity;

public class BuyCoinActivity extends BaseActivity {
}
