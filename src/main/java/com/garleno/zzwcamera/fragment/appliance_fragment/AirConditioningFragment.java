/*
 * Air-conditioner console on top of AbsHomeApplicanceFragment. Key numbers 1 and 2 are the on and
 * off switches, and 3 to 8 are six mode buttons. When the base class delivers the learned keys,
 * viewSetData highlights each one, shows its scene name and records it in buttonStatus. onClick
 * reads that status back for the tapped control and passes the key number, an "air_condition" tag
 * for mode keys, the current label and the learned flag to judgeValueOpenView.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * This fragment is the click listener for all eight controls and dispatches on view id.
 */
public class AirConditioningFragment extends AbsHomeApplicanceFragment implements View.OnClickListener {
    private LinearLayout llOpen;
    private LinearLayout llClose;
    private ImageView ivOpen;
    private ImageView ivClose;
    private TextView tvAirModel_3;
    private TextView tvAirModel_4;
    private TextView tvAirModel_5;
    private TextView tvAirModel_6;
    private TextView tvAirModel_7;
    private TextView tvAirModel_8;


    /**
     * Layout the base class inflates and appends to llBase with 12dp side margins.
     */
    @Override
    int consoleLayoutId() {
        return R.layout.fragment_appliance_airconditioning;
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.air_condition_big_icon;
    }

