/*
 * Lets the user pick a house and a validity period, asks HouseQRPresenter for a QR code bitmap,
 * shows it, enlarges it in a SeePictureFragment, and saves it to storage before offering it
 * through a share chooser. The presenter replies through the HouseListCallback and
 * HouseTimeCallback methods. The new bitmap is applied via a post on the image view, while the
 * house list, failures and save results go through QRCodeHandler on the main looper. The shown
 * bitmap lives in qrBitmap: each new result replaces it, and onDestroy recycles it. houseList is
 * reused, cleared before each load and filled by receiveHouseList before the house dialog opens.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.fragment.CheckBuildDialogFragment;
import com.torrovia.doorbellphone.fragment.HouseTimeCallback;
import com.torrovia.doorbellphone.fragment.SeePictureFragment;
import com.torrovia.doorbellphone.callback.HouseListCallback;
import com.torrovia.doorbellphone.presenter2.HouseQRPresenter;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.StorageUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;
import com.garleno.zzwcamera.iface.SavePicToSdCardListener;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.requestThread;
import com.garleno.distributedpush.utils.MyThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityCreatQRCode extends BaseActivity implements View.OnClickListener,
        HouseListCallback, HouseTimeCallback {
    /**
     * Message codes handled by QRCodeHandler; most failures go through postMessage, which drops a
     * code already waiting in the queue, while TYPE_HOUSE_LIST and TYPE_QR_SAVED are sent directly
     * and never merged.
     */
    private static final int TYPE_HOUSE_LIST = 1;
    private static final int TYPE_QR_SAVED = 2;
    private static final int TYPE_QR_SAVE_FAIL = 3;
    private static final int TYPE_HOUSE_FAIL = 4;
    private static final int TYPE_QR_FAIL = 5;

    /**
     * Set by adjustLayout just before each request as two thirds of the screen width, using
     * integer division first: a width of 1080 gives 1080 / 3 * 2 = 720, and 1000 gives 333 * 2 =
     * 666.
     */
    private int qrSize;

    private HouseQRPresenter presenter;
//  房屋列表
    private List<GetCellListBean.ListBean> houseList;
//    选中的房屋
    private GetCellListBean.ListBean selectedHouse;

    private TextView houseText;
    private TextView timeText;
    private String unit;
