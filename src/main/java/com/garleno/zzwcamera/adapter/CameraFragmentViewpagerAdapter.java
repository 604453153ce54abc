/*
 * Shows one ViewPager page per camera in the given list, with its name, an online or offline badge
 * and a snapshot image fetched through the UserClient singleton. Image URLs arrive in a callback
 * and are loaded with Glide into that page's ImageView on the main thread. Taps on the image are
 * passed back by position through NoticeClickListener. Calling notifyDataSetChanged makes existing
 * pages be rebuilt rather than kept, so page contents follow changes to the list.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.util.ThreadUtils;

import java.util.List;

public class CameraFragmentViewpagerAdapter extends PagerAdapter {
    private final UserClient user;
    private List<SDKCommonDef.IpcInfomation> listdata;
    /**
     * Number of getItemPosition calls still to answer POSITION_NONE. notifyDataSetChanged sets it
     * to the page count, and each such call counts it down toward zero.
     */
    private int mChildCount = 0;
    Context context;
    NoticeClickListener listener;

    public CameraFragmentViewpagerAdapter(Context context, List<SDKCommonDef.IpcInfomation> list, NoticeClickListener listener) {
        this.context = context;
        this.listdata = list;
        this.listener = listener;
        user = UserClient.getInstant();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so any change to its size must be followed by
        // notifyDataSetChanged.
        return listdata.size();
    }

    public interface NoticeClickListener {
        void clickPosition(int position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates a fresh page on every call with no recycling, and destroyItem later removes it
        // from the container.
        View view = View.inflate(context, R.layout.item_viewpager_device, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_camerafragment_show);
        TextView tx_deviceName = (TextView) view.findViewById(R.id.tv_camerafragment_device_name);
        ImageView iv_isonline = (ImageView) view.findViewById(R.id.iv_camerafragment_isonline);
        iv_isonline.setBackgroundResource(listdata.get(position).online ? R.mipmap.cameraonline : R.mipmap.cameraunline);
        tx_deviceName.setText(listdata.get(position).name);
        // Starts an asynchronous fetch, so the page is returned before its image arrives.
        setIpcImg(position, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the page was built.
                listener.clickPosition(position);
            }
        });
        // The page is added to the container and the same View is returned, because
        // isViewFromObject matches page and key by identity.
        container.addView(view);
        return view;
    }

    private void setIpcImg(final int position, final ImageView view) {
        // Asks for a single ipc_id, so each page makes its own request.
        String[] ipcids = {listdata.get(position).ipc_id};
        user.getIpcImg(ipcids, new commonResponse() {
            @Override
            public void CallBackSuccess(final String imgUrl, String msg) {
                // The load is posted through ThreadUtils.runOnMainThread because Glide's into must
                // be called on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load(imgUrl).signature(new ObjectKey("01")).into(view);
                    }
                });
            }

            @Override
            public void CallBackFail(String errorCode) {
            }
        });
    }

    /**
     * Fetches air-quality data for the room of the camera's first sensor over a fixed time window,
     * then prints the sensor_value of the level entry at this page's position.
     */
    private void getAirInfo(final int position) {
        //获取空气质量
        user.getIpcAirQuality(this.listdata.get(position).sensors.get(0).roomid, this.listdata.get(position).ipc_id,
                "2017-03-27 08:06:00", "2017-03-27 18:06:00", new Response() {
                    @Override
                    public void CallBackSuccess(Object obj) {
                        SDKCommonDef.GetIpcAirQuality qualFacility = (SDKCommonDef.GetIpcAirQuality) obj;
                        System.out.println("xyz等级" + qualFacility.QualityLevel.get(position).sensor_value);
                    }

                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                    }
                });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // force pages to be recreated after notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // Example: with three cameras, notifyDataSetChanged sets the count to 3. The next three
        // calls here return POSITION_NONE, so those pages are destroyed and instantiated again,
        // and later calls fall back to the default, which keeps pages.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is set before super because super is what triggers the getItemPosition calls
        // that consume it.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
}
