/*
 * Uploads a local picture to cloud storage in two steps. First it asks the app server, through
 * nHttpClient.uploadFeedbackImage and the stored "token" preference, for an upload credential and
 * an id. Then it puts the file with the Qiniu UploadManager under the URL-encoded file name. The
 * outcome goes to one StatusListener field: true with the server id when the storage response
 * echoes the key, otherwise false with "". The listener and uploadId are shared by every call on
 * the single instance, so a later upLoadPic replaces the listener of an upload still in progress.
 */
package com.torrovia.doorbellphone.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetUpTokenBean;
import com.torrovia.doorbellphone.net.body.request.RGetUpToken;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Description:七牛上传图片工具类
 */

public class PictureUploader {
    /**
     * Created on first use by getUploadManager and reused for every later upload.
     */
    private com.qiniu.android.storage.UploadManager uploadManager;
    /**
     * Set from the credential response just before the put, and handed to the listener when the
     * upload succeeds.
     */
    String uploadId;
    com.torrovia.net.callback.StatusListener listener;

    //七牛上传文件完成后的回调接口
    private com.qiniu.android.storage.UpCompletionHandler completionHandler = new com.qiniu.android.storage.UpCompletionHandler() {
        // Success needs a non-null response, a non-empty key, and a "key" field in the response
        // equal to that key; any other case reports false with an empty id.
        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
            //判断为图片上传的参数信息
            if (response != null && !TextUtils.isEmpty(key)) {
                //判断是否上传成功
                if (key.equals(response.optString("key"))) {
                    if (listener != null) {
                        listener.statusListerner(true, uploadId);
                    }
                } else {
                    if (listener != null) {
                        listener.statusListerner(false, "");
                    }
                }
                LogUtil2.info("xin", "上传成功！：" + key + ",\r\n " + info + ",\r\n " + response);
            } else {
                if (listener != null) {
                    listener.statusListerner(false, "");
                }
            }
        }
    };

    private com.qiniu.android.storage.UploadManager getUploadManager() {
        // The system property is read only when the manager is first built, so changing it
        // afterwards has no effect.
        if (uploadManager == null) {
            // the upload host of the file store: the SDK's own zone unless smarthouse.qiniu names one
            String upHost = System.getProperty("smarthouse.qiniu");
            // When the property is set, all uploads go over plain HTTP to that single host through
            // a FixedZone.
            uploadManager = upHost == null ? new com.qiniu.android.storage.UploadManager()
                    : new com.qiniu.android.storage.UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                    .zone(new com.qiniu.android.common.FixedZone(new String[]{upHost})).useHttps(false).build());
        }
        return uploadManager;
    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here.
     */
    private void uploadFeedbackPicture(final File file, final String fileName, Context context) {
        nHttpClient.uploadFeedbackImage(AppUtils.ReadSharedPerference("app", "token"),
                fileName,
                RGetUpToken.imgExtension,
                RGetUpToken.imgType,
                new NHttpResponseHandlerCallBack((Activity) context, new ResponseCallBcak() {

                    @Override
                    public void faile() {
                        LogUtil2.info("xin", "获取token失败");
                        if (listener != null) {
                            listener.statusListerner(false, "");
                        }
                    }

                    @Override
                    public void success(CommonBean bean) {
                        // The cast assumes this request's response bean is always a
                        // GetUpTokenBean.
                        GetUpTokenBean getUpTokenBean = (GetUpTokenBean) bean;
                        String upToken = getUpTokenBean.getToken();
                        // Stored before the put so the completion handler can report this id.
                        uploadId = getUpTokenBean.getId();
                        // The server returns the upload token in encrypted form, so it is
                        // decrypted before use.
                        putToQiniu(file, fileName, AppUtils.xteaDecrypt(upToken));
                    }

                }));
    }

    /**
     * 将图片上传到七牛云
     *
     * @param filePath 本地文件
     * @param fileName 云端文件路径
     * @param upToken  上传凭证
     */
    private void putToQiniu(File filePath, String fileName, String upToken) {
        String encodedFileName = "";
        try {
            // For example, "my pic/1.jpg" becomes "my+pic%2F1.jpg": spaces turn into '+' and '/'
            // into "%2F".
            encodedFileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The final null means no extra upload options are passed.
        getUploadManager().put(filePath, encodedFileName, upToken, completionHandler, null);
    }

    /**
     * Package-private so callers obtain the shared instance through getInstance.
     */
    PictureUploader() {
    }

    public static PictureUploader getInstance() {
        // The instance is created when the holder class is first initialized.
        return PictureUploaderHolder.INSTANCE;
    }

    public void unRegistListener() {
        // Results that arrive after this are dropped, because every callback checks for null.
        listener = null;
    }

    public void upLoadPic(File filePath, String fileName, Context context, com.torrovia.net.callback.StatusListener status) {
        // Replaces any listener from an earlier call.
        listener = status;
        LogUtil2.error("UpLoadPictureQiNiu", "上传中");
        uploadFeedbackPicture(filePath, fileName, context);
    }
}
