/*
 * Drives the projector control page, which uses three image buttons (volume down, back, volume up)
 * instead of a Pie, plus open and close switch rows. homeApplianceInitView binds all five
 * clickable views to this fragment's onClick. onClick maps the view id to a key number and its
 * learned flag and passes them to judgeValueOpenView. viewSetData marks the learned keys in
 * buttonStatus and shows their select images. allViewSetDefaultDrawable returns every button to
 * its normal artwork. There is no home key here, so key 5 is neither produced nor handled.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ApplianceScenceKeySceneInfo;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * 投影仪处理逻辑
 * 
 */
public class ProjectorFragment extends AbsHomeApplicanceFragment implements View.OnClickListener{

    private LinearLayout llOpen;
    private LinearLayout llClose;
    private ImageView ivOpen;
    private ImageView ivClose;
    /**
     * The volume and back buttons show artwork through setImageResource, while the switch images
     * use backgrounds.
     */
    private ImageButton ibSub;
    private ImageButton ibBack;
    private ImageButton ibAdd;


    @Override
    int consoleLayoutId() {
        return R.layout.fragment_appliance_projector;
    }

    @Override
    protected void allViewSetDefaultDrawable() {
        // Resets only the artwork; the buttonStatus flags set by viewSetData stay as they are.
        ibSub.setImageResource(R.mipmap.homeappliance_sound_sub_normal);
        ibBack.setImageResource(R.mipmap.homeappliance_back_normal);
        ibAdd.setImageResource(R.mipmap.homeappliance_sound_add_normal);
        ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
        ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);
    }

    @Override
    protected void homeApplianceInitView(View view) {
        llOpen = (LinearLayout) view.findViewById(R.id.ll_switch_open);
        llOpen.setOnClickListener(this);
        llClose = (LinearLayout) view.findViewById(R.id.ll_switch_close);
        llClose.setOnClickListener(this);
        ibSub = (ImageButton) view.findViewById(R.id.ib_fragmentprojector_sub);
        ibBack = (ImageButton) view.findViewById(R.id.ib_fragmentprojector_back);
        ibAdd = (ImageButton) view.findViewById(R.id.ib_fragmentprojector_add);
        // All three buttons and both rows share one listener, so onClick has to tell them apart by
        // view id.
        ibSub.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ibAdd.setOnClickListener(this);
        ivOpen = (ImageView) view.findViewById(R.id.iv_switch_open);
        ivClose = (ImageView) view.findViewById(R.id.iv_switch_close);
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.camera_projector_bigicon;
    }

    @Override
    protected void viewSetData(ArrayList<ApplianceScenceKeySceneInfo> applianceScenceKeySceneInfos) {
        // buttonStatus must be non-null before this runs, because it is used here without the lazy
        // creation done in onClick.
        int size = applianceScenceKeySceneInfos.size();
        for (int i = 0; i < size; i++) {
            int key_number = applianceScenceKeySceneInfos.get(i).key_number;
            String key_scence_name = applianceScenceKeySceneInfos.get(i).key_scence_name;

            // Case numbers must match those chosen in onClick. For example, key 4 marks volume
            // down as learned and gives ibSub its select image. Key numbers without a case are
            // skipped.
            switch (key_number) {
                //"打开"
                case 1:
                    // true for the open switch and false for the close switch, passed straight to
                    // setSwitchDrawable2Colour.
                    setSwitchDrawable2Colour(ivOpen,true);
                    buttonStatus.setStatus_open(true);
                    break;
                //"关闭"
                case 2:
                    setSwitchDrawable2Colour(ivClose, false);
                    buttonStatus.setStatus_close(true);
                    break;
                //"音量加"
                case 3:
                    ibAdd.setImageResource(R.mipmap.homeappliance_sound_add__select);
                    buttonStatus.setSound_add(true);
                    break;
                //"音量减"
                case 4:
                    ibSub.setImageResource(R.mipmap.homeappliance_sound_sub__select);
                    buttonStatus.setSound_sub(true);
                    break;
                //"退出"
                case 7:
                    ibBack.setImageResource(R.mipmap.homeappliance_back_select);
                    buttonStatus.setBack_status(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int key_number = -1;
        String key_title = "";
        String user_description = "";
        boolean learn_status = false;
        int viewId = v.getId();
        // Created lazily so the isX lookups below never run on null.
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }
        // Any other view id leaves key -1, not learned and studyBigIcon unchanged, and is still
        // sent to judgeValueOpenView.
        if (viewId == R.id.ll_switch_open) {
            //"打开"
            key_number = 1;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isStatus_open();
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if(viewId == R.id.ll_switch_close){
            //"关闭"
            key_number = 2;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isStatus_close();
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if(viewId == R.id.ib_fragmentprojector_sub){
            //"音量减"
            key_number = 4;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isSound_sub();
            // studyBigIcon is set before the call, so the field holds the pressed key's large icon
            // when judgeValueOpenView runs.
            studyBigIcon = R.mipmap.homeappliance_sound_sub_big;
        }else if(viewId == R.id.ib_fragmentprojector_back){
            //"返回"
            key_number = 7;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isBack_status();
            studyBigIcon = R.mipmap.homeappliance_back_big;
        }else if(viewId == R.id.ib_fragmentprojector_add){
            //"音量加"
            key_number = 3;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isSound_add();
            studyBigIcon = R.mipmap.homeappliance_sound_add_big;
        }

        judgeValueOpenView(key_number,key_title,user_description,learn_status);
    }
}