//    默认的有效时间类型
    private int timeType = 1;

    ImageView qrImage;
    LinearLayout qrContainer;
    TextView tipText;

    /**
     * Created in onCreate before any request is made, because receiveHouseList and the save
     * callback use it without a null check.
     */
    QRCodeHandler handler;
    private TextView createButton;
    /**
     * Owned by this activity: replaced and recycled in receiveCreatQRCode, recycled in onDestroy,
     * and only copied (never shared) when saving.
     */
    Bitmap qrBitmap;
    private ImageView seePictureButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_qr_code);
        handler = new QRCodeHandler(this);
        unit = getString(R.string.day);

        presenter = new HouseQRPresenter(this);
        initViews();
        // Must run after initViews, since it writes into houseText and timeText, which are null
        // until initViews has looked them up.
        initHouseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list makes any house list that arrives later return early in
        // receiveHouseList instead of filling a dead screen.
        if (houseList != null) {
            houseList.clear();
            houseList = null;
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    /**
     * Builds the default selection from stored preferences, so a QR code can be created without
     * opening the house dialog first.
     */
    private void initHouseInfo() {
        final String subName = getAppPreference("community_name");
        final String buName = getAppPreference("build_name");
        final String cellNum = getAppPreference("cell_num");
//        显示默认的地址
        houseText.setText(TextUtils.concat(subName, buName, cellNum));
//            显示默认的时间
        timeText.setText(getString(R.string.one_hour));
//        初次使用 获取默认的房屋的信息
        if (selectedHouse == null) {
            final String areaId = getAppPreference("area_id");
            final String area = getAppPreference("area");
            final String subId = getAppPreference("community_id");
            final String buId = getAppPreference("build_id");
            final String buNum = getAppPreference("build_num");
            final String cellId = getAppPreference("cell_id");
            final String cellName = getAppPreference("cell_name");
            int userHouseType;
            try {
                // A stored value that is not a number falls back to house type 1 rather than
                // failing the screen.
                userHouseType = Integer.parseInt(getAppPreference("user_house_type"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                userHouseType = 1;
            }
            final String LV = "0";
            selectedHouse = new GetCellListBean.ListBean(areaId, area, subId, subName, buId, buName, buNum, cellId, cellName,
                    cellNum, userHouseType, LV);
        }
    }

    /**
     * Does nothing without a handler, and skips a code already pending, so two quick failures of
     * the same kind show one toast.
     */
    private void postMessage(int what) {
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 分享二维码
     *
     * @param path 二维码地址
     */
    private void shareQrCode(String path) {
        // Sends the saved PNG file as a stream attachment, with a subject and text, through a
        // chooser titled with the activity title.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/png");
        Uri uri = Uri.fromFile(new File(path));
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_share));
        share_intent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
        startActivity(Intent.createChooser(share_intent, getTitle()));
    }

    /**
     * 更新标题
     *
     * @param isList boolean
     */
    private void updateTitle(boolean isList) {
        // True restores the normal title, while false switches it to the sharing title used when
        // the enlarged picture is on screen.
        if (titleText != null) {
            titleText.setText(isList ? R.string.title_activity_creat_qr_fail : R.string.add_family_member_share_title);
        }
    }

    private void initViews() {
        Button returnButton = (Button) findViewById(R.id.return_btn);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);
//        标题
        titleText = (TextView) findViewById(R.id.title_tv);
        // Starts with the normal title, because no enlarged picture exists yet.
        updateTitle(true);
//        二维码显示
        qrContainer = (LinearLayout) findViewById(R.id.qr_layout);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        qrImage.setOnClickListener(this);
//        创建按钮
        createButton = (TextView) findViewById(R.id.create_btn);
        createButton.setOnClickListener(this);
//        保存图片按钮
        seePictureButton = (ImageView) findViewById(R.id.share_iv);
        seePictureButton.setOnClickListener(this);

        tipText = (TextView) findViewById(R.id.tip_tv);

        LinearLayout houseLayout = (LinearLayout) findViewById(R.id.house_layout);
        houseLayout.setOnClickListener(this);

        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_tip_layout);
        timeLayout.setOnClickListener(this);

        houseText = (TextView) findViewById(R.id.house_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
    }


    // 返回键先关闭二维码大图，没有大图时退出页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish does not happen; closePicture decides
        // whether to remove the enlarged QR code or leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closePicture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 移除二维码大图的Fragment，没有时关闭页面
     */
    private void closePicture() {
        // Shared by the back key and the return button; a shown picture is removed first, and only
        // the next press finishes the activity.
        if (pictureFragment == null) {
            finish();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(pictureFragment);
            fragmentTransaction.commit();
            pictureFragment = null;
            updateTitle(true);
        }
    }

    private SeePictureFragment pictureFragment;

    /**
     * 显示二维码
     */
    private void showPicture() {
        // Does nothing until a QR code has been received. The square is scaled to the shorter
        // screen side: for 1080 x 1920 the bitmap becomes 1080 x 1080.
        if (qrBitmap != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            Bitmap scaledBitmap;
            if (width < height) {
                scaledBitmap = Bitmap.createScaledBitmap(qrBitmap, width, width, true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(qrBitmap, height, height, true);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The fragment receives the picture as JPEG bytes at quality 100 under the key
            // "bitmap", not as a Bitmap object.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Bundle args = new Bundle();
            args.putByteArray("bitmap", bytes);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The same fragment instance is reused after it has been created; closePicture clears
            // it so the next call builds a new one.
            if (pictureFragment == null) {
                pictureFragment = new SeePictureFragment();
            }
            pictureFragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.image_container, pictureFragment).commit();
            updateTitle(false);
        }
    }

    /**
     * 保存二维码到SDCard
     */
    private void saveQrCode() {
        final ActivityCreatQRCode activity = this;
        // The copy is made on the UI thread, so the worker never reads qrBitmap, which
        // receiveCreatQRCode or onDestroy may recycle meanwhile. With no QR code yet, the task
        // just reports a save failure.
        final Bitmap saveBitmap = qrBitmap != null ? qrBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
        MyThreadPool.getInstance().getService().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                if (saveBitmap != null) {
                    String dirPicName = StorageUtils.getSDOrDataCardPath() + activity.getString(R.string.qr_picture_path);
                    // The file name is the storage directory plus the current system time plus
                    // ".png", so each save writes a new file.
                    final String picName = dirPicName + StorageUtils.getSystemTime() + ".png";
                    StorageUtils.savePicToSdCarcd(dirPicName, picName, saveBitmap, activity, new SavePicToSdCardListener() {
                        @Override
                        public void success() {
                            // Sent directly rather than through postMessage, because the message
                            // carries the saved path that shareQrCode needs.
                            Message completeMessage = handler.obtainMessage();
                            completeMessage.what = TYPE_QR_SAVED;
                            completeMessage.obj = picName;
                            handler.sendMessage(completeMessage);
                        }

                        @Override
                        public void fail() {
                            postMessage(TYPE_QR_SAVE_FAIL);
                        }
                    });
                } else {
                    postMessage(TYPE_QR_SAVE_FAIL);
                }
            }
        }));

    }

    private void refreshHouses() {
        loadHouseList();
    }

    /**
     * 加载房屋列表
     */
    private void loadHouseList() {
        // The list is cleared in place rather than replaced when it already exists, so the object
        // receiveHouseList locks and fills stays the same one that showHouseDialog hands on.
        if (houseList == null) {
            houseList = new ArrayList<>();
        } else {
            houseList.clear();
        }
        if (presenter != null) {
            presenter.getHouseList(this);
        }
    }

    final void showHouseDialog() {
        CheckBuildDialogFragment newFragment = new CheckBuildDialogFragment();
        newFragment.setCancelable(true);
        Bundle args = new Bundle();
        // The cast holds because loadHouseList only ever creates an ArrayList; the dialog gets the
        // list under the key "houselist".
        args.putSerializable("houselist", (Serializable) houseList);
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "checkHouseDialogFragment");
    }

    private void pickTime() {
        showTimeDialog();
    }

    private void showTimeDialog() {
        // Uses the same dialog class as the house picker but passes no arguments, and shows it
        // under its own tag.
        CheckBuildDialogFragment newFragment = new CheckBuildDialogFragment();
        newFragment.setCancelable(true);
        newFragment.show(getSupportFragmentManager(), "checkTimeDialogFragment");
    }

    /**
     * 生成二维码
     */
    private void createQrCode() {
//        获取屏幕的尺寸
        adjustLayout();
        // adjustLayout runs first so the presenter gets a qrSize that matches the current screen
        // width.
        if (presenter != null) {
            presenter.CreatQRCode(selectedHouse, timeType, qrSize);
        }
    }


    /**
     * 获取屏幕的尺寸
     */
    private void adjustLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Also narrows the top QR area to half the screen width, for example 540 pixels on a 1080
        // pixel screen.
        qrSize = dm.widthPixels / 3 * 2;
