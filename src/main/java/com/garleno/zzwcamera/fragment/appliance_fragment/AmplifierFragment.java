/*
 * Shows the control panel for a power amplifier: open and close switch rows plus volume down, mute
 * and volume up buttons, each tied to a fixed scene number from 1 to 5. The base class drives the
 * hooks. homeApplianceInitView binds the views, allViewSetDefaultDrawable paints them normal, and
 * viewSetData highlights each key in the scene list and sets its flag in the shared buttonStatus.
 * A click sets studyBigIcon, reads that same flag and passes it with the scene number to
 * judgeValueOpenView.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * 功率放大器的控制fragment
 */
public class AmplifierFragment extends AbsHomeApplicanceFragment implements View.OnClickListener{


    /**
     * The LinearLayout rows receive the switch clicks, while the ImageViews inside them only show
     * the switch state drawable.
     */
    private LinearLayout llOpen;
    private ImageView ivOpen;
    private LinearLayout llClose;
    private ImageView ivClose;

    private ImageButton ibSub;
    private ImageButton ibSound_off;
    private ImageButton ibAdd;





    /**
     * Highlights the view for one scene number, using the same numbering as viewSetData and
     * onClick. 1 and 2 go to setSwitchDrawable2Colour, with true for open and false for close. 3
     * to 5 swap a volume button to its select image, and any other value changes nothing.
     */
    private void changTextViewDrawableTop(int judgeID){
        int drawableRes = -1;
        ImageButton imageButton = null;
        switch (judgeID){
            case 1:
                setSwitchDrawable2Colour(ivOpen, true);
                break;
            case 2:
                setSwitchDrawable2Colour(ivClose, false);
                break;
            case 3:
                imageButton = ibAdd;
                drawableRes = R.mipmap.homeappliance_sound_add__select;
                break;
            case 4:
                imageButton = ibSub;
                drawableRes = R.mipmap.homeappliance_sound_sub__select;
                break;
            case 5:
                imageButton = ibSound_off;
                drawableRes = R.mipmap.homeappliance_sound_off_select;
                break;
            default:
                break;
        }
        if(imageButton != null){
            imageButton.setImageResource(drawableRes);
        }

    }

    /**
     * Puts the normal image back on all three volume buttons and the normal background on both
     * switch icons, undoing any highlight from changTextViewDrawableTop.
     */
    @Override
    protected void allViewSetDefaultDrawable() {
        ibSub.setImageResource(R.mipmap.homeappliance_sound_sub_normal);
        ibSound_off.setImageResource(R.mipmap.homeappliance_sound_off_normal);
        ibAdd.setImageResource(R.mipmap.homeappliance_sound_add_normal);

        ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
        ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);
    }

    @Override
    int consoleLayoutId() {
        return R.layout.fragment_appliance_amplifier;
    }

    /**
     * The switch ImageViews get no listener, so a click on a switch arrives through its row id.
     */
    @Override
    protected void homeApplianceInitView(View vContent) {

        llOpen = (LinearLayout) vContent.findViewById(R.id.ll_switch_open);
        llOpen.setOnClickListener(this);
        llClose = (LinearLayout) vContent.findViewById(R.id.ll_switch_close);
        llClose.setOnClickListener(this);

        ibSub = (ImageButton) vContent.findViewById(R.id.ib_fragmentamplifier_sub);
        ibSound_off = (ImageButton) vContent.findViewById(R.id.ib_fragmentamplifier_soundoff);
        ibAdd = (ImageButton) vContent.findViewById(R.id.ib_fragmentamplifier_add);

        ibSub.setOnClickListener(this);
        ibSound_off.setOnClickListener(this);
        ibAdd.setOnClickListener(this);

        ivOpen = (ImageView) vContent.findViewById(R.id.iv_switch_open);
        ivClose = (ImageView) vContent.findViewById(R.id.iv_switch_close);
    }

    @Override
    public void onClick(View v) {
        boolean isBelock = false;
        int sceneNumber = -1;
        // Created here if absent, so a click that comes before viewSetData has run still has a
        // ButtonStatus to read.
        if(buttonStatus == null){
            buttonStatus = new ButtonStatus();
        }
        // Volume up is scene 3 and volume down is scene 4, matching viewSetData even though down
        // is checked first here. Open and close share one study icon.
        if(v.getId() == R.id.ll_switch_open){
            isBelock = buttonStatus.isStatus_open();
            sceneNumber = 1;
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if (v.getId() == R.id.ll_switch_close){
            isBelock = buttonStatus.isStatus_close();
            sceneNumber = 2;
            studyBigIcon = R.mipmap.camera_switch_study;
        }else if(v.getId() == R.id.ib_fragmentamplifier_sub){
            sceneNumber = 4;
            isBelock = buttonStatus.isSound_sub();
            studyBigIcon = R.mipmap.homeappliance_sound_sub_big;
        }else if(v.getId() == R.id.ib_fragmentamplifier_soundoff){
            sceneNumber = 5;
            isBelock = buttonStatus.isSound_off();
            studyBigIcon = R.mipmap.homeappliance_sound_off_bigicon;
        }else if(v.getId() == R.id.ib_fragmentamplifier_add){
            sceneNumber = 3;
            isBelock = buttonStatus.isSound_add();
            studyBigIcon = R.mipmap.homeappliance_sound_add_big;
        }
        // A view id not handled above still reaches this call with scene -1 and isBelock false.
        judgeValueOpenView(sceneNumber, "", "", isBelock);
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.camera_amplifiler_bigicon;
    }

    /**
     * buttonStatus must already be non-null, because it is not created here. Example: an entry
     * with key_number 4 turns ibSub to its select image and sets sound_sub true, so a later tap on
     * ibSub passes true to judgeValueOpenView.
     */
    @Override
    protected void viewSetData(ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> arr) {
        int len = arr.size();
        for (int i = 0; i < len; i++) {
            String key_scene_name = arr.get(i).key_scence_name;
            int keyNumber = arr.get(i).key_number;
            // Numbers outside 1 to 5 are skipped, and a repeated number only reapplies the same
            // highlight and flag.
            switch (keyNumber){
                case 1:
                    changTextViewDrawableTop(1);
                    buttonStatus.setStatus_open(true);
                    break;
                case 2:
                    changTextViewDrawableTop(2);
                    buttonStatus.setStatus_close(true);
                    break;
                case 3:
                    changTextViewDrawableTop(3);
                    buttonStatus.setSound_add(true);
                    break;
                case 4:
                    changTextViewDrawableTop(4);
                    buttonStatus.setSound_sub(true);
                    break;
                case 5:
                    changTextViewDrawableTop(5);
                    buttonStatus.setSound_off(true);
                    break;
                default:
                    break;
            }
        }

    }
}
