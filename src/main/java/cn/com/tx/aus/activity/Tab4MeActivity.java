/*
 * Shows the signed-in user's profile page from the shared F.user record and routes each row tap to
 * another screen. onResume repaints name, summary, avatar and badges from F.user, then starts
 * VipInfoRunnable on a worker thread with a VipInfoHandler bound to the calling looper and this
 * activity. Changing the avatar is a chain of three activity results: a tap on the face creates a
 * temp file, and the dialog starts the camera (request 11) or the gallery (request 10). Both lead
 * to a crop (request 12) whose output is that temp file, and the cropped image is shrunk, saved
 * and uploaded through AmUserInfoRunnable with a NewMeHandler. The logout row wipes local tables,
 * drops F.user and opens the register screen.
 */
package cn.com.tx.aus.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ddpn.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.NewMeHandler;
import cn.com.tx.aus.handler.VipInfoHandler;
import cn.com.tx.aus.runnable.AmUserInfoRunnable;
import cn.com.tx.aus.runnable.VipInfoRunnable;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.NewImageUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ScreenUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;

import java.io.File;

public class Tab4MeActivity extends BaseActivity implements View.OnClickListener {

    PropertiesUtil props;

    TextView title,
            name,
            signature,
            tip,
            wealth;
    View back;
    /**
     * Once refreshVipInfo has run, exactly one of tg and tgNone is visible; the rule for choosing
     * is in refreshVipInfo.
     */
    ImageView face,
            vid,
            vphone,
            vip1,
            vip2,
            vip3,
            vip4,
            new_phone,
            tg,
            tgNone;
    RelativeLayout rl1,
            rl2,
            rl3,
            rl4,
            rl5,
            rl6,
            rl7,
            rl8,
            rl_phone,
            rl_friend,
            rl_idcard,
            rl_version;
    /** 拍照相关 */
    private Uri cameraUri;
    /**
     * Target of the crop; it points at tempFile, so the crop writes the image where request 12
     * later looks for it.
     */
    private Uri photoUri;
    /**
     * Replaced on each face tap; request 12 only goes on when this file exists, and picturePath is
     * taken from it.
     */
    private File tempFile;
    private Handler handler;
    /**
     * Path of the image being uploaded; set in request 12 and cleared again by updateFaceSuccess
     * or updateFaceFail.
     */
    String picturePath;
    PackageInfo packageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhb_me);
        initView();
        initData();

        Log.e("maincc", "tab4_oncreate");


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Repaints from F.user each time the screen comes back to the front, so a change made to
     * F.user while away is shown; badges are first drawn from the stored vip and coin before the
     * background VipInfoRunnable starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("maincc", "tab4_onresume");
        ImageUtil.setViewImage(face, F.user.getFace(), R.drawable.default_avatar);
        name.setText(F.user.getNick());
        signature.setText(F.user.getSummary());
        tip.setText(AusUtil.getAgeHeightMarryEdu(F.user));
        refreshVipInfo(F.user.getVip(), F.user.getCoin());

        // Looper.myLooper() here is the main thread's looper, since onResume runs on it, so the
        // handler's messages come back to the UI thread.
        ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.myLooper(), this)));
    }

    /**
     * Each of the four badges is toggled on its own by one VipUtil test, so a user can show
     * several at once; the wealth text always follows coin.
     */
    public void refreshVipInfo(Integer vip, Integer coin) {
        if (VipUtil.isVipUser(vip)) {
            vip1.setVisibility(View.VISIBLE);
        } else {
            vip1.setVisibility(View.GONE);
        }
        if (VipUtil.isMonthUser(vip)) {
            vip2.setVisibility(View.VISIBLE);
        } else {
            vip2.setVisibility(View.GONE);
        }
        if (VipUtil.isCoinUser(vip)) {
            vip3.setVisibility(View.VISIBLE);
        } else {
            vip3.setVisibility(View.GONE);
        }
        if (VipUtil.isSvipUser(vip)) {
            vip4.setVisibility(View.VISIBLE);
        } else {
            vip4.setVisibility(View.GONE);
        }
        wealth.setText(AusUtil.getWealthTip(coin));
        // tgNone replaces tg only when the user has no coins and is not a month user. For example
        // coin 0 with a non-month vip shows tgNone, while coin 0 with a month vip, or coin 5 with
        // any vip, shows tg; only tgNone has a click case, opening BuyCoinActivity.
        if (NumericUtil.isNullOr0(coin) && !VipUtil.isMonthUser(vip)) {
            tg.setVisibility(View.GONE);
            tgNone.setVisibility(View.VISIBLE);
        } else {
            tg.setVisibility(View.VISIBLE);
            tgNone.setVisibility(View.GONE);
        }

        // getVId() is a Boolean, so null is checked before unboxing; this class only ever hides
        // the identity row and never shows it again.
        if (F.user.getVId() != null && F.user.getVId()) {
            rl_idcard.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view once from the yhb_me layout and registers this activity as the one click
     * listener, so onClick must tell the sources apart by view id.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title_name);
        title.setText("我");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        face = (ImageView) findViewById(R.id.face);
        name = (TextView) findViewById(R.id.name);
        signature = (TextView) findViewById(R.id.signature);
        vip1 = (ImageView) findViewById(R.id.vip1);
        vip2 = (ImageView) findViewById(R.id.vip2);
        vip3 = (ImageView) findViewById(R.id.vip3);
        vip4 = (ImageView) findViewById(R.id.vip4);
        tip = (TextView) findViewById(R.id.tip);
        wealth = (TextView) findViewById(R.id.wealth);
        tg = (ImageView) findViewById(R.id.tg);
        tgNone = (ImageView) findViewById(R.id.tgNone);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        rl8 = (RelativeLayout) findViewById(R.id.rl8);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
        rl_idcard = (RelativeLayout) findViewById(R.id.rl_idcard);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);

        rl6.setVisibility(View.GONE);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        rl_friend.setOnClickListener(this);
        rl_idcard.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        rl_phone.setOnClickListener(this);

        face.setOnClickListener(this);
        tg.setOnClickListener(this);
        tgNone.setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void receiveMessage(Object msg) {
    }

    /**
     * Every tap on a bound view lands here; ids without a case, such as tg and rl6, fall to
     * default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.face:
                // A new temp file and its URIs are made on each face tap, before camera or gallery
                // is chosen, because both paths crop into photoUri.
                tempFile = NewImageUtil.getCaptureTempFile();
                photoUri = Uri.fromFile(tempFile);
                cameraUri = Uri.fromFile(tempFile);
                showConfirmDialog(null, "上传头像", "拍照", "相册", true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    // R.id.ok is the first button, labelled for taking a photo;
                                    // the camera writes to temp.jpg under F.USER_PIC_LOCAL, which
                                    // request 11 reads back.
                                    case R.id.ok:
                                        Intent goCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        goCam.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(new File(F.USER_PIC_LOCAL, "temp.jpg")));
                                        startActivityForResult(goCam, 11);
                                        dismissDialog();
                                        break;
                                    // R.id.cancle, the second button, opens the gallery picker for
                                    // any image type as request 10.
                                    case R.id.cancle:
                                        Intent goPic = new Intent(Intent.ACTION_PICK, null);
                                        goPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(goPic, 10);
                                        dismissDialog();
                                        break;
                                }
                            }
                        });
                break;
            case R.id.tgNone:
                Intent toMonthVip = new Intent(this, BuyCoinActivity.class);
                startActivity(toMonthVip);
                break;
            case R.id.rl1:
                Intent goEdit = new Intent(this, PersonalEditActivity.class);
                startActivity(goEdit);
                break;
            case R.id.rl2:
                Intent goPhoto = new Intent(this, PersonalPhotoActivity.class);
                startActivity(goPhoto);
                break;
            case R.id.rl_friend:
                Intent intent_rl_friend = new Intent(this, PersonalWantActivity.class);
                startActivity(intent_rl_friend);
                break;
            case R.id.rl_idcard:
                Intent intent_idcard = new Intent(this, PostIdcardActivity.class);
                startActivity(intent_idcard);
                break;
            case R.id.rl_phone:
                Intent intent_rl_phone = new Intent(this, MobileVerifyActivity.class);
                startActivity(intent_rl_phone);
                break;
            case R.id.rl3:
                Intent goLookme;
                // The choice between LookmeVipActivity and LookmeActivity is made from F.user's
                // vip at tap time.
                if (VipUtil.isVipUser(F.user.getVip())) {
                    goLookme = new Intent(this, LookmeVipActivity.class);
                } else {
                    goLookme = new Intent(this, LookmeActivity.class);
                }
                startActivity(goLookme);

                break;

            case R.id.rl4:
                Intent goExchange = new Intent(this, ExchangePhoneActivity.class);
                startActivity(goExchange);

                break;
            case R.id.rl5:
                Intent goBuy = new Intent(this, TabBuyActivity.class);
                startActivity(goBuy);

                break;
            case R.id.rl7:
                Intent goReport = new Intent(this, ReportActivity.class);
                startActivity(goReport);
                break;
            case R.id.rl_version:
                Intent intent_version = new Intent(this, VersonInfoActivity.class);
                startActivity(intent_version);
                break;
            case R.id.rl8:
                // Logout waits for confirmation; the dialog warns the user to remember the account
                // and password first.
                showConfirmDialog(null, "请确保已记住账号密码\n再继续此操作", "确认注销", null,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                // Local tables, the recommend cache and the saved search option
                                // are cleared before F.user is set to null; the register screen is
                                // then started, and clearAll and the socket stop run last.
                                new UserDao(Tab4MeActivity.this).clear();
                                new UserPhotoDao(Tab4MeActivity.this).clear();
                                new UserWantDao(Tab4MeActivity.this).clear();
                                new ChatDao(Tab4MeActivity.this).clear();
                                new RecommendDao(Tab4MeActivity.this)
                                        .clearRecommendCache();
                                PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.searchOption);
                                F.user = null;
                                Intent goRegister = new Intent(Tab4MeActivity.this, DDRegisterActivity.class); // 进入注册页面
                                startActivity(goRegister);
                                clearAll();
                                SocketManager.getInstance().stop();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Only request 11 checks resultCode. Only request 10 guards against missing data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 10 and 11 both build the crop with the same arguments and the same photoUri
        // output and forward it as request 12; they differ only in the source image, the picked
        // URI or the camera file.
        switch (requestCode) {
            // 相册
            case 10:
                if (data != null) {
                    Intent intent = NewImageUtil.getCropIntent(data.getData(), photoUri, true, 1, 1, 250, 250);
                    startActivityForResult(intent, 12);
                } else {
                    Toast.makeText(this, "找不到图片，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // 拍照
            case 11:
                // A cancelled or failed capture ends here without starting the crop.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // This is the same path handed to the camera in onClick, rebuilt by joining
                // strings.
                File temp = new File(F.USER_PIC_LOCAL + "/temp.jpg");
                Intent takepic = NewImageUtil.getCropIntent(Uri.fromFile(temp), photoUri, true, 1, 1, 250,
                        250);
                startActivityForResult(takepic, 12);
                break;

            // 裁剪
            case 12:

                // The crop wrote into tempFile through photoUri, so the file's existence is the
                // sign that a cropped image is there; resultCode is not read.
                if (tempFile != null && tempFile.exists()) {
                    picturePath = tempFile.getAbsolutePath();

                    // The size bounds scale with screen density: on a screen whose density is 2,
                    // both are 130 * 2 = 260.
                    Bitmap bitmap = NewImageUtil.zipImage(picturePath, 130 * ScreenUtil.getScreenDensity(this),
                            130 * ScreenUtil.getScreenDensity(this), 20);
                    // If shrinking yields no bitmap, nothing is shown or uploaded and picturePath
                    // keeps its value.
                    if (bitmap != null) {
                        // The shrunk bitmap overwrites the cropped file at the same path, so
                        // picturePath now names the smaller image that is uploaded.
                        NewImageUtil.saveJPEG(bitmap, picturePath);
                        face.setImageBitmap(bitmap);
                        showLoadingDialog("照片上传中...");
                        // Only uid and faceLocal are set on a fresh UserDo, so the upload carries
                        // just the new avatar path rather than the whole F.user.
                        UserDo user = new UserDo();
                        user.setUid(F.user.getUid());
                        user.setFaceLocal(picturePath);
                        ThreadUtil.execute(new AmUserInfoRunnable(user, null, null, new NewMeHandler(
                                Looper.myLooper(), this)));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ends the upload state: hides the loading dialog, shows the saved image, records the local
     * path on F.user, which updateFaceFail later prefers, and clears picturePath.
     */
    public void updateFaceSuccess() {
        dismissLoadingDialog();
        showToast("上传成功！审核中");
        face.setImageBitmap(ImageUtil.getBitmap(picturePath));
        F.user.setFaceLocal(picturePath);
        picturePath = null;
    }

    /**
     * Restores the avatar from the last local face path on F.user if one is set, otherwise from
     * the remote face, both falling back to default_avatar.
     */
    public void updateFaceFail() {
        dismissLoadingDialog();
        showToast("上传失败");
        picturePath = null;
        if (StringUtil.isNotBlank(F.user.getFaceLocal())) {
            ImageUtil.setLocalImage(face, F.user.getFaceLocal(), R.drawable.default_avatar);
        } else {
            ImageUtil.setViewImage(face, F.user.getFace(), R.drawable.default_avatar);
        }
    }
}
