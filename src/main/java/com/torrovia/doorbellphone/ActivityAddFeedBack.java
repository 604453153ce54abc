/*
 * Lets the user write a new work order, or a reply to an existing one, attach pictures from a
 * gallery picker or the camera, and submit it. On commit, commitFeedback validates the text and
 * copies the grid's paths into compressedPaths. It then compresses the last path; a compressed
 * file is uploaded on a single-thread executor, and each upload result removes that path and posts
 * MSG_UPLOAD_PIC for the next one. Once none remain, MSG_SUBMIT_FEEDBACK runs submitFeedback,
 * which sends the comma-joined ids through nHttpClient. Every outcome comes back as a message to
 * MessageHandler, which shows toasts, dismisses the loading dialog and finishes the activity on
 * success.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.diywidget.MyGridView;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.PictureUploader;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.iface.SavePicToSdCardListener;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.util.tools.FileCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 添加反馈界面
 */

public class ActivityAddFeedBack extends BaseActivity implements View.OnClickListener, TextWatcher {
    private final String TAG = "ActivityAddFeedBack";
    private final String feedbackUrl = "http://feedback.vendor.example/";
    private ExecutorService executor;
    /**
     * Held per instance of this activity; submitFeedback reads whatever readIntentType last
     * wrote.
     */
    private int feedbackMode;
    private final int startMode = 1;

    private com.torrovia.doorbellphone.diywidget.MyGridView pictureGrid;
    private com.torrovia.doorbellphone.adapter.PhotoGridAdapter pictureAdapter;

    private TextView countText;
    private EditText describeEdit;

    /**
     * Backs the picture grid; the adapter is built on this same list, so adds and removes only
     * show after notifyDataSetChanged.
     */
    ArrayList<String> picturePaths;
    List<String> uploadedPaths; //已上传图片路径
    /**
     * Filled from picturePaths at each commit and consumed from its end, one picture per upload,
     * so picturePaths itself stays untouched for the grid.
     */
    List<String> compressedPaths; //待处理图片路径
    String feedbackContent;
    /**
     * Set by createCaptureFile before the camera opens and read back when the camera result
     * arrives.
     */
    private String capturePath; // 拍照地址
    private String photoDir; //图片存储的文件夹

    /**
     * Kept so onDestroy can release the running compression.
     */
    private com.torrovia.doorbellphone.util.tools.FileDownloader imageCompressor;
    private com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog loadingDialog;
    PopupWindow reversePopupWindow;

    private LinearLayout typeLayout;//工单类型布局
    private TextView typeSelectorText;
    private TextView fixTypeText;
    private TextView ideaTypeText;
    private TextView complainTypeText;
    private TextView otherTypeText;
    /**
     * -1 means no type chosen and blocks commitFeedback; the four type buttons set 1, 2, 3 and 0
     * through selectFeedbackType.
     */
    private int feedbackType = -1;//工单类型
    private String replyId;//intent传递过来的工单id

    private TextView titleText;
    private static final int MSG_SHOW_TOAST = 0x01;
    private static final int MSG_CAPTURE_PIC = 0x02;
    private static final int MSG_SUBMIT_FEEDBACK = 0x03;
    private static final int MSG_COMMIT_SUCCESS = 0x04;
    private static final int MSG_COMMIT_ERROR = 0x05;
    private static final int MSG_UPLOAD_PIC = 0x06;

    /**
     * Set to null in onDestroy, which turns every later sendMessageOnce into a no-op.
     */
    MessageHandler handler;
    //标记是否处于编辑模式
    boolean inEditMode = false;

