/*
 * Shows a full-screen dialog with no title that holds a visitor password card, and shares a
 * picture of that card to WeChat, QQ or a messaging app. onViewCreated reads the arguments
 * "nowKey", "isShow", "elevator_qr_control" and "elevatorQrData", fills the card, draws a QR code
 * when asked, and wires every button. A share button copies the card's drawing cache and passes
 * the copy to shareImage. shareImage runs ShareImageTask on the pool thread, which writes a PNG to
 * the cache directory. The task then posts back to the main looper, checks that the target app is
 * installed, sends an ACTION_SEND intent and dismisses the dialog.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.requestThread;
import com.garleno.distributedpush.utils.MyThreadPool;
import com.garleno.zzwcamera.iface.runTask;
import com.torrovia.doorbellphone.util.ToastUtils2;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.List;
import java.util.Locale;

public class CustomShareDialogFragment extends DialogFragment{

    /**
     * Side of the square QR bitmap in pixels. onViewCreated sets it to half the screen width
     * before encoding, e.g. 1080 px wide gives 540.
     */
    private int qrSize;

    /**
     * Walks every installed package and returns true on the first name equal to the QQ package. It
     * returns false when the list is null or empty. Lowercasing with Locale.ENGLISH keeps the
     * comparison the same under any device locale.
     */
    public static boolean isQQClientInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.toLowerCase(Locale.ENGLISH).equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isQQClientInstalled, matching the WeChat package instead.
     */
    public static boolean isWeixinInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.toLowerCase(Locale.ENGLISH).equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added to the window, which is
        // why this runs here. The transparent background lets only the layout's own card shape
        // show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view =  inflater.inflate(R.layout.fragment_share_details, container);
        return view;
    }

    @Override
    public void onResume() {
        // Stretches the window to the whole screen, so a tap outside the card lands on the
        // ll_sharedialog backdrop, which dismisses the dialog.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_dialogfragment_card);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        qrSize = metrics.widthPixels / 2;
        // The share listeners read the card through getDrawingCache, which needs this enabled
        // first.
        linearLayout.setDrawingCacheEnabled(true);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.ll_sharedialog).setOnClickListener(new DialogClickListener(this));
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(new WechatShareListener(this,linearLayout));
        view.findViewById(R.id.tv_share_qq).setOnClickListener(new QqShareListener(this,linearLayout));
        view.findViewById(R.id.tv_share_sms).setOnClickListener(new SmsShareListener(this,linearLayout));
        TextView passwordTextView = (TextView) view.findViewById(R.id.tv_dialogfragment_psw);
        TextView floorTextView = (TextView) view.findViewById(R.id.tv_dialogfragment_floor);
        ImageView qrView = (ImageView) view.findViewById(R.id.iv_dialogfragment_bitmap);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String password = bundle.getString("nowKey");
            bundle.getString("floor");
            String qrControl = bundle.getString("elevator_qr_control");//是否需要呼梯码
            String isShowHolder = bundle.getString("isShow");

            passwordTextView.setText(password);
            String title = getResources().getString(R.string.share_visitor_title3);
            String cellNum = getCellNum();
            // The floor text and QR appear only when both "isShow" and "elevator_qr_control" are
            // "1". Any other value, or a missing key (null), hides both. Calling "1".equals keeps
            // a null argument from throwing.
            if("1".equals(isShowHolder)){
                // 判断是否需要二维码
                if("1".equals(qrControl)){//需要二维码
                    String qrData = bundle.getString("elevatorQrData");//二维码数据
                    floorTextView.setText(String.format(title, cellNum));
                    QRCodeWriter writer = new QRCodeWriter();
                    try {
                        // ZXing returns a qrSize × qrSize matrix in which true marks a dark
                        // module.
                        BitMatrix m = writer.encode(qrData, BarcodeFormat.QR_CODE, qrSize, qrSize);
                        // Pixels are row-major, so pixel (x, y) sits at y * qrSize + x. For
                        // example, with qrSize 540, pixel (3, 2) sits at index 1083.
                        int[] pixels = new int[qrSize * qrSize];
                        for (int y = 0; y < qrSize; y++) {
                            for (int x = 0; x < qrSize; x++) {
                                if (m.get(x, y)) {
                                    pixels[y * qrSize + x] = 0xff000000;
                                } else {
                                    pixels[y * qrSize + x] = 0xffffffff;
                                }
                            }
                        }
                        // RGB_565 has no alpha channel, which is enough for a black-and-white code
                        // and takes half the memory of ARGB_8888.
                        Bitmap bitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565);
                        bitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);
                        qrView.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                        qrView.setVisibility(View.GONE);
                    }
                }else{
                    floorTextView.setVisibility(View.GONE);
                    qrView.setVisibility(View.GONE);
                }
            }else{//隐藏二维码
                floorTextView.setVisibility(View.GONE);
                qrView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Compressing the PNG and checking installed packages happen on the shared pool thread, not on
     * the UI thread. requestThread wraps the task before it is queued.
     */
    final void shareImage(String sharePlatForm , Bitmap bitmap){
        MyThreadPool.getInstance().getService().execute(
                new requestThread(new ShareImageTask(this, bitmap, sharePlatForm)));
    }
    /**
     * Reads "cell_num" from the "app" preferences, keeps at most its first two characters, and
     * caps a numeric value at 56. For example, "123" becomes "12", "78" becomes "56" and "5" stays
     * "5". A non-numeric value such as "ab" comes back as cut, and null or "" comes back
     * unchanged.
     */
    private String getCellNum() {
        String cellNum = AppUtils.ReadSharedPerference("app", "cell_num");
        if (cellNum == null || cellNum.length() == 0) {
            return cellNum;
        } else {
            cellNum = cellNum.substring(0, Math.min(2, cellNum.length()));
            try {
                if(Integer.parseInt(cellNum) > 56) cellNum = "56";
            } catch (NumberFormatException e) {
                return cellNum;
            }
            return cellNum;
        }
    }
    /**
     * Closes the dialog from the cancel text.
     */
    static class CancelClickListener implements View.OnClickListener {
        final CustomShareDialogFragment fragment;

        CancelClickListener(CustomShareDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismiss();
        }
    }

    /**
     * Attached to the full-screen backdrop, so a tap outside the card closes the dialog like
     * cancel does.
     */
    static class DialogClickListener implements View.OnClickListener {
        final CustomShareDialogFragment fragment;

        DialogClickListener(CustomShareDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismiss();
        }
    }

    /** Shares the card as drawn (its drawing cache) to one platform. */
    static class ShareClickListener implements View.OnClickListener {
        /**
         * Owner fragment; shareImage runs on it.
         */
        final CustomShareDialogFragment fragment;
        /**
         * The card layout whose drawing cache becomes the shared picture.
         */
        final View card;
        /**
         * Package name of the target app, or the marker "sms".
         */
        final String platform;

        ShareClickListener(CustomShareDialogFragment fragment, View card, String platform) {
            this.fragment = fragment;
            this.card = card;
            this.platform = platform;
        }

        @Override
        public void onClick(View v) {
            // Renders the card into its drawing cache. The cache bitmap belongs to the view and
            // can be replaced on the next draw, so the pool task gets its own copy. A null cache
            // sends null, and the task then shares text only.
            card.buildDrawingCache();
            Bitmap cache = card.getDrawingCache();
            fragment.shareImage(platform, cache == null ? null : Bitmap.createBitmap(cache));
        }
    }

    /**
     * WeChat's package name serves both the install check and the intent's target package.
     */
    static class WechatShareListener extends ShareClickListener {
        WechatShareListener(CustomShareDialogFragment fragment, View card) {
            super(fragment, card, "com.tencent.mm");
        }
    }

    /**
     * QQ's package name serves both the install check and the intent's target package.
     */
    static class QqShareListener extends ShareClickListener {
        QqShareListener(CustomShareDialogFragment fragment, View card) {
            super(fragment, card, "com.tencent.mobileqq");
        }
    }

    /**
     * "sms" is not a package name; ShareImageTask leaves the intent without a target package for
     * it and skips the install check.
     */
    static class SmsShareListener extends ShareClickListener {
        SmsShareListener(CustomShareDialogFragment fragment, View card) {
            super(fragment, card, "sms");
        }
    }

    /**
     * Writes the card picture to the cache and hands it to the platform's app (WeChat, QQ) or to the
     * messaging app (sms) with the password as text.
     */
    static class ShareImageTask implements runTask {
        final CustomShareDialogFragment fragment;
        final Bitmap bitmap;
        final String platform;

        ShareImageTask(CustomShareDialogFragment fragment, Bitmap bitmap, String platform) {
            this.fragment = fragment;
            this.bitmap = bitmap;
            this.platform = platform;
        }

        @Override
        public void runTask() {
            // The fragment may have been detached by the time the pool runs the task; then nothing
            // is written or sent.
            final Context context = fragment.getActivity();
            if (context == null) {
                return;
            }
            // The password from the arguments becomes the message text and may be null.
            final String text = fragment.getArguments() == null ? null : fragment.getArguments().getString("nowKey");
            File file = null;
            if (bitmap != null) {
                // Uses the external cache when it exists, otherwise the internal cache. The file
                // name is fixed, so each share overwrites the previous picture.
                file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share_card.png");
                try (FileOutputStream os = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                } catch (IOException e) {
                    // If the write fails, no image is attached and the share goes out as plain
                    // text.
                    file = null;
                }
            }
            final File image = file;
            // The toast, startActivity and dismiss all touch the UI, so they run on the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // && binds tighter than ||, so the toast shows when WeChat is the target but
                    // not installed, or QQ is the target but not installed. "sms" never reaches
                    // either check.
                    if ("com.tencent.mm".equals(platform) && !isWeixinInstalled(context)
                            || "com.tencent.mobileqq".equals(platform) && !isQQClientInstalled(context)) {
                        ToastUtils2.showToast(context.getString(R.string.share_app_not_installed));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    if (image != null) {
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
                    } else {
                        intent.setType("text/plain");
                    }
                    // For "sms" no package is set, so any app that handles ACTION_SEND for this
                    // type can take the intent.
                    if (!"sms".equals(platform)) {
                        intent.setPackage(platform);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Dismisses only while the fragment still has its dialog.
                    if (fragment.getDialog() != null) {
                        fragment.dismiss();
                    }
                }
            });
        }
    }
}
