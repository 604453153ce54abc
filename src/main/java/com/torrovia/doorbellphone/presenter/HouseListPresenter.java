/*
 * Builds time-limited QR codes for a house cell and fetches the user's cell list. creatQRCode
 * works inside a MyThreadPool task: it computes an expiry, packs building number, cell number and
 * expiry into JSON, encrypts that with DesCipher.EncryptAsDoNet keyed by the padded community id,
 * and draws the result as a square black-and-white Bitmap. getHouseListCallBack requests the cell
 * list with the token stored in shared preferences.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.DesCipher;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.requestThread;
import com.garleno.distributedpush.utils.MyThreadPool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class HouseListPresenter implements HouseQrCallbackView {

    @Override
    public void creatQRCode(final GetCellListBean.ListBean bean, final int time, final int mWidth, final QrCodeCallback callback) {
        // Both success and fail are invoked from inside the pooled task, not on the calling
        // thread, so a receiver that touches views has to switch threads itself.
        MyThreadPool.getInstance().getService().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                String com_id = bean.getCommunityId();//小区id
                String buildId = bean.getBuildId();//楼栋id
                String buildNum = bean.getBuildNum();//楼栋
                String cellId = bean.getCellId();
                String cellNum = bean.getCellNum();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String sdfTime = sdf.format(calendar.getTime());
                // Expiry choice: 1 adds one hour, 2 adds one day, 3 adds seven days, and any other
                // value moves to midnight at the start of the next day. For example, at 14:30
                // option 1 gives 15:30 and option 0 gives 00:00 of the following day. Calendar.add
                // carries across the day boundary, so 23:30 with option 1 becomes 00:30.
                if (time == 1){
                    //二维码时效性: 1 hour, 2 one day, 3 one week
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }else if (time == 2){
                    calendar.add(Calendar.DATE, 1);
                }else if (time == 3){
                    calendar.add(Calendar.DATE, 7);
                }else{
                    calendar.add(Calendar.DATE,1);
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                    calendar.set(Calendar.MINUTE,0);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                }
                // endTime is the formatted expiry string that is later passed to success along
                // with the bitmap.
                String endTime= sdf.format(calendar.getTime());
                calendar.getTime();
                UUID.randomUUID().toString();
                JSONObject keyJson = new JSONObject();
                keyJson.put("b_n", buildNum);
                // e_t holds the Date object itself, so its JSON form is whatever fastjson writes
                // for a Date, not the endTime string.
                keyJson.put("e_t", calendar.getTime());
                keyJson.put("c_n", cellNum);

                String newKey = keyJson.toJSONString();
                try {
                    if (TextUtils.isEmpty(newKey) && newKey.length() < 1) {
                        callback.fail();
                        return;
                    }
                    // A null community id throws here, inside the try, and ends in
                    // callback.fail(). Shorter ids are padded with F up to 32 characters, so a
                    // 29-character id gains FFF; longer ids are used as they are.
                    int length = com_id.length();
                    if (length < 32) {
                        for (int i = 0; i < 32 - length; i++) {
                            com_id = com_id + "F";
                        }
                    }
                    String newStr = DesCipher.EncryptAsDoNet(newKey, com_id);
                    Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
                    hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // Width and height are both mWidth, so the code is square; a non-positive
                    // mWidth throws during encoding or bitmap creation and ends in fail.
                    BitMatrix matrix = new QRCodeWriter().encode(newStr, BarcodeFormat.QR_CODE,mWidth,mWidth,hst);
                    int[] pixels = new int[mWidth * mWidth];
                    // Pixels are stored row by row at y * mWidth + x, opaque black for set modules
                    // and opaque white otherwise; an mWidth of 300 fills 90,000 ints.
                    for (int y = 0; y < mWidth; y++) {
                        for (int x = 0; x < mWidth; x++) {
                            if (matrix.get(x, y)) {
                                pixels[y * mWidth + x] = 0xff000000;
                            } else {
                                pixels[y * mWidth + x] = 0xffffffff;
                            }

                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mWidth);
                    if (bitmap != null) {
                        callback.success(bitmap, endTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.fail();
                }
            }
        }));
    }

    @Override
    public void getHouseListCallBack(Context context, final CellListCallback cellListCallback) {
        // context must actually be an Activity, since it is cast for the response handler.
        String token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getCellList(token, new NHttpResponseHandlerCallBack((Activity) context, new ResponseCallBcak() {
            @Override
            public void faile() {
                cellListCallback.fail();
            }

            @Override
            public void success(CommonBean bean) {
                // The response bean is assumed to be a GetCellListBean, and its list is forwarded
                // as returned, without filtering or copying.
                GetCellListBean cellListBean=(GetCellListBean)bean;
                List<GetCellListBean.ListBean> mList=cellListBean.getList();
                cellListCallback.success(mList);
            }
        }));
    }
}