    /**
     * 获取sd卡或者手机内存的地址
     */
    public static String getSDOrDataCardPath() {
        // Falls back to the internal data directory when external storage is not mounted.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        } else {
            sdDir = Environment.getDataDirectory();
        }
        return sdDir.toString();
    }

    /*实例化当前系统时间*/
    public static String getSystemTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The result becomes the capture file name.
        return year + "-" + (month + 1) + "-" + day + "-" + hour + "-" + minute + "-" + second;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleText = findViewById(R.id.tv_title);
        typeSelectorText = findViewById(R.id.tv_activityfeedback_selectortype);
        Button backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        Button commitBtn = findViewById(R.id.btn_more);
        commitBtn.setText(R.string.commit);
        commitBtn.setVisibility(View.VISIBLE);
        commitBtn.setOnClickListener(this);
        fixTypeText = findViewById(R.id.tv_activityaddfeedback_fix);
        fixTypeText.setOnClickListener(this);
        ideaTypeText = findViewById(R.id.tv_activityaddfeedback_idea);
        ideaTypeText.setOnClickListener(this);
        complainTypeText = findViewById(R.id.tv_activityaddfeedback_complain);
        complainTypeText.setOnClickListener(this);
        otherTypeText = findViewById(R.id.tv_activityaddfeedback_other);
        otherTypeText.setOnClickListener(this);
        typeLayout = findViewById(R.id.ll_model_check);
        describeEdit = findViewById(R.id.ed_describe);
        pictureGrid = findViewById(R.id.gv_picture);
        countText = findViewById(R.id.tv_feedback_count);
        picturePaths = new ArrayList<>();
        // The adapter receives the picturePaths list itself rather than a copy.
        pictureAdapter = new com.torrovia.doorbellphone.adapter.PhotoGridAdapter(ActivityAddFeedBack.this, picturePaths);
        // The grid removes a deleted picture from picturePaths itself.
        pictureAdapter.setOnDeleteListener(new com.torrovia.doorbellphone.adapter.PhotoActionListener() {
            @Override
            public void add() {
                // Adding a picture is routed through FeedBackPermissionHelper, which also receives
                // the results in onRequestPermissionsResult.
                FeedBackPermissionHelper.checkFeedbackMultiPermission(ActivityAddFeedBack.this);
            }

            @Override
            public void lookPic(String url) {
                startActivity(new Intent(ActivityAddFeedBack.this, ActivityPicDetailsLook.class).putExtra("path", url));
            }

            @Override
            public void editClearPicMode(boolean status) {
                // Tracked so that the back key can leave delete mode instead of closing the
                // screen.
                inEditMode = status;
            }
        });
        pictureGrid.setAdapter(pictureAdapter);
        describeEdit.addTextChangedListener(this);
    }

    /**
     * 取消注册监听
     */
    final void unregisterListener() {
        PictureUploader.getInstance().unRegistListener();
    }

    /**
     * 解析intent获取参数
     */
    private void readIntentType() {
        // Expects the intent to carry extras; "addFeedBack" selects new-order mode, and any other
        // openType is treated as a reply.
        if ("addFeedBack".equals(this.getIntent().getExtras().getString("openType"))) {
            feedbackMode = 0;
            //添加工单模式
            typeLayout.setVisibility(View.VISIBLE);
            typeSelectorText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.repairs_work_order);
            feedbackType = -1;
            return;
        }
        // In reply mode the order id comes from the intent and is what sendFeedback targets.
        replyId = this.getIntent().getExtras().getString("id");
        try {
            // The type only has to be something other than -1 here so that commitFeedback passes
            // its check; a missing or non-numeric value falls back to 0.
            feedbackType = Integer.parseInt(this.getIntent().getExtras().getString("type"));
        } catch (Exception e) {
            e.printStackTrace();
            feedbackType = 0;
        }
        feedbackMode = 1;
        typeLayout.setVisibility(View.GONE);
        typeSelectorText.setVisibility(View.GONE);
        titleText.setText(R.string.reply_work_order);
    }

    /**
     * 获取相机权限后打开选择框
     */
    public void feedbackMulti() {
        com.torrovia.doorbellphone.util.LogUtil2.i(TAG, "getCamera");
        // Opens the gallery-or-camera popup.
        showPickPopup();
    }

    /**
     * 不再询问
     */
    public void feedbackMultiNeverAsk() {
        com.torrovia.doorbellphone.util.LogUtil2.i(TAG, "faceMultiNeverAsk");
        // Below Android 6.0 nothing is shown; otherwise the camera permission is checked first, so
        // only one toast appears even if both permissions are denied.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0版本之后需要动态申请权限
            if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //摄像头权限被拒绝
                com.torrovia.doorbellphone.util.ToastUtils2.showToast(getString(R.string.reject_camera_phone));
                return;
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 存储权限被拒绝
                com.torrovia.doorbellphone.util.ToastUtils2.showToast(getString(R.string.reject_storage));
                return;
            }

        }
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(Activity activity) {
        // peekDecorView does not create the decor view, so nothing happens if the window has none
        // yet.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera launched by openCamera; the photo was written straight to
        // capturePath.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            scanMediaFile(com.torrovia.doorbellphone.ActivityAddFeedBack.this, new File(capturePath), new CapturedPhotoSaveListener(this));
        } else if (requestCode == 301) {
            // Request 301 is the photo wall; its result only counts with result code 302 and an
            // inner code of 100.
            if (resultCode == 302 && data != null) {
                int code = data.getIntExtra("code", -1);
                if (code != 100) {
                    return;
                }

                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                // Paths already in the grid are skipped, so picking the same image twice adds it
                // once.
                for (String string : paths) {
                    if (!picturePaths.contains(string)) {
                        picturePaths.add(string);
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                dismissReversePopupWindow();
                Intent intent = new Intent(this, ActivityPhotoWall.class);
                // The current count goes to the photo wall, together with a request code of 200.
                intent.putExtra("imgSize", picturePaths.size());
                intent.putExtra("code", 200);
                startActivityForResult(intent, 301);
                break;
            case R.id.tv_camera:
                dismissReversePopupWindow();
                //拍照
                openCamera();
                break;
            case R.id.tv_cancle:
                dismissReversePopupWindow();
                break;
            case R.id.btn_back:
                dismissReversePopupWindow();
                finish();
                break;
            // The title bar's extra button acts as the submit button.
            case R.id.btn_more://提交
                commitFeedback();
                break;
            case R.id.tv_activityaddfeedback_fix:
                selectFeedbackType(0);
                break;
            case R.id.tv_activityaddfeedback_idea:
                selectFeedbackType(1);
                break;
            case R.id.tv_activityaddfeedback_complain:
                selectFeedbackType(2);
                break;
            case R.id.tv_activityaddfeedback_other:
                selectFeedbackType(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feedback);
        handler = new MessageHandler(this);
        initView();
        readIntentType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the window.
        mDismiss();

        if (handler != null) {
            // Drops any queued messages; with handler set to null, late upload or network
            // callbacks post nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (uploadedPaths != null) {
            uploadedPaths.clear();
            uploadedPaths = null;
        }

        if (compressedPaths != null) {
            compressedPaths.clear();
            compressedPaths = null;
        }

        if (picturePaths != null) {
            picturePaths.clear();
            picturePaths = null;
        }

        if (executor != null) {
            // shutdown lets an upload that is already running finish but accepts no new tasks.
            executor.shutdown();
            executor = null;
        }

        if (imageCompressor != null) {
            imageCompressor.release();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the grid is in delete mode, back only leaves that mode and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && inEditMode) {
            inEditMode = false;
            pictureAdapter.cancleEditMode();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking is paired: onResume starts the same page name that onPause ends.
        Analytics.onPageEnd("page_bxfw_add");
        Analytics.onPause(this);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FeedBackPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_bxfw_add");
        Analytics.onResume(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the raw character count of the description, including spaces that
        // commit later trims.
        int currentLen = describeEdit.getText().length();
        countText.setText(String.valueOf(currentLen));
    }

    /**
     * 取消对话框
     */
    protected void dismissReversePopupWindow() {
        // Safe to call when no popup was ever created.
        if (reversePopupWindow != null && reversePopupWindow.isShowing()) {
            reversePopupWindow.dismiss();
        }
    }

    private void addCapturedPhoto() {
        // Called through MSG_CAPTURE_PIC once the camera result is handled; capturePath still
        // holds the path from the last createCaptureFile.
        picturePaths.add(capturePath);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 打开选择框
     */
    @SuppressLint("InflateParams")
    private void showPickPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add_pic, null);
        TextView locationText = contentView.findViewById(R.id.tv_location);
        locationText.setOnClickListener(this);
        TextView cameraText = contentView.findViewById(R.id.tv_camera);
        cameraText.setOnClickListener(this);
        TextView cancleText = contentView.findViewById(R.id.tv_cancle);
        cancleText.setOnClickListener(this);
        // A popup that is already showing is closed first, so only one is on screen at a time.
        if (null != reversePopupWindow && reversePopupWindow.isShowing()) {
            reversePopupWindow.dismiss();
            reversePopupWindow = null;
        }
        // The final true makes the popup focusable, so it takes key and touch input away from the
        // activity.
        reversePopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        reversePopupWindow.setFocusable(true);
        reversePopupWindow.setTouchable(true);
        // The dim set below is undone here, whichever way the popup is closed.
        reversePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowDim(false);
            }
        });
        reversePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed.
                if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                    reversePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        reversePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity while the popup is up.
        setWindowDim(true);
        reversePopupWindow.showAtLocation((View) findViewById(R.id.ll_addworklist), Gravity.CENTER, 0, 0);
    }

    /**
     * 提交工单
     */
    private void commitFeedback() {
        // In new-order mode a type button must have been pressed first; reply mode already set a
        // type in readIntentType.
        if (feedbackType == -1) {
            showToast(getString(R.string.select_feedback_type));
            return;
        }
        Analytics.onEvent(this, "btn_click_repair_confirm");
        feedbackContent = describeEdit.getText().toString().trim();
        // The trimmed text must be non-empty and contain only tab, line feed, carriage return,
        // printable ASCII, CJK characters from 4E00 to 9FA5, or the listed full-width punctuation.
        // An emoji, for example, matches none of these and shows the error toast.
        if (TextUtils.isEmpty(feedbackContent) || !feedbackContent.matches("^([\\x09\\x0A\\x0D\\x20-\\x7E]|[\u4e00-\u9fa5]|[，。、；’‘【】、：“”《》？！·￥…（）—])+$")) {
            showToast(getString(R.string.content_illegality_error));
            return;
        }

        // The dialog stays up until MSG_COMMIT_SUCCESS, MSG_COMMIT_ERROR or onDestroy dismisses
        // it.
        loadingDialog = com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog.with(this).loadingDescText(getString(R.string.dealing)).show();

        setWindowDim(true);
        // Both lists are refilled on every commit, so a retry after a failure uploads every
        // picture again from the start.
        if (compressedPaths == null)
            compressedPaths = new ArrayList<>();
        else
            compressedPaths.clear();

        compressedPaths.addAll(picturePaths);
        if (picturePaths.size() > 0) {
            if (uploadedPaths == null)
                uploadedPaths = new ArrayList<>();
            else
                uploadedPaths.clear();
            com.torrovia.doorbellphone.util.LogUtil2.e(TAG, "执行上传");
            // Work starts at the end of the list. With pictures A, B and C, C is uploaded first,
            // then B, then A, leaving uploadedPaths as [idC, idB, idA].
            int lastPos = compressedPaths.size() - 1;
            compressAndUpload(compressedPaths.get(lastPos));
        } else {
            // With no pictures the order is sent at once, without any upload.
            submitFeedback(feedbackContent);
        }
    }

    private void uploadLastImage() {
        // Runs on MSG_UPLOAD_PIC after an upload has removed the previous last entry.
        int lastPos = compressedPaths.size() - 1;
        compressAndUpload(compressedPaths.get(lastPos));
    }

    private void submitFeedback(String content) {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the ids with commas and no trailing comma; [x, y] gives "x,y". When uploadedPaths
        // is null or empty, the pictures field is an empty string.
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            int last = uploadedPaths.size();
            for (int i = 0; i < last; i++) {
                stringBuffer.append(uploadedPaths.get(i));
                if (i != last - 1) {
                    stringBuffer.append(",");
                }
            }
        }

        // Cell, community and token are read from the "app" shared preferences on every submit.
        String cellId = com.torrovia.doorbellphone.util.AppUtils.ReadSharedPerference("app", "cell_id");
        String communityId = com.torrovia.doorbellphone.util.AppUtils.ReadSharedPerference("app", "community_id");
        String token = com.torrovia.doorbellphone.util.AppUtils.ReadSharedPerference("app", "token");
        // Mode 0 creates a new order with the chosen type; otherwise a reply is sent to replyId,
        // without the type.
        if (feedbackMode == 0) {
            nHttpClient.createFeedback(token, communityId, cellId, feedbackType, content, stringBuffer.toString(),
                    new NHttpResponseHandlerCallBack(com.torrovia.doorbellphone.ActivityAddFeedBack.this, new CreateFeedbackCallback(this)));
        } else {
            nHttpClient.sendFeedback(token, communityId, cellId, replyId, content, stringBuffer.toString(),
                    new NHttpResponseHandlerCallBack(ActivityAddFeedBack.this, new SendFeedbackCallback(this)));
        }
    }

    private void compressAndUpload(String fileNamePath) {
        com.torrovia.doorbellphone.util.LogUtil2.e(TAG, "上传前fNamePath:" + fileNamePath);
        File file = new File(fileNamePath);
        // Only existing files are compressed; a missing one ends the whole commit with the error
        // message.
        if (file.exists()) {
            imageCompressor = com.torrovia.doorbellphone.util.tools.FileDownloader.get(getApplicationContext()).load(file).putGear(3).setCompressListener(new FeedbackCompressListener(this)).launch();
        } else {
            sendMessageOnce(MSG_COMMIT_ERROR);
        }
    }

    private void mDismiss() {
        // Sets loadingDialog to null only when it was showing, so a second call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 开启相机拍照
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File pictureFile = createCaptureFile();
        if (pictureFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriForFile = FileProvider.getUriForFile(ActivityAddFeedBack.this, "com.torrovia.doorbellphone.fileprovider", pictureFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                // Request code 1 is the one onActivityResult checks for the camera.
                startActivityForResult(intent, 1);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
                startActivityForResult(intent, 1);
            }
        }
    }

    private void showToast(String text) {
        Toast.makeText(ActivityAddFeedBack.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送之类消息保证没有重复的消息在消息队列
     *
     * @param msgCode 消息码
     */
    private void sendMessageOnce(int msgCode) {
        // A message is dropped if one with the same code is already queued, or if the activity has
        // been destroyed.
        if (null != handler && !handler.hasMessages(msgCode))
            handler.sendEmptyMessage(msgCode);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a closed screen in memory;
     * messages that arrive after it is collected are ignored.
     */
    static class MessageHandler extends Handler {
        WeakReference<ActivityAddFeedBack> activityRef = null;

        public MessageHandler(ActivityAddFeedBack activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityAddFeedBack activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case MSG_SHOW_TOAST:
                        activity.showToast(activity.getString(R.string.operation_fail));
                        break;
                    case MSG_CAPTURE_PIC:
                        activity.addCapturedPhoto();
                        break;
                    case MSG_SUBMIT_FEEDBACK:
                        // obj carries the trimmed description saved in feedbackContent when the
                        // commit started.
                        activity.submitFeedback(msg.obj.toString());
                        break;
                    case MSG_COMMIT_SUCCESS:
                        activity.mDismiss();
                        activity.showToast(activity.getString(R.string.commit_success));
                        // The dim is not cleared here because the activity is closing.
                        activity.finish();
                        break;
                    case MSG_COMMIT_ERROR:
                        activity.mDismiss();
                        // Undoes the dim that commitFeedback set, so the form can be used again.
                        activity.setWindowDim(false);
                        activity.showToast(activity.getString(R.string.operation_fail));
                        break;
                    case MSG_UPLOAD_PIC:
                        activity.uploadLastImage();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setWindowDim(boolean open) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (open) {
            // 0.5 dims the whole window behind the popup or dialog; 1 restores it.
            params.alpha = 0.5f;
        } else {
            params.alpha = 1f;
        }
        getWindow().setAttributes(params);
    }

    private File createCaptureFile() {
        // The folder is worked out once per activity and reused for later photos.
        if (photoDir == null)
            photoDir = getSDOrDataCardPath() + "/zzwFeedback/";
        // Records the new path in capturePath as a side effect, for the camera result to pick up.
        capturePath = photoDir + getSystemTime() + ".png";
        File dir = new File(photoDir);
        if (!dir.exists()) {
            // Creates the folder on first use, since the camera writes into it directly.
            dir.mkdirs();
        }
        return new File(capturePath);
    }

    private void selectFeedbackType(int typeIndex) {
        switch (typeIndex) {
            case 0:
                fixTypeText.setSelected(true);
                ideaTypeText.setSelected(false);
                complainTypeText.setSelected(false);
                otherTypeText.setSelected(false);
                // The index of the button and the stored type differ: buttons 0, 1, 2 and 3 store
                // 1, 2, 3 and 0.
                feedbackType = 1;
                break;
            case 1:
                fixTypeText.setSelected(false);
                ideaTypeText.setSelected(true);
                complainTypeText.setSelected(false);
                otherTypeText.setSelected(false);
                feedbackType = 2;
                break;
            case 2:
                fixTypeText.setSelected(false);
                ideaTypeText.setSelected(false);
                complainTypeText.setSelected(true);
                otherTypeText.setSelected(false);
                feedbackType = 3;
                break;
            case 3:
                fixTypeText.setSelected(false);
                ideaTypeText.setSelected(false);
                complainTypeText.setSelected(false);
                otherTypeText.setSelected(true);
                feedbackType = 0;

                break;
        }
    }

    private void uploadFile(File imgFile) {
        // One lazily created single-thread executor runs uploads one at a time, away from the main
        // thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new requestThread(new FeedbackUploadTask(this, imgFile)));
    }

    private static void scanMediaFile(Context context, File file, SavePicToSdCardListener listener) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        // The scan is only requested; success is reported straight after the broadcast is sent,
        // without waiting for the scan to finish.
        context.sendBroadcast(mediaScanIntent);
        listener.success();
    }

    /** The camera's picture is in the media store: it joins the grid. */
    static class CapturedPhotoSaveListener implements SavePicToSdCardListener {
        final ActivityAddFeedBack activity;

        CapturedPhotoSaveListener(ActivityAddFeedBack activity) {
            this.activity = activity;
        }

        @Override
        public void success() {
            // Hands the photo to the main thread, where addCapturedPhoto adds it to the grid.
            activity.sendMessageOnce(MSG_CAPTURE_PIC);
        }

        @Override
        public void fail() {
            activity.sendMessageOnce(MSG_SHOW_TOAST);
        }
    }

    /** A compressed picture is uploaded; a picture that cannot be compressed ends the commit. */
    static class FeedbackCompressListener implements FileCallback {
        final ActivityAddFeedBack activity;

        FeedbackCompressListener(ActivityAddFeedBack activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            // The compressed file, not the original, is what gets uploaded.
            activity.uploadFile(file);
        }

        @Override
        public void onError(Throwable th) {
            // A failed compression stops the whole commit; uploads that already finished stay in
            // uploadedPaths until the next commit clears them.
            activity.sendMessageOnce(MSG_COMMIT_ERROR);
        }
    }

    /**
     * Uploads one compressed picture to the file store. Its id joins uploadedPaths and its path
     * leaves compressedPaths; the next picture follows, and after the last one the order is sent.
     */
    static class FeedbackUploadTask implements runTask {
        final ActivityAddFeedBack activity;
        final File imgFile;

        FeedbackUploadTask(ActivityAddFeedBack activity, File imgFile) {
            this.activity = activity;
            this.imgFile = imgFile;
        }

        @Override
        public void runTask() {
            PictureUploader.getInstance().upLoadPic(imgFile, imgFile.getName(), activity, new com.torrovia.net.callback.StatusListener() {
                @Override
                public void statusListerner(boolean success, String id) {
                    // compressedPaths is null once the activity is destroyed, so a late result is
                    // treated as a failure; the message is then dropped because handler is also
                    // null.
                    if (!success || activity.compressedPaths == null) {
                        activity.sendMessageOnce(MSG_COMMIT_ERROR);
                        return;
                    }
                    activity.uploadedPaths.add(id);
                    // Removes the last entry, which is the path this task just uploaded.
                    activity.compressedPaths.remove(activity.compressedPaths.size() - 1);
                    if (activity.compressedPaths.size() > 0) {
                        activity.sendMessageOnce(MSG_UPLOAD_PIC);
                    } else if (activity.handler != null) {
                        // Posts through handler directly rather than sendMessageOnce, carrying the
                        // description as the message object.
                        Message msg = activity.handler.obtainMessage(MSG_SUBMIT_FEEDBACK, activity.feedbackContent);
                        activity.handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Turns the server's answer on a new order into the success or error message for the main
     * thread.
     */
    static class CreateFeedbackCallback implements ResponseCallBcak {
        final ActivityAddFeedBack activity;

        CreateFeedbackCallback(ActivityAddFeedBack activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.sendMessageOnce(MSG_COMMIT_SUCCESS);
        }

        @Override
        public void faile() {
            activity.sendMessageOnce(MSG_COMMIT_ERROR);
        }
    }

    /** A reply is sent: the same outcome as a new order. */
    static class SendFeedbackCallback extends CreateFeedbackCallback {
        SendFeedbackCallback(ActivityAddFeedBack activity) {
            super(activity);
        }
    }
}
