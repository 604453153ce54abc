/*
 * Builds a temporary door password and up to two QR codes that the user can view, save and share.
 * onCreate reads stored preferences into fields, derives the password from two SM3.getNowKey
 * results, and encrypts a small JSON object (building, cell, expiry one hour ahead) into the door
 * QR bitmap. When the "elevatorQRControl" preference is "1", it fetches the building's elevator
 * list asynchronously; the callback then builds an elevator QR from a randomly chosen device
 * index. Each successful QR build requests storage permission, and getStorage saves a copy of the
 * elevator bitmap if one exists, else the door bitmap, on a thread pool. Both bitmaps are recycled
 * in onDestroy.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrovia.doorbellphone.diywidget.MShowAndHidePassword;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.fragment.CustomShareDialogFragment;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.DesCipher;
import com.garleno.zzwlib.util.SM3;
import app.http.Logger;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.utils.DateUtils;
import com.alroza.blue.newblueapi.BlueQrApi;
import com.garleno.zzwcamera.requestThread;
import com.garleno.distributedpush.utils.MyThreadPool;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.SavePicToSdCardListener;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.body.bean.GetElevatorListBean;
import com.torrovia.doorbellphone.util.StorageUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class CreatPasswdActivity extends BaseActivity implements View.OnClickListener{
    private ImageView qrImage;
    private ImageView titleIcon;
    private TextView titleText;
    private Button backButton;

    /**
     * createQrCode pads this field in place to 32 characters, so any code that runs after it sees
     * the padded value.
     */
    private String communityId;
    private String buildNum;
    private String cellNum;
    String communityName;
    String buildName;

    private MShowAndHidePassword passwordView;

    /**
     * Output of DesCipher.EncryptAsDoNet and the content of the door QR code.
     */
    private String encryptedData;

    /**
     * Side length in pixels of both QR bitmaps, set in initView to half the screen width.
     */
    private int qrSize;
    private Bitmap qrBitmap;
    /**
     * Stays null until createElevatorQr succeeds; getStorage saves this bitmap in preference to
     * qrBitmap.
     */
    private Bitmap elevatorQrBitmap;
    String cachedText;
    LoadingDialog loadingDialog;

    ImageView elevatorQrImage;
    private String elevatorQrControl;
    /**
     * Holds "1" or "0" and reaches the share dialog as "isShow"; createElevatorQr resets it to
     * match the elevator list.
     */
    String elevatorEnabled;
    /**
     * Set by createPasswd; stays null if key generation threw, and the share dialog then gets null
     * as "nowKey".
     */
    String passwd;
    TextView elevatorTopText;
    TextView elevatorBottomText;
    /**
     * Raw elevator QR string, stored even if encoding it into a bitmap later fails.
     */
    private String qrData;
    /**
     * Created only by loadElevatorList and filled by ElevatorListCallback before createElevatorQr
     * reads it.
     */
    ArrayList<String> elevatorIds;

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant results go to CreatePasswdPermissions along with this
        // activity.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        //receive the permission
        CreatePasswdPermissions.onStoragePermissionResult(this,requestCode,grantResults);
    }

    //be accredit
    public void getStorage() {
        // Saves the elevator code once it has been built, otherwise the door code.
        saveBitmap(elevatorQrBitmap != null ? elevatorQrBitmap : qrBitmap);
    }

    //do not be accredit
    public void storageNeverAsk() {

            ToastUtils2.showToast(getString(R.string.reject_storage));

    }



    /**
     * Must run first in onCreate, because createQrCode and createElevatorQr read qrSize and the
     * image views set here.
     */
    private void initView(){



        backButton=(Button)findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);

        titleIcon=(ImageView)findViewById(R.id.iv_title);
        titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_message));
        titleIcon.setVisibility(View.VISIBLE);

        titleText=(TextView)findViewById(R.id.tv_title);
        titleText.setText(R.string.temp_psw);

        passwordView = (MShowAndHidePassword)findViewById(R.id.msahp_activitycreatpasswd_psw);

        qrImage=(ImageView)findViewById(R.id.iv_activitycreatpasswd_pic);

        qrImage.setOnClickListener(this);

        elevatorTopText = (TextView) findViewById(R.id.tv_elevator_top);
        elevatorBottomText = (TextView) findViewById(R.id.tv_elevator_bottom);

        elevatorQrImage = (ImageView) findViewById(R.id.iv_activitycreatpasswd_elevatorpic);
        // Elevator views start visible only for "1"; createElevatorQr hides them again if the
        // fetched list turns out empty.
        if("1".equals(AppUtils.ReadSharedPerference("app","elevatorQRControl"))){
            elevatorEnabled="1";
            elevatorTopText.setVisibility(View.VISIBLE);
            elevatorBottomText.setVisibility(View.VISIBLE);
            elevatorQrImage.setVisibility(View.VISIBLE);
        }else{
            elevatorEnabled = "0";
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImage.setVisibility(View.GONE);
        }
        elevatorQrImage.setOnClickListener(this);
        // The title icon opens the share dialog, not a save action.
        titleIcon.setOnClickListener(new TitleImageClickListener(this));
        backButton.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: a 1080-pixel-wide screen gives 540 x 540 QR bitmaps.
        qrSize=dm.widthPixels/2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_activitycreatpasswd_pic:
                // qrBitmap is null when createQrCode failed, so the tap does nothing.
                if (qrBitmap == null) {
                    break;
                }
                Intent intent = new Intent(this, ActivityPicDetailsLook.class);
                // The bitmap is sent to the viewer as PNG bytes in the "bitmap" extra; the quality
                // value 100 has no effect on lossless PNG.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bitmapByte = bos.toByteArray();
                intent.putExtra("bitmap", bitmapByte);
                // 获取字节数组
                intent.putExtra("jumpType",1);
                startActivity(intent);
                // The fade animations come from the camera library's resources, not this module's.
                overridePendingTransition(com.garleno.zzwcamear.R.anim.fade_in, com.garleno.zzwcamear.R.anim.fade_out);
                break;
            case R.id.iv_activitycreatpasswd_elevatorpic:
                if (elevatorQrBitmap == null) {
                    break;
                }
                Intent intent2 = new Intent(this, ActivityPicDetailsLook.class);
                ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                // elevatorQrBitmap is only set once createElevatorQr succeeds; the image may be
                // shown before then.
                elevatorQrBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos2);
                byte[] bitmapByte2 = bos2.toByteArray();
                intent2.putExtra("bitmap", bitmapByte2);
                // 获取字节数组
                intent2.putExtra("jumpType",1);
                startActivity(intent2);
                overridePendingTransition(com.garleno.zzwcamear.R.anim.fade_in, com.garleno.zzwcamear.R.anim.fade_out);
                break;
        }
    }

    /**
     * The password merges two keys from SM3.getNowKey: one for community plus building number and
     * one for the community alone, both with an empty third argument and 3. If either call throws,
     * the error is logged and the password view is left unchanged.
     */
    private void createPasswd(){
        try {
            String nowKey = SM3.getNowKey(communityId, buildNum, "", 3);
            passwd = AppUtils.mergePsw(SM3.getNowKey(communityId, "", "", 3),nowKey);

            passwordView.setPassword(passwd);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("CreatPasswdActivity",e.toString());
        }
    }

    /**
     * The bundle carries the password, elevator flags, a floor and the elevator QR data for
     * CustomShareDialogFragment.
     */
    final void showShareDialog(String title){
        CustomShareDialogFragment dialogFragment=new CustomShareDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("isShow", elevatorEnabled);
        bundle.putString("nowKey",passwd);
        bundle.putString("elevator_qr_control", elevatorQrControl);
        // Takes the first two characters of cellNum, or the whole string if shorter, e.g. "0302"
        // gives "03". Unlike getFloorNum, it has no cap at 56.
        bundle.putString("floor", cellNum.substring(0, Math.min(2, cellNum.length())));
        bundle.putString("elevatorQrData",qrData);

        dialogFragment.setArguments(bundle);

        dialogFragment.show(getSupportFragmentManager(), "CustomShareDialogFragment");
    }

    /**
     * Serialises {b_n, e_t, c_n} with fastjson, encrypts it with the padded community id as key,
     * and draws the result as a qrSize square QR code.
     */
    private void createQrCode(){
        String jsonText;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so adding an hour at 23:40 rolls over to 00:40 the next
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        JSONObject paramValue=new JSONObject();
        paramValue.put("b_n",buildNum);
        paramValue.put("e_t",calendar.getTime());
        paramValue.put("c_n",cellNum);
        jsonText = paramValue.toJSONString();

        try {

            if (TextUtils.isEmpty(jsonText) && jsonText.length() < 1) {
                return;
            }
            // pad the community id to 32 characters to serve as the key
            int length = communityId.length();
            // Example: a 20-character id gets 12 "F" characters appended. Ids of 32 characters or
            // more are left as they are.
            if (length < 32) {
                for (int i = 0; i < 32 - length; i++) {
                    communityId += "F";
                }
            }
            encryptedData=DesCipher.EncryptAsDoNet(jsonText, communityId);
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint sets the character set ZXing uses to encode the ciphertext.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(encryptedData, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            int[] pixels = new int[qrSize * qrSize];

            // Row-major fill: a set module becomes opaque black and a clear one opaque white, at
            // index y * qrSize + x. For example, with qrSize 540, point (3, 2) lands at index
            // 1083.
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
            qrImage.setImageBitmap(qrBitmap);
            // Permission is requested only after a door QR exists to be saved.
            CreatePasswdPermissions.requestStoragePermission(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first two characters of cell_num, capped at "56". Example: "0302" gives "03",
     * "6001" gives "56". Those characters are returned unchanged when they are not a number.
     */
    private String getFloorNum(){
        // Reads cell_num from preferences again instead of using the cellNum field.
        String cell_num = getAppPreference("cell_num");
        if(cell_num.length() == 0 || cell_num == null){
            return cell_num;
        }else{
            cell_num = cell_num.substring(0,Math.min(2, cell_num.length()));
            int tmp;
            try {
                tmp = Integer.parseInt(cell_num);
            } catch (NumberFormatException e) {
                return cell_num;
            }
            if(tmp > 56)
            {
                return "56";
            }
            else
                return cell_num;
        }
    }

    /**
     * Reached from both success and failure of the elevator list request. An empty list hides
     * every elevator view and sets elevatorEnabled to "0", so the share dialog gets "0" as isShow.
     */
    final void createElevatorQr(){
        if(elevatorIds.size()==0){
            elevatorEnabled="0";
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImage.setVisibility(View.GONE);
            return;
        }
        elevatorEnabled="1";
        // Math.random() is below 1, so the index lies in 0..size-1. Example: 3 ids and 0.7 give
        // index 2.
        int random = (int) (Math.random()*elevatorIds.size());

        String deviceIndex = elevatorIds.get(random);
        Logger.i("deviceIndex",deviceIndex);
        String cell_num = getAppPreference("cell_num");

        //发起电梯蓝牙二维码
        String qrTmp  = BlueQrApi.createNewQRcode(DateUtils.getNowString2(),"60", getFloorNum(), "01",
                "111111111111", deviceIndex, "", cell_num, getAppPreference("loginphone"),"N","N");
        // Stored before encoding, so the share dialog still gets the string even if the bitmap
        // cannot be built.
        qrData=qrTmp;
        try {

            if (TextUtils.isEmpty(qrTmp) && qrTmp.length() < 1) {
                return;
            }

            QRCodeWriter writer = new QRCodeWriter();
            // Unlike the door code, no character-set hint is given here.
            BitMatrix matrix = writer.encode(qrTmp, BarcodeFormat.QR_CODE, qrSize, qrSize);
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
            // Every pixel is opaque black or white, so RGB_565 loses nothing here.
            elevatorQrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565);
            elevatorQrBitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
            elevatorQrImage.setImageBitmap(elevatorQrBitmap);
            // Asked again, so the elevator code can be saved once permission is granted.
            CreatePasswdPermissions.requestStoragePermission(this);
            String  title = getResources().getString(R.string.elevator_bottom_title);
            String floor = getFloorNum();
            // The caption uses the same capped floor as the QR content.
            elevatorBottomText.setText(String.format(title, floor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //connect web service and get elevatorlist.
    private void loadElevatorList() {

        // The loading dialog is dismissed by ElevatorListCallback on both success and failure.
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();

        // A new list on each call, so ids from an earlier request never carry over.
        elevatorIds = new ArrayList<>();
        elevatorIds.clear();

        String token = getAppPreference("token");
        String buildId = getAppPreference("build_id");

        // Reads community_id from preferences afresh, because the communityId field has already
        // been padded by createQrCode at this point.
        nHttpClient.getElevatorList(token, getAppPreference("community_id"),
                buildId, new NHttpResponseHandlerCallBack(this, new ElevatorListCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_passwd);

        // The order matters: views and qrSize first, then the fields the password and door QR
        // read, then the door QR, and only then the asynchronous elevator request.
        initView();
        loadSharedParams();
        createPasswd();
        createQrCode();

        if("1".equals(AppUtils.ReadSharedPerference("app", "elevatorQRControl"))){
            loadElevatorList();
        }
        else{
            elevatorTopText.setVisibility(View.GONE);
            elevatorBottomText.setVisibility(View.GONE);
            elevatorQrImage.setVisibility(View.GONE);
        }
    }

    /**
     * save bitmap to mobile storage
     * @param bitmap: the bitmap that should save
     */
    private void saveBitmap(final Bitmap bitmap){
        // The worker thread gets its own immutable copy, so recycling in onDestroy cannot pull
        // pixels from under the save. Null passes through, and the task then returns without
        // saving.
        MyThreadPool.getInstance().getService().execute(new requestThread(new SaveBitmapTask(this,
                bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false))));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory; the fields are nulled so later click handlers see no
        // bitmap and skip the tap.
        if(qrBitmap!=null){
            qrBitmap.recycle();
            qrBitmap=null;
        }

        if(elevatorQrBitmap!=null){
            elevatorQrBitmap.recycle();
            elevatorQrBitmap=null;
        }
    }

    /**
     * Produces name + is_you text + community name + building name + hint text, which
     * TitleImageClickListener passes to showShareDialog.
     */
    final String buildShareMessage(String communityName,String buildName,String name){
        StringBuffer buffer=new StringBuffer();
        buffer.append(name);
        buffer.append(getString(R.string.is_you));
        buffer.append(communityName);
        buffer.append(buildName);
        buffer.append(getString(R.string.temp_psw_hint));
        return buffer.toString();
    }

    /**
     * Must run before createPasswd and createQrCode, which read these fields.
     */
    private void loadSharedParams(){
        communityId = getAppPreference("community_id");
        buildNum = getAppPreference("build_num");
        cellNum=getAppPreference("cell_num");
        communityName =getAppPreference("community_name");
        buildName=getAppPreference("build_name");
        elevatorQrControl= getAppPreference("elevatorQRControl");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both page names end together, matching the pair started in onResume.
        Analytics.onPause(this);
        Analytics.onPageEnd("page_index_DM_temp_pwd");
        Analytics.onPageEnd("page_index_DM_open_QR_Code");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_index_DM_temp_pwd");
        Analytics.onPageStart("page_index_DM_open_QR_Code");
    }

    static class TitleImageClickListener implements View.OnClickListener {
        final CreatPasswdActivity activity;

        TitleImageClickListener(CreatPasswdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showShareDialog(activity.buildShareMessage(activity.communityName, activity.buildName,
                    activity.getAppPreference("name")));
        }
    }

    static class ElevatorListCallback implements ResponseCallBcak {
        final CreatPasswdActivity activity;

        ElevatorListCallback(CreatPasswdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            // Dismisses the loading dialog first, so it closes even if QR creation fails.
            activity.loadingDialog.dismiss();
            GetElevatorListBean bean = (GetElevatorListBean) commonBean;
            // A null list adds nothing, and createElevatorQr then hides the elevator views.
            if (bean.getList() != null) {
                for (GetElevatorListBean.ListBean elevator : bean.getList()) {
                    activity.elevatorIds.add(elevator.getDeviceIndex());
                }
            }
            activity.createElevatorQr();
        }

        @Override
        public void faile() {
            activity.loadingDialog.dismiss();
            activity.createElevatorQr();
        }
    }

    static class SaveBitmapTask implements runTask {
        final CreatPasswdActivity activity;
        final Bitmap bitmap;

        SaveBitmapTask(CreatPasswdActivity activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        public void runTask() {
            // Null when no QR bitmap had been built when saveBitmap was called.
            if (bitmap == null) {
                return;
            }
            String dirPicName = StorageUtils.getSDOrDataCardPath() + activity.getString(R.string.qr_picture_path);
            // Files go under the storage root plus the qr_picture_path string, with a
            // timestamp-based name and a .png extension; the listener only logs the outcome.
            String picName = dirPicName + StorageUtils.getSystemTime() + ".png";
            StorageUtils.savePicToSdCarcd(dirPicName, picName, bitmap, activity, new SavePicToSdCardListener() {
                @Override
                public void success() {
                    Logger.i("CreatPasswdActivity", "saved " + picName);
                }

                @Override
                public void fail() {
                    Logger.i("CreatPasswdActivity", "save failed " + picName);
                }
            });
        }
    }
}
