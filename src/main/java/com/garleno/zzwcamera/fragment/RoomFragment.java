/*
 * Shows the home's devices grouped by type in a pull-to-refresh list, with a placeholder image
 * when nothing is grouped or the load fails. initData asks the user client for the device status
 * at the stored address, and the reply is sorted into four lists on the main thread before the
 * adapter is set. A load starts on the first lazy load, on each pull and on a tap on the
 * placeholder. hasNet and noNet only toggle a no-network banner.
 */
package com.garleno.zzwcamera.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.RoomFragmentRecyclerViewAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;

public class RoomFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recycler;
    SwipeRefreshLayout refreshLayout;
    ImageView ivWithout;
    RoomFragmentRecyclerViewAdapter adapter;
    /**
     * The four device lists are made once with the fragment and handed to the adapter in initView;
     * each load clears and refills these same objects instead of making new ones.
     */
    ArrayList<SDKCommonDef.DeviceEntity> lightDevice=new ArrayList<>();
    ArrayList<SDKCommonDef.DeviceEntity> socketDevice=new ArrayList<>();
    ArrayList<SDKCommonDef.DeviceEntity> curtainDevice=new ArrayList<>();
    ArrayList<SDKCommonDef.DeviceEntity> infraredDevice=new ArrayList<>();
    private TextView tvHasNet;
    private String address_id;

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    protected View onLazyCreatView( LayoutInflater inflater, ViewGroup root) {
        View v=inflater.inflate(R.layout.fragment_room,root,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        recycler=(RecyclerView)v.findViewById(R.id.rv_fragmentroom);
        refreshLayout=(SwipeRefreshLayout)v.findViewById(R.id.srl_fragmentroom_refresh);
        ivWithout=(ImageView)v.findViewById(R.id.iv_fragmentroom_without);
        // The placeholder starts hidden and is shown only after a load that groups nothing or
        // fails.
        ivWithout.setVisibility(View.GONE);
        tvHasNet=(TextView)v.findViewById(R.id.tv_no_net);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recycler.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        // Posted to the view's message queue so the spinner is switched on after the layout is
        // attached; it stays on until a success or failure callback turns it off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        adapter=new RoomFragmentRecyclerViewAdapter(getActivity(),lightDevice,socketDevice,curtainDevice,infraredDevice,user);
        // Tapping the placeholder starts the load again, so a failed or empty load can be retried
        // without pulling.
        ivWithout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

   public void hasNet(){
            // tvHasNet is set only in initView, so the null check lets callers switch the banner
            // before the view is made without a crash.
            if(tvHasNet!=null){
                tvHasNet.setVisibility(View.GONE);
            }

    }
    public void noNet(){
        if(tvHasNet!=null){
            tvHasNet.setVisibility(View.VISIBLE);

        }

    }
    public  void initData() {
        // Read at each load: CameraListFragment stores the address after its sign-in, which on a
        // new account ends after this page is made. It is sent as it is, even if empty.
        address_id = UserUtilLib.ReadSharedPerference("app", "camera_address");

        user.homeDeviceStatus(address_id, new Response() {

            @Override
            public void CallBackSuccess(Object params) {
                final SDKCommonDef.HomeDeviceStatus status = (SDKCommonDef.HomeDeviceStatus) params;
                final ArrayList<SDKCommonDef.DeviceEntity> device = status.device;
                // The lists are filled on the main thread, in the step that sets the adapter.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        lightDevice.clear();
                        socketDevice.clear();
                        curtainDevice.clear();
                        infraredDevice.clear();
                        // 按设备类型分到各列表
                        for (int i=0;i<device.size();i++){
                            switch (device.get(i).device_type){
                                case 7:
                                case 15:
                                case 11:
                                    lightDevice.add(device.get(i));
                                    break;
                                case 20:
                                case 16:
                                    socketDevice.add(device.get(i));
                                    break;
                                case 10:
                                    curtainDevice.add(device.get(i));
                                    break;
                                case 40:
                                    infraredDevice.add(device.get(i));
                                    break;
                            }
                        }
                        // The adapter is set again on every load, after the lists are filled. If
                        // two loads overlap, the reply handled last decides what is shown, since
                        // each reply clears the lists first.
                        recycler.setAdapter(adapter);
                        refreshLayout.setRefreshing(false);
                        recycler.setVisibility(View.VISIBLE);
                        // This checks the count of grouped devices, so if every device has an
                        // unlisted type the placeholder stays shown.
                        if (lightDevice.size()+socketDevice.size()+curtainDevice.size()+infraredDevice.size()>0){
                            ivWithout.setVisibility(View.GONE);
                        }else {

                            ivWithout.setVisibility(View.VISIBLE);
                        }
                    }
                });


            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the lists keep whatever the previous load left, but the list
                        // view is hidden and only the placeholder shows.
                        recycler.setAdapter(adapter);
                        recycler.setVisibility(View.GONE);
                        ivWithout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroyRemove() {
    }

    @Override
    public void onRefresh() {
        // A pull runs the same load as the first display, so the spinner started by the swipe is
        // cleared in the same callbacks.
        initData();
    }
}