    @Override
    protected void homeApplianceInitView(View consoleView) {
        // The open and close containers take the clicks; the image views inside them only change
        // appearance.
        llOpen = (LinearLayout) consoleView.findViewById(R.id.ll_switch_open);
        llOpen.setOnClickListener(this);
        llClose = (LinearLayout) consoleView.findViewById(R.id.ll_switch_close);
        llClose.setOnClickListener(this);
        ivOpen = (ImageView) consoleView.findViewById(R.id.iv_switch_open);
        ivClose = (ImageView) consoleView.findViewById(R.id.iv_switch_close);
        tvAirModel_3 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model3);
        tvAirModel_4 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model4);
        tvAirModel_5 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model5);
        tvAirModel_6 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model6);
        tvAirModel_7 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model7);
        tvAirModel_8 = (TextView) consoleView.findViewById(R.id.tv_fragmentaircondition_model8);
        tvAirModel_3.setOnClickListener(this);
        tvAirModel_4.setOnClickListener(this);
        tvAirModel_5.setOnClickListener(this);
        tvAirModel_6.setOnClickListener(this);
        tvAirModel_7.setOnClickListener(this);
        tvAirModel_8.setOnClickListener(this);
    }

    @Override
    protected void viewSetData(ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> key_scences) {
        // Keys outside 1 to 8 match no case and are skipped. An empty list leaves every control in
        // the default look set just before. A repeated key is marked again, and its later name
        // wins.
        int size = key_scences.size();
        String key_scence_name;
        for (int i = 0; i < size; i++) {
            key_scence_name = key_scences.get(i).key_scence_name;
            switch (key_scences.get(i).key_number) {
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
                    // allViewSetDefaultDrawable resets only drawables, so an empty scene name
                    // leaves the label text as it was, either the layout default or an earlier
                    // name.
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_3.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_3(true);
                    break;
                case 4:
                    changTextViewDrawableTop(4);
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_4.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_4(true);
                    break;
                case 5:
                    changTextViewDrawableTop(5);
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_5.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_5(true);
                    break;
                case 6:
                    changTextViewDrawableTop(6);
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_6.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_6(true);
                    break;
                case 7:
                    changTextViewDrawableTop(7);
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_7.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_7(true);
                    break;
                case 8:
                    changTextViewDrawableTop(8);
                    if (!TextUtils.isEmpty(key_scence_name)) {
                        tvAirModel_8.setText(key_scence_name);
                    }
                    buttonStatus.setAir_status_8(true);
                    break;
            }
        }
    }

    /**
     * Keys 1 and 2 change the switch images directly. Keys 3 to 8 pick a mode label and swap its
     * top drawable to the selected image. Any other number leaves view null, so nothing changes.
     */
    private void changTextViewDrawableTop(int number) {
        int layout_color_id = -1;
        TextView view = null;
        switch (number) {
            case 1:
                setSwitchDrawable2Colour(ivOpen, true);
                break;
            case 2:
                // Passing false selects the close image for the learned off switch, while the
                // learned on switch gets the open image.
                setSwitchDrawable2Colour(ivClose, false);
                break;
            case 3:
                view = tvAirModel_3;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
            case 4:
                view = tvAirModel_4;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
            case 5:
                view = tvAirModel_5;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
            case 6:
                view = tvAirModel_6;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
            case 7:
                view = tvAirModel_7;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
            case 8:
                view = tvAirModel_8;
                layout_color_id = R.mipmap.camera_air_model_select;
                break;
        }
        if (view != null) {
            replaceSelectDrawable(view, layout_color_id);
        }
    }

    // 默认值，全部设置为默认状态值
    @Override
    protected void allViewSetDefaultDrawable() {
        // One drawable instance with its bounds set once is shared by all six mode labels.
        Drawable drawable = getResources().getDrawable(R.mipmap.camera_air_model_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAirModel_3.setCompoundDrawables(null, drawable, null, null);
        tvAirModel_4.setCompoundDrawables(null, drawable, null, null);
        tvAirModel_5.setCompoundDrawables(null, drawable, null, null);
        tvAirModel_6.setCompoundDrawables(null, drawable, null, null);
        tvAirModel_7.setCompoundDrawables(null, drawable, null, null);
        tvAirModel_8.setCompoundDrawables(null, drawable, null, null);
        // Both switch images return to the normal image, not to the open or close images used for
        // learned switches.
        ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
        ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);
    }


    @Override
    public void onClick(View view) {
        // Mode keys use this study icon; the two switch branches below replace it with the switch
        // study image.
        studyBigIcon = R.mipmap.air_condition_bigicon;
        // Covers a tap that arrives before the first learned-key list has rebuilt buttonStatus.
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }
        int key_number = -1;
        boolean is_open = false;
        String aircondition = "";
        String key_scence_name = "";
        if (view.getId() == R.id.ll_switch_open) {
            studyBigIcon = R.mipmap.camera_switch_study;
            key_number = 1;
            is_open = buttonStatus.isStatus_open();
        } else if (view.getId() == R.id.ll_switch_close) {
            studyBigIcon = R.mipmap.camera_switch_study;
            key_number = 2;
            is_open = buttonStatus.isStatus_close();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model3) {
            aircondition = "air_condition";
            key_number = 3;
            is_open = buttonStatus.isAir_status_3();
            // The current label text travels as the scene name, so studying or deleting a mode key
            // carries its shown name.
            key_scence_name = tvAirModel_3.getText().toString().trim();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model4) {
            aircondition = "air_condition";
            key_number = 4;
            is_open = buttonStatus.isAir_status_4();
            key_scence_name = tvAirModel_4.getText().toString().trim();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model5) {
            aircondition = "air_condition";
            key_number = 5;
            is_open = buttonStatus.isAir_status_5();
            key_scence_name = tvAirModel_5.getText().toString().trim();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model6) {
            aircondition = "air_condition";
            key_number = 6;
            is_open = buttonStatus.isAir_status_6();
            key_scence_name = tvAirModel_6.getText().toString().trim();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model7) {
            aircondition = "air_condition";
            key_number = 7;
            is_open = buttonStatus.isAir_status_7();
            key_scence_name = tvAirModel_7.getText().toString().trim();
        } else if (view.getId() == R.id.tv_fragmentaircondition_model8) {
            aircondition = "air_condition";
            key_number = 8;
            is_open = buttonStatus.isAir_status_8();
            key_scence_name = tvAirModel_8.getText().toString().trim();
        }
        // Example: tapping mode 5 while air_status_5 is set and control_home_appliace is non-empty
        // ends in controlAppliance(5). If the key is not learned, ApplianceStudyActivity starts
        // with key 5 and "air_condition".
        judgeValueOpenView(key_number, aircondition, key_scence_name, is_open);
    }


}
