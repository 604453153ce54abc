/*
 * Shows the control panel for an audio/video device: open and close switch rows, five transport
 * buttons, and a Pie widget whose five segments carry volume up, volume down, fast forward, fast
 * rewind and exit. Each control is tied to a fixed scene number from 1 to 12. There are two click
 * paths, onClick for views and processClickEvent for Pie segments, and both set studyBigIcon and
 * read the key's flag from the shared buttonStatus before calling judgeValueOpenView. viewSetData
 * uses the same numbering to highlight keys and set those flags, and allViewSetDefaultDrawable
 * resets every image to normal.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.Pie;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * 影音设备的开关控制fragment
 */
public class DVDFragment extends AbsHomeApplicanceFragment implements View.OnClickListener{


    /**
     * The LinearLayout rows receive the switch clicks, while the ImageViews inside them only show
     * the switch state drawable.
     */
    private LinearLayout llOpen;
    private ImageView ivOpen;
    private LinearLayout llClose;
    private ImageView ivClose;

    private ImageButton ibPlay;
    private ImageButton ibSuspend;
    private ImageButton ibStop;
    private ImageButton ibLast;
    private ImageButton ibNext;




    /**
     * Five-segment control. Its drawables are set per position (top, bottom, left, right, center),
     * and its clicks come back as a segment index.
     */
    private Pie pie;






    /**
     * pie上点击事件的处理
     * @param index pie上被点击区域的序号
     */
    final void processClickEvent(int index){
        // Created here if absent, so the handler has a ButtonStatus even before viewSetData runs.
        if(buttonStatus == null){
            buttonStatus = new ButtonStatus();
        }
        boolean isBlocked = false;
        int sceneNumber = -1;
        // Segment index maps to scene number as follows: 0 is exit (7), 1 volume up (3), 2 fast
        // forward (11), 3 volume down (4) and 4 fast rewind (12). These scene numbers match
        // viewSetData, where scene 3 sets the top drawable, 4 the bottom, 11 the right, 12 the
        // left and 7 the center.
        if(index == 3){
            //音量-
            isBlocked =  buttonStatus.isSound_sub();
            sceneNumber = 4;
            studyBigIcon = R.mipmap.homeappliance_sound_sub_big;

        }else if(index ==2){
            //快进

            isBlocked =  buttonStatus.isFast_forward();
            sceneNumber = 11;
            studyBigIcon = R.mipmap.homeappliance_fast_forward_big;
        }else if(index ==1){
            //音量+

            isBlocked =  buttonStatus.isSound_add();
            sceneNumber = 3;
            studyBigIcon = R.mipmap.homeappliance_sound_add_big;
        }else if(index ==4){
            //快退

            sceneNumber = 12;
            isBlocked = buttonStatus.isFast_rewind();
            studyBigIcon = R.mipmap.homeappliance_fast_rewind_big;
        }else if(index == 0){
            //退出

            sceneNumber = 7;
            isBlocked = buttonStatus.isExit();
            studyBigIcon = R.mipmap.homeappliance_exit_big;
        }
        // Any other index still reaches this call with scene -1 and isBlocked false.
        judgeValueOpenView(sceneNumber, "", "", isBlocked);
    }