//        调整二维码的显示区域
        findViewById(R.id.top_qr_layout).getLayoutParams().width = dm.widthPixels / 2;
    }

    @Override
    public void confirmHouse(GetCellListBean.ListBean listBean) {
        // The selection is only replaced when one already exists, which initHouseInfo arranges in
        // onCreate; the label is updated from the chosen item either way.
        if (selectedHouse != null) {
            selectedHouse = null;
            selectedHouse = listBean;
        }
        // Built the same way as the default label: community name, then build name, then cell
        // number.
        final String houseName = listBean.getCommunityName() + listBean.getBuildName() + listBean.getCellNum();
        houseText.setText(houseName);
    }

    @Override
    public void confirmTime(String keyWorld) {
        // Maps the chosen label to the type sent to the presenter: one hour is 1, one day 2, one
        // week 3, forever 0. Any other text is still shown but keeps the previous type.
        timeText.setText(keyWorld);
        if (getString(R.string.one_hour).equals(keyWorld)) {
            timeType = 1;
        } else if (getString(R.string.one_day).equals(keyWorld)) {
            timeType = 2;
        } else if (getString(R.string.one_week).equals(keyWorld)) {
            timeType = 3;
        } else if (getString(R.string.forever).equals(keyWorld)) {
            timeType = 0;
        }
    }

    @Override
    public void receiveCreatQRCode(final Bitmap bitmap, final String message) {
        // The work is posted to the image view so it runs on the UI thread; nothing happens if the
        // views are not set up.
        if (qrContainer != null && qrImage != null) {
//            更新UI
            qrImage.post(new requestThread(new runTask() {
                @Override
                public void runTask() {
                    // The old bitmap is recycled before the new one replaces it, so only one QR
                    // bitmap is held at a time.
                    if (qrBitmap != null) {
                        qrBitmap.recycle();
                        qrBitmap = null;
                    }
                    qrBitmap = bitmap;
                    qrContainer.setVisibility(View.VISIBLE);
                    // The tip is the presenter's message followed by a fixed time info string.
                    tipText.setText(TextUtils.concat(message, getString(R.string.community_user_time_info)));
                    if (bitmap != null) {
                        qrImage.setImageBitmap(bitmap);
                    }
                }
            }));
        }
    }

    @Override
    public void getHouseListFail() {
        postMessage(TYPE_HOUSE_FAIL);
    }

    @Override
    public void receiveHouseList(List<GetCellListBean.ListBean> list) {
//       同步的更新数据
        final List<GetCellListBean.ListBean> currentList = houseList;
        if (currentList == null) {
            return;
        }
        synchronized (currentList) {
            currentList.addAll(list);
            // Each delivered list opens the house dialog, since this code is not merged the way
            // postMessage merges codes.
            handler.sendEmptyMessage(TYPE_HOUSE_LIST);
        }
    }

    @Override
    public void creatQRCodeFail() {
        postMessage(TYPE_QR_FAIL);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored, so a double tap cannot
        // start two requests or two saves.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.return_btn:
                closePicture();
                break;
            case R.id.house_layout:
//                选择房屋
                refreshHouses();
                break;
            case R.id.time_tip_layout:
//                选择有效时间
                pickTime();
                break;
            case R.id.create_btn:
//                生成二维码
                createQrCode();
                break;
            case R.id.qr_image:
//                查看二维码
                showPicture();
                break;
            case R.id.share_iv:
//                保存二维码
                saveQrCode();
                break;
            default:
                break;
        }
    }
    /** Results that reach the screen from the request and save threads. */
    static class QRCodeHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a closed activity in memory; the main
         * looper makes handleMessage run on the UI thread whichever thread sent the message.
         */
        private final WeakReference<ActivityCreatQRCode> activityRef;

        QRCodeHandler(ActivityCreatQRCode activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityCreatQRCode activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped, so no
            // dialog or toast is raised for a closed screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case TYPE_HOUSE_LIST:
                    activity.showHouseDialog();
                    break;
                case TYPE_QR_SAVED:
                    ToastUtils2.showToast(activity.getString(R.string.save_success));
                    // Shows the success toast and then opens the share chooser for the file just
                    // written.
                    activity.shareQrCode((String) msg.obj);
                    break;
                case TYPE_QR_SAVE_FAIL:
                    ToastUtils2.showToast(activity.getString(R.string.save_fail));
                    break;
                case TYPE_HOUSE_FAIL:
                // A failed house list load and a failed QR request both show the same toast text.
                case TYPE_QR_FAIL:
                    ToastUtils2.showToast(activity.getString(R.string.title_activity_creat_qr_fail));
                    break;
                default:
                    break;
            }
        }
    }
}
