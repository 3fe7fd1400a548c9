/*
 * Robolectric tests that drive the two tab screens against an AusServer created for each test,
 * with F.SERVER pointed at its port. open sets F.user from JSON, builds an activity through its
 * lifecycle and then settles. settle waits for the single worker thread to drain, then runs what
 * was posted to the main looper, which is how network results reach the screens. screen, rows,
 * click and opened read or poke the UI, and show prints both tabs for uid 1 for AppStart.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.com.ddpn.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.Tab4MeActivity;
import cn.com.tx.aus.activity.Tab5LoveActivity;
import cn.com.tx.aus.dao.LoveTreeDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.LoveTreeDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.ThreadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private AusServer server;

    @Before
    public void startServer() throws Exception {
        server = new AusServer(0);
        // Every request made during the test goes to this test's own server.
        F.SERVER = "http://localhost:" + server.port;
    }

    @After
    public void stopServer() {
        // Stopping after each test lets the next test start its own server.
        server.stop();
    }

    /**
     * This works because ThreadUtil has one thread: the latch task runs only after every task
     * queued before it has finished. idle then handles the messages and posts those tasks left on
     * the main looper.
     */
    static void settle() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> tab, String user) throws Exception {
        // F.user is set before the screen is built, because background tasks such as
        // VipInfoRunnable read it.
        F.user = new Gson().fromJson(user, UserDo.class);
        // setup runs create, start and resume, so any work queued while opening is already waiting
        // when settle runs.
        T activity = Robolectric.buildActivity(tab).setup().get();
        settle();
        return activity;
    }

    /**
     * Appends the four texts, each followed by a space, then the resource names of the visible
     * badges. An empty text still adds its space, which is why the expected strings contain runs
     * of spaces.
     */
    private static String screen(Activity me) {
        String s = "";
        for (int id : new int[]{R.id.name, R.id.signature, R.id.tip, R.id.wealth}) {
            s += ((TextView) me.findViewById(id)).getText() + " ";
        }
        for (int id : new int[]{R.id.vip1, R.id.vip2, R.id.vip3, R.id.vip4, R.id.tg, R.id.tgNone}) {
            if (me.findViewById(id).getVisibility() == View.VISIBLE) {
                s += me.getResources().getResourceEntryName(id) + " ";
            }
        }
        return s;
    }

    private static ListAdapter rows(Activity love) {
        return ((ListView) love.findViewById(R.id.pinnedListView)).getAdapter();
    }

    static String show() throws Exception {
        // Takes the first line of the server's JSON for uid 1 and opens both tabs as that user.
        String user = new Scanner(new URL(F.SERVER + "/user?uid=1").openStream(), "UTF-8").nextLine();
        String shown = "我: " + screen(open(Tab4MeActivity.class, user)) + "\n相亲:";
        ListAdapter rows = rows(open(Tab5LoveActivity.class, user));
        for (int i = 0; i < rows.getCount(); i++) {
            LoveTreeDo row = (LoveTreeDo) rows.getItem(i);
            shown += " " + row.getUser().getNick() + "/" + row.getContent();
        }
        return shown;
    }

    /**
     * When the activity has no view with the id, the click goes to the newest dialog, for example
     * its ok or cancle button.
     */
    private static void click(Activity a, int id) {
        View view = a.findViewById(id);
        (view != null ? view : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
    }

    private static String opened(Activity a) {
        // getNextStartedActivity consumes the intent. substring(23) removes the 23-character
        // "cn.com.tx.aus.activity." prefix, so cn.com.tx.aus.activity.BuyCoinActivity becomes
        // BuyCoin.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName().substring(23).replace("Activity", "");
    }

    @Test
    public void meShowsTheUserAndTheBadgesOfItsFlagsThenTheServersVipAndCoin() throws Exception {
        // uid 99: the tip matches AusUtil's "28岁 本科", the wealth matches getWealthTip's 金币：0 for a
        // null coin, and vip 5 has bits 1 and 4, with badges vip1 and vip3.
        assertEquals("小红  28岁 本科 金币：0 vip1 vip3 tgNone ",
                screen(open(Tab4MeActivity.class, "{uid:99,nick:'小红',age:28,edu:'本科',vip:5}")));
        // uid 1: after settle the server's profile replaces vip 2, so the badges vip1, vip3 and
        // vip4 match bits 1, 4 and 8 of 13, and the wealth shows 12.
        assertEquals("   金币：12 vip1 vip3 vip4 tg ", screen(open(Tab4MeActivity.class, "{uid:1,vip:2}")));
        // VipInfoHandler copied the server's vip 13 and coin 12 into F.user.
        assertEquals("13 12", F.user.getVip() + " " + F.user.getCoin());
    }

    @Test
    public void meUploadsTheCroppedAlbumPictureOrSaysItFailed() throws Exception {
        Tab4MeActivity a = open(Tab4MeActivity.class, "{uid:1}");
        // The first path clicks ok and then answers the started request with result code 0; after
        // that nothing else may be started.
        click(a, R.id.face);
        click(a, R.id.ok);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Round 0 uploads with the server running; round 1 repeats the same steps with the server
        // stopped.
        for (int round = 0; round < 2; round++) {
            click(a, R.id.face);
            // The cancle path answers with RESULT_OK (-1), after which the screen must start a
            // crop request.
            click(a, R.id.cancle);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, new Intent());
            Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
            // Writes a 600x400 image where the crop intent's EXTRA_OUTPUT points.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0,
                    new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(a).receiveResult(crop, -1, null);
            // Lets the upload run on the worker thread and its result message reach the screen,
            // which shows the toast.
            settle();
            assertEquals(round == 0 ? "上传成功！审核中" : "上传失败", ShadowToast.getTextOfLatestToast());
            if (round == 0) {
                Bitmap stored = BitmapFactory.decodeStream(new URL(F.SERVER + "/faces/1.jpg").openStream());
                // 130*86: the 600x400 picture fitted into 130 keeps its ratio, and 400*130/600 =
                // 86.67 truncates to 86.
                assertEquals(130 * 86, stored.getWidth() * stored.getHeight());
                // With the server gone, round 1's upload must fail and show "上传失败".
                server.stop();
            }
        }
    }

    @Test
    public void meRowsOpenTheirScreensAndLogoutSignsOut() throws Exception {
        Tab4MeActivity a = open(Tab4MeActivity.class, "{uid:99}");
        String screens = "";
        // Each row is clicked in turn and the screen it started is read back in the same order.
        for (int id : new int[]{R.id.rl1, R.id.rl2, R.id.rl_friend, R.id.rl_idcard, R.id.rl_phone, R.id.rl3,
                R.id.rl4, R.id.rl5, R.id.rl7, R.id.rl_version, R.id.tgNone}) {
            click(a, id);
            screens += " " + opened(a);
        }
        assertEquals(" PersonalEdit PersonalPhoto PersonalWant PostIdcard MobileVerify Lookme ExchangePhone TabBuy"
                + " Report VersonInfo BuyCoin", screens);
        // With vip bit 1 set, rl3 opens LookmeVip instead of Lookme.
        F.user.setVip(1);
        click(a, R.id.rl3);
        assertEquals("LookmeVip", opened(a));
        // The same path PropertiesUtil uses, seeded with the key that logout must remove.
        File settings = new File(new File(F.USER_PIC_LOCAL).getParent(), "aus.properties");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), "searchOption=1".getBytes());
        String[] tables = {"user", "user_photo", "user_want", "chat", "recommend"};
        for (String table : tables) {
            // Every dao opens the shared aus.db, so UserDao can reach all five generic tables.
            new UserDao(a).getWritableDatabase().execSQL("INSERT INTO " + table + " (data) VALUES ('x')");
        }
        // rl8 opens the confirm dialog and ok accepts it. Logout must then empty each table, drop
        // searchOption, clear F.user, start DDRegister and finish the screen.
        click(a, R.id.rl8);
        click(a, R.id.ok);
        for (String table : tables) {
            assertEquals(0, new UserDao(a).getReadableDatabase().rawQuery("SELECT * FROM " + table, null).getCount());
        }
        assertFalse(new String(Files.readAllBytes(settings.toPath())).contains("searchOption"));
        assertNull(F.user);
        assertEquals("DDRegister", opened(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loveDragUpLoadsEachOlderPageOnceAndAnEmptyPageKeepsTheList() throws Exception {
        Tab5LoveActivity a = open(Tab5LoveActivity.class, "{uid:1,sex:1}");
        // Six upward drags from y=300 to y=100, far past 60dp, with a settle after every second
        // drag. The unsettled drag happens while a load is still pending, so it must not start a
        // second request.
        for (int pull = 0; pull < 6; pull++) {
            View view = a.findViewById(R.id.main_pull_refresh_view);
            // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): this records the
            // drag start at y=300.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 300, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 9, 100, 0));
            if (pull % 2 == 1) {
                settle();
            }
        }
        assertEquals(6, rows(a).getCount());
        // Long.MAX_VALUE makes getLoveTreeCache return every cached row, whatever its utime.
        assertEquals(12, new LoveTreeDao(a).getLoveTreeCache(Long.MAX_VALUE).size());
        a.showClipLoadingDialog("加载中...");
        // An empty reload must close the loading dialog and keep the six rows already shown.
        a.reload(new ArrayList<LoveTreeDo>());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, rows(a).getCount());
    }

    @Test
    public void loveWarnsWithoutNetworkAndPostingNeedsSvip() throws Exception {
        // With no active network NetworkUtil reports NONE, and the screen must answer with the
        // alert checked next.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Tab5LoveActivity a = open(Tab5LoveActivity.class, "{uid:1,vip:1}");
        assertEquals("网络连接异常,请确认您已经连入互联网",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without bit 8 a click on more shows a confirm dialog; ok must start BuySvip with the
        // tabbuy extra set.
        click(a, R.id.more);
        click(a, R.id.ok);
        // peekNextStartedActivity leaves the intent in place, so opened can still read it on the
        // next line.
        assertTrue(shadowOf(a).peekNextStartedActivity().getBooleanExtra("tabbuy", false));
        assertEquals("BuySvip", opened(a));
        // With vip 8 the svip bit is set, so more goes straight to PostEdit.
        F.user.setVip(8);
        click(a, R.id.more);
        assertEquals("PostEdit", opened(a));
        // Answers PostEdit with result code 1; the ok click that follows must leave no dialog
        // showing.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1, null);
        click(a, R.id.ok);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