    /**
     * Puts the normal drawable back on all five Pie positions, both switch icons and all five
     * transport buttons.
     */
    @Override
    protected void allViewSetDefaultDrawable() {
        pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_normal);
        pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_normal);
        pie.setTopDrwable(R.mipmap.homeappliance_sound_add_normal);
        pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub_normal);
        pie.setCenterDrwable(R.mipmap.homeappliance_exit_normal);

        ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
        ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);

        ibPlay.setImageResource(R.mipmap.homeappliance_play_normal);
        ibSuspend.setImageResource(R.mipmap.homeappliance_suspend_normal);
        ibStop.setImageResource(R.mipmap.homeappliance_stop_normal);
        ibLast.setImageResource(R.mipmap.homeappliance_last_normal);
        ibNext.setImageResource(R.mipmap.homeappliance_next_normal);
    }

    @Override
    int consoleLayoutId() {
        return R.layout.fragment_appliance_dvd;
    }

    /**
     * The switch ImageViews get no listener, so their clicks arrive through the row ids. Pie
     * segment clicks go through their own listener to processClickEvent instead of onClick.
     */
    @Override
    protected void homeApplianceInitView(View vContent) {

        llOpen = (LinearLayout) vContent.findViewById(R.id.ll_switch_open);
        llOpen.setOnClickListener(this);
        llClose = (LinearLayout) vContent.findViewById(R.id.ll_switch_close);
        llClose.setOnClickListener(this);

        ivOpen = (ImageView) vContent.findViewById(R.id.iv_switch_open);
        ivClose = (ImageView) vContent.findViewById(R.id.iv_switch_close);

        pie = (Pie) vContent.findViewById(R.id.pie_homeappliance_netbox);

        ibPlay = (ImageButton) vContent.findViewById(R.id.ib_fragmentappliancedvd_play);
        ibSuspend = (ImageButton) vContent.findViewById(R.id.ib_fragmentappliancedvd_suspend);
        ibStop = (ImageButton) vContent.findViewById(R.id.ib_fragmentappliancedvd_stop);
        ibLast = (ImageButton) vContent.findViewById(R.id.ib_fragmentappliancedvd_last);
        ibNext = (ImageButton) vContent.findViewById(R.id.ib_fragmentappliancedvd_next);

        ibPlay.setOnClickListener(this);
        ibSuspend.setOnClickListener(this);
        ibStop.setOnClickListener(this);
        ibLast.setOnClickListener(this);
        ibNext.setOnClickListener(this);


        pie.setPieOnclickListener(new Pie.OnClickListener() {
            @Override
            public void onClickListener(int index) {

                processClickEvent(index);
            }
        });
    }

    /**
     * Handles the two switch rows and the five transport buttons, while Pie segments are handled
     * in processClickEvent.
     */
    @Override
    public void onClick(View v) {
        boolean isBelock = false;
        int sceneNumber = -1;
        if(buttonStatus == null){
            buttonStatus = new ButtonStatus();
        }
        // Scene numbers here are open 1, close 2, last 5, next 6, play 8, suspend 9 and stop 10.
        // In this fragment 5 and 6 mean last and next, unlike AmplifierFragment, where 5 is mute.
        if(v.getId() == R.id.ll_switch_open){
            isBelock =  buttonStatus.isStatus_open();
            sceneNumber = 1;
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if (v.getId() == R.id.ll_switch_close){
            isBelock =  buttonStatus.isStatus_close();
            sceneNumber = 2;
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if(v.getId() == R.id.ib_fragmentappliancedvd_play){
            sceneNumber = 8;
            isBelock = buttonStatus.isPlay();
            studyBigIcon = R.mipmap.homeappliance_play_big;
        }
        else if(v.getId() == R.id.ib_fragmentappliancedvd_suspend){
            sceneNumber = 9;
            isBelock = buttonStatus.isSuspend();
            studyBigIcon = R.mipmap.homeappliance_suspend_big;
        }
        else if(v.getId() == R.id.ib_fragmentappliancedvd_stop){
            sceneNumber = 10;
            isBelock = buttonStatus.isStop();
            studyBigIcon = R.mipmap.homeappliance_stop_big;
        }
        else if(v.getId() == R.id.ib_fragmentappliancedvd_last){
            sceneNumber = 5;
            isBelock = buttonStatus.isLast();
            studyBigIcon = R.mipmap.homeappliance_last_big;
        }else if (v.getId() == R.id.ib_fragmentappliancedvd_next){
            sceneNumber = 6;
            isBelock = buttonStatus.isNext();
            studyBigIcon = R.mipmap.homeappliance_next_big;
        }
       // Unmatched ids fall through with scene -1 and isBelock false.
       judgeValueOpenView(sceneNumber,  "", "", isBelock);
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.camera_tv_bigicon;
    }

    /**
     * buttonStatus must already be non-null, because it is not created here. Each entry's
     * key_number picks one control, sets its flag and swaps its image to the select variant.
     * Example: key_number 11 sets fast_forward true and the Pie right drawable, so a later tap on
     * Pie index 2 passes true to judgeValueOpenView.
     */
    @Override
    protected void viewSetData(ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> arr) {

        int len = arr.size();
        for (int i = 0; i < len; i++) {
            String key_scene_name = arr.get(i).key_scence_name;
            int keyNumber = arr.get(i).key_number;
            // Numbers outside 1 to 12 are skipped, and a repeated number only reapplies the same
            // flag and image. Nothing here sets a flag to false, so keys absent from arr keep
            // whatever buttonStatus already held.
            switch (keyNumber){
                case 1:
                    buttonStatus.setStatus_open(true);
                    setSwitchDrawable2Colour(ivOpen, true);
                    break;
                case 2:
                    buttonStatus.setStatus_close(true);
                    setSwitchDrawable2Colour(ivClose, false);
                    break;
                case 3:
                    buttonStatus.setSound_add(true);
                    pie.setTopDrwable(R.mipmap.homeappliance_sound_add__select);
                    break;
                case 4:
                    buttonStatus.setSound_sub(true);
                    pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub__select);
                    break;
                case 5:
                    ibLast.setImageResource(R.mipmap.homeappliance_last_select);
                    buttonStatus.setLast(true);
                    break;
                case 6:
                    buttonStatus.setNext(true);
                    ibNext.setImageResource(R.mipmap.homeappliance_next_select);
                    break;
                case 7:
                    pie.setCenterDrwable(R.mipmap.homeappliance_exit_select);
                    buttonStatus.setExit(true);
                    break;
                case 8:
                    ibPlay.setImageResource(R.mipmap.homeappliance_play_select);
                    buttonStatus.setPlay(true);
                    break;
                case 9:
                    ibSuspend.setImageResource(R.mipmap.homeappliance_suspend_select);
                    buttonStatus.setSuspend(true);
                    break;
                case 10:
                    ibStop.setImageResource(R.mipmap.homeappliance_stop_select);
                    buttonStatus.setStop(true);
                    break;
                case 11:
                    pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_select);
                    buttonStatus.setFast_forward(true);
                    break;
                case 12:
                    buttonStatus.setFast_rewind(true);
                    pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_select);
                    break;
                default:
                    break;
            }
        }
    }
}
