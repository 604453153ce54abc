/*
 * Shows the details of one door-open record that arrive as intent extras, then fetches the
 * record's capture image. onCreate fills the text views straight from the extras, turns the
 * numeric time and the open-type code into display text, and starts a download request when an
 * image id is present. CaptureDownloadHandler writes the returned URL into imagePath and
 * imageReady and shows it in headImage. onClick reads those same fields, so tapping the head image
 * opens the full-size viewer only after a non-empty URL has come back. intentOf builds the extras
 * this screen expects from a log entry.
 */
package com.torrovia.doorbellphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorLog;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import app.http.Logger;
import com.torrovia.smarthouse.R;

public class ActivityOpenDoorRecordInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Stays false until the download callback receives a non-empty URL, so a pending or failed
     * download leaves the head image unclickable.
     */
    boolean imageReady;
    String imagePath;
    ImageView headImage;

    /**
     * The request is authorised with the stored "token" preference, and the answer reaches
     * CaptureDownloadHandler through the NHttpResponseHandlerCallBack wrapper.
     */
    private void downloadCapture(String imgId) {
        nHttpClient.getCaptureDownload(getAppPreference("token"), imgId, new NHttpResponseHandlerCallBack(this, new CaptureDownloadHandler(this)));
    }

    /**
     * Maps the open-type code string, "0" to "12", to a Chinese label. Any other code keeps the
     * initial "unknown" label, the same one "0" gets, and a null code makes the String switch
     * throw.
     */
    private String getOpenTypeName(String openType) {
        String typeName = "未知开锁";
        switch (openType) {
            case "0":
                typeName = "未知开锁";
                break;
            case "1":
                typeName = "门卡开锁";
                break;
            case "2":
                typeName = "呼叫开锁";
                break;
            case "3":
                typeName = "密码开锁";
                break;
            case "4":
                typeName = "手机NFC开锁";
                break;
            case "5":
                typeName = "近距离wifi开锁";
                break;
            case "6":
                typeName = "近距离蓝牙开锁";
                break;
            case "7":
                typeName = "远距离开锁";
                break;
            case "8":
                typeName = "微信开锁";
                break;
            case "9":
                typeName = "临时密码开锁";
                break;
            case "10":
                typeName = "人脸识别开锁";
                break;
            case "11":
                typeName = "二维码开锁";
                break;
            case "12":
                typeName = "快照开锁";
                break;
        }
        return typeName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_opendoor_headimage:
                // Without a URL the tap does nothing, rather than opening the viewer with an empty
                // path.
                if (imageReady) {
                    Intent intent = new Intent(this, ActivityPicDetailsLook.class);
                    intent.putExtra("path", imagePath);
                    // jumpType 0 tells the viewer to load "path" as a URL instead of decoding
                    // bitmap bytes.
                    intent.putExtra("jumpType", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendoorrecord_info);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.call_opendoor_recordinfo);
        Button exitBtn = (Button) findViewById(R.id.btn_back);
        exitBtn.setVisibility(View.VISIBLE);
        exitBtn.setOnClickListener(this);
        // Reset here so the click handler ignores taps until the download succeeds.
        imageReady = false;

        String imgId = getIntent().getStringExtra("imgId");
        String name = getIntent().getStringExtra("name");
        String community = getIntent().getStringExtra("community");
        String build = getIntent().getStringExtra("build");
        String cell = getIntent().getStringExtra("cell");
        String doorName = getIntent().getStringExtra("doorName");
        long openTime = getIntent().getLongExtra("openTime", 0);
        String openType = getIntent().getStringExtra("openType");
        String bodyTemp = getIntent().getStringExtra("bodyTemp");

        Logger.i("imgId", imgId);
        Logger.i("name", name);
        Logger.i("community", community);
        Logger.i("build", build);
        Logger.i("cell", cell);
        Logger.i("doorName", doorName);
        Logger.i("openTime", openTime + "");
        Logger.i("openType", openType);
        Logger.i("bodyTemp", bodyTemp);

        headImage = (ImageView) findViewById(R.id.iv_opendoor_headimage);
        headImage.setOnClickListener(this);

        TextView mNameText = (TextView) findViewById(R.id.tv_opendoor_name);
        // An empty or missing name shows the "unknown" string resource instead of a blank field.
        if (TextUtils.isEmpty(name)) {
            mNameText.setText(R.string.opendoor_recordinfo_unknown);
        } else {
            mNameText.setText(name);
        }

        TextView mCommunityText = (TextView) findViewById(R.id.tv_opendoor_community);
        mCommunityText.setText(community);

        TextView mBuildText = (TextView) findViewById(R.id.tv_opendoor_build);
        mBuildText.setText(build);

        TextView mCellText = (TextView) findViewById(R.id.tv_opendoor_cell);
        mCellText.setText(cell);

        TextView mDoorNameText = (TextView) findViewById(R.id.tv_opendoor_doorname);
        mDoorNameText.setText(doorName);

        TextView mOpenTimeText = (TextView) findViewById(R.id.tv_opendoor_opentime);
        // openTime 为 yyyyMMddHHmm 形式的数字
        String timeStr = openTime + "";
        // The substrings need at least twelve digits, and a shorter value, such as the default 0
        // when the extra is missing, makes substring throw. For 123456789012 the text becomes
        // "1234.56.78 90:12".
        CharSequence year = timeStr.substring(0, 4);
        CharSequence month = timeStr.substring(4, 6);
        CharSequence day = timeStr.substring(6, 8);
        CharSequence hour = timeStr.substring(8, 10);
        CharSequence minute = timeStr.substring(10, 12);
        CharSequence formattedTime = TextUtils.concat(year, ".", month, ".", day);
        CharSequence formattedInterval = TextUtils.concat(hour, ":", minute);
        mOpenTimeText.setText(formattedTime.toString() + " " + formattedInterval.toString());

        TextView mOpenTypeText = (TextView) findViewById(R.id.tv_opendoor_opentype);
        mOpenTypeText.setText(getOpenTypeName(openType));

        TextView mBodyTempText = (TextView) findViewById(R.id.tv_opendoor_bodytemp);
        // An empty temperature shows the "no body temperature" resource; otherwise the raw value
        // gets a °C suffix, so "36.5" shows as "36.5°C".
        if (TextUtils.isEmpty(bodyTemp)) {
            mBodyTempText.setText(R.string.opendoor_recordinfo_nobodytemp);
        } else {
            mBodyTempText.setText(bodyTemp + "°C");
        }

        // With no image id no request is made, so headImage keeps its layout image and stays
        // unclickable.
        if (!TextUtils.isEmpty(imgId)) {
            downloadCapture(imgId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /** The screen for one record as door/getOpenDoorLog returns it. */
    static Intent intentOf(Context context, GetOpenDoorLog.OpenDoorLogBean log) {
        // The extra keys here must match the ones onCreate reads. onCreate reads openTime with
        // getLongExtra, so it only arrives when getOpenTime's value is stored as a long.
        Intent intent = new Intent(context, ActivityOpenDoorRecordInfo.class);
        intent.putExtra("imgId", log.getImg());
        intent.putExtra("name", log.getUserName());
        intent.putExtra("community", log.getCommunityName());
        intent.putExtra("build", log.getBuildName());
        intent.putExtra("cell", log.getCellName());
        intent.putExtra("doorName", log.getDoorName());
        intent.putExtra("openTime", log.getOpenTime());
        intent.putExtra("openType", log.getOpenType());
        intent.putExtra("bodyTemp", log.getBodyTemp());
        return intent;
    }

    /** The capture's download URL: shown in the head image, and the viewer may open it. */
    static class CaptureDownloadHandler implements ResponseCallBcak {
        final ActivityOpenDoorRecordInfo activity;

        CaptureDownloadHandler(ActivityOpenDoorRecordInfo activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            // The response is cast to GetDownTokenBean, so this handler only fits a request whose
            // body has that type.
            activity.imagePath = ((GetDownTokenBean) commonBean).getUrl();
            // Set before the image is displayed, so a tap while the image is still loading already
            // opens the viewer with the same URL.
            activity.imageReady = !TextUtils.isEmpty(activity.imagePath);
            if (activity.imageReady) {
                ImageLoader.getInstance().displayImage(activity.imagePath, activity.headImage);
            }
        }

        @Override
        public void faile() {
        }
    }
}
