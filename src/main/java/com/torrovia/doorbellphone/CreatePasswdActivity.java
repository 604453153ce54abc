/*
 * Screen that, once storage permission is granted, derives a temporary door password from stored
 * community and building values, shows it, and renders an encrypted QR code holding building, cell
 * and an expiry one hour ahead. When the "app" preference switch is "1", it also fetches the
 * building's elevator list, picks one matching device at random and renders a second QR code for
 * it. Each QR bitmap is written to storage on a pool thread after a further permission check, and
 * either image can be tapped to open it in a full-size viewer. The share icon opens a dialog fed
 * with the password, the elevator flag, the floor and the elevator QR payload. initPage sets the
 * pixel size, the view references and the community fields before anything that reads them runs.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.alibaba.fastjson.JSONObject;
import com.network.http.callback.HttpCallback;
import com.torrovia.doorbellphone.util.EncryptUtils;
import com.torrovia.doorbellphone.util.FileUtils;
import com.torrovia.doorbellphone.util.KeyUtils;
import com.torrovia.doorbellphone.util.LogUtils;
import com.torrovia.doorbellphone.util.PermissionUtils;
import com.torrovia.doorbellphone.util.PhoneUtils;
import com.torrovia.doorbellphone.util.PswUtils;
import com.torrovia.doorbellphone.util.StatisticsUtils;
import com.torrovia.doorbellphone.util.ToastUtils;
import com.torrovia.doorbellphone.util.UserUtils;
import com.torrovia.doorbellphone.diywidget.MShowAndHidePassword;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.fragment.CustomShareDialogFragment;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetElevatorListBean;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.util.TimeUtils;
import com.alroza.blue.newblueapi.BlueLib;
import com.garleno.zzwcamera.iface.SavePicToSdCardListener;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.util.MyThreadPool;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class CreatePasswdActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private ImageView shareIcon;
    private TextView titleText;
    private MShowAndHidePassword passwordView;

    /**
     * Edge length in pixels of both QR bitmaps. initView sets it to half the screen width, so a
     * screen 1080 px wide gives 540.
     */
    private int qrSize;
    private ImageView qrImageView;

    private String communityId;
    private String buildNum;
    private String cellNum;
    private String communityName;
    private String buildName;
    private String password;
    private Bitmap qrBitmap;
    private Bitmap elevatorQrBitmap;
    /**
     * Both storage permissions are requested together, first as a gate before the page is built
     * and again before each QR bitmap is saved.
     */
    private static final String[] storagePermissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String elevatorQrControl;
    /**
     * Holds "1" or "0" and goes to the share dialog as "isShow". initView sets it from the
     * preference, and the elevator-list results can overwrite it.
     */
    private String elevatorShowFlag;
    private ImageView elevatorQrImageView;
    private TextView elevatorTopText;
    private TextView elevatorBottomText;
    /**
     * Device indexes of elevator-list entries whose model is "XMT_Q1"; one of them is picked at
     * random for the elevator QR code.
     */
    private ArrayList<String> deviceIndexes;
    /**
     * Raw elevator QR payload, kept so the share dialog can receive it; it stays null when no
     * elevator QR was built.
     */
    private String elevatorQrData;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击"返回"
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_activitycreatpasswd_pic:
                // Tapping the password QR does nothing if encoding failed or onDestroy has already
                // released the bitmap.
                if (qrBitmap == null) {
                    break;
                }
                Intent intent = new Intent(CreatePasswdActivity.this, ActivityPicDetailsLook.class);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap reaches the viewer as PNG bytes in the intent; PNG is lossless, so
                // the quality argument of 100 has no effect.
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                intent.putExtra("bitmap", baos.toByteArray());
                intent.putExtra("jumpType", 1);
                startActivity(intent);
                overridePendingTransition(com.garleno.zzwcamear.R.anim.fade_in, com.garleno.zzwcamear.R.anim.fade_out);
                break;
            case R.id.iv_activitycreatpasswd_elevatorpic:
                // Reuses the intent and stream variables declared in the previous case, since all
                // switch cases share one scope.
                intent = new Intent(CreatePasswdActivity.this, ActivityPicDetailsLook.class);
                baos = new ByteArrayOutputStream();
                elevatorQrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                intent.putExtra("bitmap", baos.toByteArray());
                intent.putExtra("jumpType", 1);
                startActivity(intent);
                overridePendingTransition(com.garleno.zzwcamear.R.anim.fade_in, com.garleno.zzwcamear.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    private void requestStoragePermission() {
        PermissionUtils.setHintMsg("我们需要向您申请存储权限，用于存储分享的密码图片，是否允许？");
        // initPage runs only from the grant callback, so no view lookup, password or QR code
        // exists until storage access is allowed; a refusal closes the screen.
        PermissionUtils.checkRequiredPermissionsToSysApply(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void callbackForPermission() {
                initPage();
            }

            @Override
            public void callbackForNoPermission() {
                ToastUtils.showToast("您已拒绝存储权限申请，请您到应用信息界面自行打开,谢谢您的谅解");
                finish();
            }
        }, storagePermissions);
    }

    /**
     * 产生密码
     */
    private void generatePassword() {
        try {
            // Takes two keys from KeyUtils, one scoped to the community and building number and
            // one to the community alone with an empty building. PswUtils merges them into the
            // displayed password.
            String floorPsw = KeyUtils.getNowKey(communityId, buildNum, "", 3);
            String doorPswOfflineKey = KeyUtils.getNowKey(communityId, "", "", 3);
            password = PswUtils.mergePsw(doorPswOfflineKey, floorPsw);

            LogUtils.i("CreatPasswdActivity", "password generated");
            passwordView.setPassword(password);
        } catch (Exception e) {
            e.printStackTrace();

            LogUtils.i("CreatPasswdActivity", e.toString());
        }
    }

    /**
     * Encrypted QR payload from the most recent generateQrCode call.
     */
    private String encryptedData;
    /**
     * 生成临时密码的二维码
     */
    private void generateQrCode() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The expiry is one hour from now. Calendar's lenient mode rolls hour 24 into 00 of the
        // next day, so 23:40 becomes 00:40.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);

        // Short keys: b_n holds the building number, e_t the expiry time and c_n the cell number.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("b_n",buildNum);
        jsonObject.put("e_t",calendar.getTime());
        jsonObject.put("c_n",cellNum);

        String jsonObjectString = jsonObject.toJSONString();

        try {
            if (TextUtils.isEmpty(jsonObjectString) && jsonObjectString.length() < 1) {
                return;
            }

            // 密钥不足32位时用"F"补齐
            int communityIdLength = communityId.length();
            // Pads the key to 32 characters, so a 20-character id gets 12 "F"s, while longer ids
            // pass unchanged. The field itself is changed, so any code running after this sees the
            // padded id; generatePassword runs earlier and does not.
            if (communityIdLength < 32) {
                for (int i = 0; i < 32 - communityIdLength; i++) {
                    communityId = communityId + "F";
                }
            }

            encryptedData = EncryptUtils.EncryptAsDoNet(jsonObjectString, communityId);
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            //指定字符编码为utf-8
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes the ciphertext into a qrSize by qrSize matrix, with UTF-8 given as the
            // character-set hint.
            BitMatrix matrix = writer.encode(encryptedData, BarcodeFormat.QR_CODE, qrSize, qrSize,hints);

            // Row-major pixel buffer in which module (x, y) lands at y*qrSize+x; with qrSize 540,
            // x=3 and y=2 give 1083. Set modules become opaque black and all others opaque white.
            int[] pixels = new int[qrSize * qrSize];

            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
            // The image is shown before the save is requested, so a refused storage permission
            // still leaves the code on screen.
            qrImageView.setImageBitmap(qrBitmap);

            //检测存储权限并保存
            checkStoragePermission();

        } catch (Exception e) {
            // Encryption or encoding errors are only printed; qrBitmap then stays null and taps on
            // the image are ignored.
            e.printStackTrace();
        }
    }

    /**
     * 分享格式
     */
    private String buildShareText(String communityName, String buildName, String password) {
        //生成分享的内容
        StringBuffer shareTextBuffer = new StringBuffer();
        // Joins, without separators, the password, the is_you string, the community and building
        // names, then the temp_psw_hint string.
        shareTextBuffer.append(password).append(getString(R.string.is_you))
                .append(communityName).append(buildName).append(getString(R.string.temp_psw_hint));
        String shareText = shareTextBuffer.toString();
        return shareText;
    }

    private  LoadingDialog loadingDialog;
    /**
     * Path of the latest saved QR PNG. Both save paths write it, so whichever save runs last sets
     * the value.
     */
    private String savedPicPath;
    /**
     * 获取电梯列表
     */
    private void fetchElevatorList() {
        // The loading dialog is dismissed in both callbacks, on success and on failure.
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
        deviceIndexes = new ArrayList<String>();
        deviceIndexes.clear();
        final String user_token = UserUtils.getToken();
        // The request uses build_id, while the password uses build_num; the two stored values are
        // read separately.
        final String buildid = readValue("build_id");
        final String community_id = readValue("community_id");
        nHttpClient.getElevatorList(user_token,community_id,buildid,new NHttpResponseHandlerCallBack(this, new HttpCallback() {

            @Override
            public void success(CommonBean commonBean) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GetElevatorListBean mGetElevatorListBean = (GetElevatorListBean) commonBean;
                // Only entries whose model is "XMT_Q1" are collected. A non-empty list with no
                // match still reaches showElevatorQrCode, which then hides the section.
                if (mGetElevatorListBean.getList().size() != 0) {
                    for (int i = 0; i < mGetElevatorListBean.getList().size(); i++) {
                        if ("XMT_Q1".equals(mGetElevatorListBean.getList().get(i).getDeviceModel())) {
                            String deviceIndex = mGetElevatorListBean.getList().get(i).getDeviceIndex();
                            String elevatorName = mGetElevatorListBean.getList().get(i).getName();
                            deviceIndexes.add(deviceIndex);
                        }
                    }
                    //生成二维码
                    showElevatorQrCode();
                } else {
                    // An empty list hides the elevator section and marks it hidden for the share
                    // dialog.
                    elevatorShowFlag = "0";
                    elevatorTopText.setVisibility(View.GONE);
                    elevatorBottomText.setVisibility(View.GONE);
                    elevatorQrImageView.setVisibility(View.GONE);
                }


            }

            @Override
            public void faile() {
                // On failure the elevator views are hidden and the loading dialog is closed.
                elevatorTopText.setVisibility(View.GONE);
                elevatorBottomText.setVisibility(View.GONE);
                elevatorQrImageView.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }));

    }

    //电梯摁键二维码
    private void showElevatorQrCode(){
        // Covers the case where the list had entries but none matched the model.
        if (deviceIndexes.size() == 0) {
            elevatorShowFlag = "0";
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImageView.setVisibility(View.GONE);
        } else {
            elevatorShowFlag = "1";
            // Math.random() returns a value in [0,1), so the index falls in 0..size-1; with 3
            // devices, 0.7 * 3 = 2.1 selects index 2.
            int i = (int) (Math.random() * deviceIndexes.size());
            String deviceIndex = deviceIndexes.get(i);
            LogUtils.i("deviceIndex", deviceIndex);
            String floor = readValue("cell_num");
            String userId = "60";

            // BlueLib builds the payload from the current time, the clamped floor from getFloor,
            // the chosen device index, the raw cell_num and the login phone. The remaining
            // arguments are fixed values passed as they are.
            String elevatorQr = BlueLib.createNewQRcode(TimeUtils.getNowString2(), userId, getFloor(), "01", "111111111111", deviceIndex, "",floor,PhoneUtils.getLoginPhone(),"N","N");
            elevatorQrData = elevatorQr;

            try {
                if (TextUtils.isEmpty(elevatorQr) && elevatorQr.length() < 1) {
                    return;
                }

                //生成二维码
                QRCodeWriter writer = new QRCodeWriter();
                // Uses the same module-to-pixel mapping as the password QR, but without a
                // character-set hint.
                BitMatrix matrix = writer.encode(elevatorQr, BarcodeFormat.QR_CODE, qrSize, qrSize);
                int[] pixels = new int[qrSize * qrSize];
                for (int y = 0; y < qrSize; y++) {
                    for (int x = 0; x < qrSize; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * qrSize + x] = 0xff000000;
                        } else {
                            pixels[y * qrSize + x] = 0xffffffff;
                        }
                    }
                }
                // RGB_565 is enough here because every pixel is opaque black or white.
                elevatorQrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565);
                elevatorQrBitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
                elevatorQrImageView.setImageBitmap(elevatorQrBitmap);

                //检测存储权限
                checkStoragePermission(elevatorQrBitmap);

                // The bottom caption fills the elevator_bottom_title format with the same clamped
                // floor used in the payload.
                String elevator_bottom_title = getResources().getString(R.string.elevator_bottom_title);
                String floorStr = this.getFloor();
                elevatorBottomText.setText(String.format(elevator_bottom_title,floorStr));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 取单元号前两位作为楼层，最高56
    private String getFloor() {
        // A null or empty cell_num comes back as it is.
        String floor = readValue("cell_num");
        if (floor ==null||floor.length()==0){
            return  floor;
        }
        // For example, "1203" gives "12", while a one-character "8" stays "8".
        floor = floor.substring(0, Math.min(2, floor.length()));
        try {
            // "7801" gives "78", which is clamped to "56". A non-numeric prefix such as "A1" skips
            // the clamp and is returned unchanged.
            if (Integer.parseInt(floor) > 56) {
                floor = "56";
            }
        } catch (NumberFormatException e) {
            return  floor;
        }
        return  floor;
    }


    /**
     * 读取小区与楼栋信息
     */
    private void loadCommunityInfo() {
        // Every value comes from readValue by key. They must be loaded before generatePassword and
        // generateQrCode, which read them.
        communityId = readValue("community_id");
        buildNum = readValue("build_num");
        cellNum = readValue("cell_num");
        communityName = readValue("community_name");
        buildName = readValue("build_name");
        elevatorQrControl = readValue("elevatorQRControl");
    }

    /**
     * 初始化
     */
    private void initPage() {
        // Order matters here: initView sets qrSize and the view fields, loadCommunityInfo fills
        // the ids, and generatePassword reads communityId before generateQrCode pads it.
        initView();
        loadCommunityInfo();
        generatePassword();
        generateQrCode();
        // The elevator switch is read from the "app" preference, not from the elevatorQrControl
        // field loaded above; only "1" triggers the network fetch.
        String app = PswUtils.readSharedPerference("app", "elevatorQRControl");
        if ("1".equals(app)) {
            fetchElevatorList();
        } else {
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImageView.setVisibility(View.GONE);
        }
    }

    private void saveQrBitmapToSd(final Bitmap bitmap) {
        // File writing runs on the shared thread pool rather than the UI thread.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {

            @Override
            public void runTask() {
                if (bitmap != null) {
                    // Files go into garleno/temp_Qr under the SD or data card path, each named by
                    // the current system time plus ".png".
                    String path = FileUtils.getSDOrDataCardPath() + "/garleno/temp_Qr/";
                    savedPicPath = path + FileUtils.getSystemTime() + ".png";

                    FileUtils.savePicToSdCarcd(savedPicPath, bitmap, CreatePasswdActivity.this, new SavePicToSdCardListener() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail() {
                        }
                    });
                }

            }
        }));
    }

    private void showShareDialog(String text) {
        CustomShareDialogFragment customShareDialogFragment = new CustomShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isShow",elevatorShowFlag);
        bundle.putString("nowKey",password);
        bundle.putString("elevator_qr_control",elevatorQrControl);
        // The floor here is the first two characters of cellNum without getFloor's clamp, so
        // "7801" sends "78". cellNum must be non-null, or substring throws.
        bundle.putString("floor", cellNum.substring(0,Math.min(2, cellNum.length())));
        // Null when no elevator QR was built.
        bundle.putString("elevatorQrData", elevatorQrData);
        customShareDialogFragment.setArguments(bundle);
        customShareDialogFragment.show(getSupportFragmentManager(), "CustomShareDialogFragment");
    }

    /**
     * 初始化
     */
    private void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        // The title bar's back button and image are reused as the back and share controls.
        backButton.setVisibility(View.VISIBLE);

        shareIcon = (ImageView) findViewById(R.id.iv_title);
        Drawable drawable = getResources().getDrawable(R.drawable.share_message);
        shareIcon.setImageDrawable(drawable);
        shareIcon.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.temp_psw);

        passwordView = (MShowAndHidePassword) findViewById(R.id.msahp_activitycreatpasswd_psw);
        qrImageView = (ImageView) findViewById(R.id.iv_activitycreatpasswd_pic);
        qrImageView.setOnClickListener(this);
        elevatorTopText = (TextView) findViewById(R.id.tv_elevator_top);
        elevatorBottomText = (TextView) findViewById(R.id.tv_elevator_bottom);
        elevatorQrImageView = (ImageView) findViewById(R.id.iv_activitycreatpasswd_elevatorpic);

        // The initial elevator visibility follows the same preference that initPage checks; fetch
        // results may hide the section again.
        String app = PswUtils.readSharedPerference("app", "elevatorQRControl");
        if ("1".equals(app)) {
            elevatorShowFlag = "1";
            elevatorTopText.setVisibility(View.VISIBLE);
            elevatorBottomText.setVisibility(View.VISIBLE);
            elevatorQrImageView.setVisibility(View.VISIBLE);

        } else {
            elevatorShowFlag = "0";
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImageView.setVisibility(View.GONE);
        }

        elevatorQrImageView.setOnClickListener(this);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(CreatePasswdActivity.this, "btn_click_temp_pwd_copy");
                String shareText = buildShareText(communityName, buildName, password);
                LogUtils.i("CreatPasswdActivity", "share text built");
                showShareDialog(shareText);
            }
        });

        backButton.setOnClickListener(this);
        DisplayMetrics dm= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Computed at the end of initView, which still runs before any QR encoding because
        // initPage calls initView first.
        qrSize = dm.widthPixels / 2;
    }

    /**
     * Saves the password QR bitmap through the private overload.
     */
    public void checkStoragePermission() {
        checkStoragePermission(qrBitmap);
    }

    private void checkStoragePermission(final Bitmap bitmap) {
        PermissionUtils.setHintMsg("我们需要向您申请存储权限,用于存储分享图片,是否允许？");
        // A denial only shows a toast; the screen stays open and the bitmap is not saved.
        PermissionUtils.checkRequiredPermissionsToSysApply(this, new PermissionUtils.PermissionCallback() {

            @Override
            public void callbackForPermission() {
                saveQrBitmapToSd(bitmap);
            }

            @Override
            public void callbackForNoPermission() {
                ToastUtils.showToast("您拒绝了存储权限，无法使用密码分享功能，如需继续使用，请到应用详情开启");
            }
        }, storagePermissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_passwd);
        // All other page setup is started from the permission grant callback.
        requestStoragePermission();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and nulling the field makes the onClick guard skip the
        // password image.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (elevatorQrBitmap != null) {
            elevatorQrBitmap.recycle();
            elevatorQrBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPause(this);
        // Ends both page names that onResume started, keeping the start and end calls paired.
        StatisticsUtils.onPageEnd("page_index_DM_temp_pwd");
        StatisticsUtils.onPageEnd("page_index_DM_open_QR_Code");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on to PermissionUtils, the helper that issued the permission
        // requests above.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onResume(this);
        //页面统计
        StatisticsUtils.onPageStart("page_index_DM_temp_pwd");
        StatisticsUtils.onPageStart("page_index_DM_open_QR_Code");
}
}
