/*
 * Shows a user's enrolled face with their name and phone, and offers a route back to capture a new
 * one. onCreate fills the labels from intent extras, falling back to the logged-in account in
 * preferences, and requests the face bitmap, which FaceImageCallback places in faceImageView. The
 * update button asks FaceMultiPermissionHelper for permissions, and getFaceMulti reopens
 * FaceEnteringActivity with the same extras and closes this screen.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.BitmapResponseCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

public class FaceEnteringSuccessActivity extends BaseActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    ImageView faceImageView;

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void goToUpdateFace() {
        // 注销dialog
        dismissLoadingDialog();
        //启动录脸界面
        Analytics.onEvent(this,"btn_click_face_recognition_updata");
        // The raw phoneNum extra is forwarded rather than the decrypted text, so the next success
        // screen decrypts it again in initView.
        Intent intent = new Intent(FaceEnteringSuccessActivity.this, FaceEnteringActivity.class);
        String _name = getIntent().getStringExtra("name");
        String _phoneNum = getIntent().getStringExtra("phoneNum");
        String _userId = getIntent().getStringExtra("userId");
        intent.putExtra("name", _name);
        intent.putExtra("userId",_userId);
        intent.putExtra("phoneNum", _phoneNum);
        // finish only marks the activity to close, so the startActivity call after it still runs
        // from this activity.
        finish();
        startActivity(intent);
    }

    private void loadFaceImage() {
        String userId = getIntent().getStringExtra("userId");
        // Falls back to the stored token when the userId extra is missing or empty.
        nHttpClient.getFaceImage(TextUtils.isEmpty(userId) ? getAppPreference("token") : userId, new FaceImageCallback(this));
    }

    private void initView() {
        Button back = (Button) findViewById(R.id.btn_back);
        Button update_face = (Button) findViewById(R.id.but_menu_right);
        back.setOnClickListener(this);
        update_face.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        update_face.setText(R.string.update);
        update_face.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.get_face);
        faceImageView = (ImageView) findViewById(R.id.imageView_face);
        TextView my_face_name = (TextView) findViewById(R.id.tv_name);
        TextView my_face_phoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        String _name = getIntent().getStringExtra("name");
        // The phone extra is passed through AppUtils.xteaDecrypt before any of the checks below.
        String _phoneNum = AppUtils.xteaDecrypt(getIntent().getStringExtra("phoneNum"));

        String _loginName = getAppPreference("name");
        String _loginPhone = getAppPreference("loginphone");

        // With no phone, the labels show the logged-in account's name and phone from preferences.
        if (TextUtils.isEmpty(_phoneNum)) {
            my_face_name.setText(_loginName);
            my_face_phoneNum.setText(_loginPhone);
            my_face_phoneNum.setVisibility(View.VISIBLE);
        } else {
            // Safe because the phone is non-empty here. An 11-character value starting with "1" is
            // shown; any other value, such as a 10-character one, hides the phone row and shows
            // only the name.
            String preTag = _phoneNum.substring(0, 1);
            if (_phoneNum.length() == 11 && "1".equals(preTag)) {
                my_face_name.setText(_name);
                my_face_phoneNum.setText(_phoneNum);
                my_face_phoneNum.setVisibility(View.VISIBLE);
            } else {
                my_face_name.setText(_name);
                my_face_phoneNum.setVisibility(View.GONE);
            }
        }
    }

    public void faceMultiNeverAsk() {
        Logger.i("FaceEnteringSuccessActivity.class", "faceMultiNeverAsk");
        // Joins the camera and storage refusal messages with a fixed "或者" between them.
        ToastUtils2.showToast(getString(R.string.reject_camera_phone) + "或者" + getString(R.string.reject_storage));
    }




    public void getFaceMulti() {
        Logger.i("FaceEnteringSuccessActivity.class", "getFaceMulti");
        //加载提示
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting))
                .show();
        goToUpdateFace();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.but_menu_right:
                //申请所需权限
                FaceMultiPermissionHelper.requestFaceMulti(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed to the helper together with the request code.
        FaceMultiPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_entering_success);
        initView();
        //同时去获取图片
        loadFaceImage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_face_collect_complete");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_face_collect_complete");
    }
    static class FaceImageCallback implements BitmapResponseCallBack {
        final FaceEnteringSuccessActivity activity;

        FaceImageCallback(FaceEnteringSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(Bitmap bitmap) {
            // On failure only a log line is written, so the image view keeps whatever the layout
            // gives it.
            activity.faceImageView.setImageBitmap(bitmap);
        }

        @Override
        public void faile() {
            Logger.i("FaceEnteringSuccessActivity.class", "no face image");
        }
    }
}
