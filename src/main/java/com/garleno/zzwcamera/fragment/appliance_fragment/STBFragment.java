/*
 * Drives the set-top box control page. It is built on the same layout and Pie id as the network
 * box page, but puts fast rewind and fast forward on the side segments instead of home and back.
 * Pie touches go through processClickEvent and the open and close rows through onClick. Each picks
 * a key number (1 to 4, 11 or 12) and its learned flag from buttonStatus, and hands them to
 * judgeValueOpenView. viewSetData marks learned keys and shows their select artwork, and
 * allViewSetDefaultDrawable puts back the normal artwork.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ApplianceScenceKeySceneInfo;
import com.garleno.com.zzwcamera.diywidget.Pie;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * 机顶盒逻辑处理
 * 
 */
public class STBFragment extends AbsHomeApplicanceFragment implements View.OnClickListener{


    private LinearLayout llOpen;
    private LinearLayout llClose;
    private ImageView ivOpen;
    private ImageView ivClose;
    private Pie pie;

    @Override
    int consoleLayoutId() {
        // Reuses the netbox layout, so the Pie is found under pie_homeappliance_netbox below.
        return R.layout.fragment_appliance_netbox;
    }

    @Override
    protected void allViewSetDefaultDrawable() {
        // The left segment is fast rewind and the right is fast forward; top and bottom stay
        // volume up and volume down.
        pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_normal);
        pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_normal);
        pie.setTopDrwable(R.mipmap.homeappliance_sound_add_normal);
        pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub_normal);
        ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
        ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);
    }

    @Override
    protected void homeApplianceInitView(View view) {
        llOpen = (LinearLayout) view.findViewById(R.id.ll_switch_open);
        llOpen.setOnClickListener(this);
        llClose = (LinearLayout) view.findViewById(R.id.ll_switch_close);
        llClose.setOnClickListener(this);
        ivOpen = (ImageView) view.findViewById(R.id.iv_switch_open);
        ivClose = (ImageView) view.findViewById(R.id.iv_switch_close);
        pie = (Pie) view.findViewById(R.id.pie_homeappliance_netbox);
        // The Pie reports a segment index, not a view, so it needs this listener alongside the
        // View.OnClickListener used by the rows.
        pie.setPieOnclickListener(new Pie.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                processClickEvent(position);
            }
        });
    }

    /**
     * 处理点击事件
     *
     * @param position 饼图被点击的区域
     */
    final void processClickEvent(int position) {
        // Created lazily so the isX lookups below never run on null.
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }

        // These defaults are kept for a position outside 1 to 4: key -1, empty strings, not
        // learned, with studyBigIcon unchanged.
        int key_number = -1;
        String key_title = "";
        String user_description = "";
        boolean learn_status = false;
        if (position == 1) {
            //音量加
            key_number = 3;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isSound_add();
            studyBigIcon = R.mipmap.homeappliance_sound_add_big;
        }else if(position == 2){
            //快进
            key_number = 11;
            key_title = "";
            user_description = "";
            // Position 2 sends key 11, and viewSetData puts key 11's select artwork on the right
            // segment. Position 4 and key 12 pair with the left segment in the same way.
            learn_status = buttonStatus.isFast_forward();
            studyBigIcon = R.mipmap.homeappliance_fast_forward_big;
        }else if(position == 3){
            //音量减
            key_number = 4;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isSound_sub();
            studyBigIcon = R.mipmap.homeappliance_sound_sub_big;
        }else if(position == 4){
            //快退
            key_number = 12;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isFast_rewind();
            studyBigIcon = R.mipmap.homeappliance_fast_rewind_big;
        }

        // Sent even when no position matched.
        judgeValueOpenView(key_number, key_title, user_description, learn_status);
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.camera_stb_bigicon;
    }

    @Override
    public void onClick(View v) {
        int key_number = -1;
        String key_title = "";
        String user_description = "";
        boolean learn_status = false;
        int viewId = v.getId();
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }
        // The two rows registered in homeApplianceInitView map to keys 1 and 2, and both use the
        // camera_switch_study icon. Any other id falls through with key -1.
        if (viewId == R.id.ll_switch_open) {
            //"打开"
            key_number = 1;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isStatus_open();
            studyBigIcon = R.mipmap.camera_switch_study;
        } else if(viewId == R.id.ll_switch_close){
            //"关闭"
            key_number = 2;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isStatus_close();
            studyBigIcon = R.mipmap.camera_switch_study;
        }
        judgeValueOpenView(key_number,key_title,user_description,learn_status);
    }

    @Override
    protected void viewSetData(ArrayList<ApplianceScenceKeySceneInfo> applianceScenceKeySceneInfos) {
        // buttonStatus must already be non-null here. An empty list changes nothing.
        int size = applianceScenceKeySceneInfos.size();
        for (int i = 0; i < size; i++) {
            int key_number = applianceScenceKeySceneInfos.get(i).key_number;
            String key_scence_name = applianceScenceKeySceneInfos.get(i).key_scence_name;
            // Case numbers must match those chosen in processClickEvent and onClick. For example,
            // key 11 marks fast forward as learned and lights the right segment. Keys 5 and 7,
            // used on the network box page, have no case here and are skipped.
            switch (key_number) {
                //"打开"
                case 1:
                    buttonStatus.setStatus_open(true);
                    // true for open and false for close, passed straight to
                    // setSwitchDrawable2Colour.
                    setSwitchDrawable2Colour(ivOpen,true);
                    break;
                //"关闭"
                case 2:
                    buttonStatus.setStatus_close(true);
                    setSwitchDrawable2Colour(ivClose, false);
                    break;
                //"音量加"
                case 3:
                    buttonStatus.setSound_add(true);
                    pie.setTopDrwable(R.mipmap.homeappliance_sound_add__select);
                    break;
                //"音量减"
                case 4:
                    buttonStatus.setSound_sub(true);
                    pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub__select);
                    break;
                //"快进"
                case 11:
                    pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_select
                    );
                    buttonStatus.setFast_forward(true);
                    break;
                //"快退"
                case 12:
                    buttonStatus.setFast_rewind(true);
                    pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_select);
                    break;
            }
        }

    }
}
