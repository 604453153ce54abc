/*
 * Drives the network box control page: a Pie with four segments (home, back, volume up, volume
 * down) plus open and close switch rows. homeApplianceInitView binds the views. It sends Pie
 * touches to processClickEvent and row taps to onClick. Both turn the touch into a key number and
 * its learned flag from buttonStatus, and hand them to judgeValueOpenView. viewSetData walks the
 * stored key list, marks each key as learned and swaps in its select artwork.
 * allViewSetDefaultDrawable restores the normal artwork. The views must be bound before either
 * drawable method runs.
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
 * 处理网络机顶盒的逻辑
 *
 */
public class NetBoxFragment extends AbsHomeApplicanceFragment implements View.OnClickListener{

    /**
     * The rows receive the taps, while ivOpen and ivClose only carry the switch artwork.
     */
    private LinearLayout llOpen;
    private LinearLayout llClose;
    private ImageView ivOpen;
    private ImageView ivClose;
    /**
     * Four-segment control whose click positions 1 to 4 feed processClickEvent and whose side
     * drawables are set per key.
     */
    private Pie pie;

    @Override
    int consoleLayoutId() {
        // This layout also holds the Pie that homeApplianceInitView looks up as
        // pie_homeappliance_netbox.
        return R.layout.fragment_appliance_netbox;
    }

    @Override
    protected void allViewSetDefaultDrawable() {
        // Normal artwork per segment is home on the left, back on the right, volume up on top and
        // volume down at the bottom. viewSetData later replaces single segments with select
        // artwork for learned keys.
        pie.setLeftDrwable(R.mipmap.homeappliance_home_normal);
        pie.setRightDrwable(R.mipmap.homeappliance_back_normal);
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
        // The Pie reports a segment index rather than a view, so it needs its own listener instead
        // of sharing onClick.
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
        // Created lazily so the isX lookups below never run on null, even if viewSetData has not
        // filled the status yet.
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }

        // These defaults are sent for a position outside 1 to 4: key -1, empty title and
        // description, not learned, with studyBigIcon left at its previous value.
        int key_number = -1;
        String key_title = "";
        String user_description = "";
        boolean learn_status = false;
        if (position == 1) {
            //音量加
            key_number = 3;
            key_title = "";
            user_description = "";
            // Each position picks a key number that must match a viewSetData case. For example,
            // position 1 sends key 3, whose select artwork viewSetData puts on the top segment,
            // together with buttonStatus.isSound_add().
            learn_status = buttonStatus.isSound_add();
            // studyBigIcon is an inherited field, set here so it already holds the pressed key's
            // large icon when judgeValueOpenView is called.
            studyBigIcon = R.mipmap.homeappliance_sound_add_big;
        }else if(position == 2){
            //返回
            key_number = 7;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isBack_status();
            studyBigIcon = R.mipmap.homeappliance_back_big;
        }else if(position == 3){
            //音量减
            key_number = 4;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isSound_sub();
            studyBigIcon = R.mipmap.homeappliance_sound_sub_big;
        }else if(position == 4){
            //首页
            key_number = 5;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isHome();
            studyBigIcon = R.mipmap.homeappliance_home_big;
        }

        // Called even when no position matched.
        judgeValueOpenView(key_number, key_title, user_description, learn_status);
    }

    @Override
    int setHomeApplianceBigIcon() {
        return R.mipmap.camera_netbox_bigicon;
    }

    @Override
    public void onClick(View v) {
        int key_number = -1;
        String key_title = "";
        String user_description = "";
        boolean learn_status = false;
        // Only the two switch rows are mapped, to keys 1 and 2; any other view id falls through
        // with key -1.
        int viewId = v.getId();
        if (buttonStatus == null) {
            buttonStatus = new ButtonStatus();
        }
        if (viewId == R.id.ll_switch_open) {
            //"打开"
            key_number = 1;
            key_title = "";
            user_description = "";
            learn_status = buttonStatus.isStatus_open();
            // Both switch keys use the same study icon.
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
        // buttonStatus must already be non-null here, since this method does no lazy creation. An
        // empty list leaves every view unchanged.
        int size = applianceScenceKeySceneInfos.size();
        for (int i = 0; i < size; i++) {
            int key_number = applianceScenceKeySceneInfos.get(i).key_number;
            String key_scence_name = applianceScenceKeySceneInfos.get(i).key_scence_name;
            // Any key number without a case is skipped, so keys this page does not show leave
            // buttonStatus and the artwork untouched.
            switch (key_number) {
                //"打开"
                case 1:
                    buttonStatus.setStatus_open(true);
                    // true for the open switch and false for the close switch, passed straight to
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
                //"回首页"
                case 5:
                    buttonStatus.setHome(true);
                    pie.setLeftDrwable(R.mipmap.homeappliance_home_select);
                    break;
                //"退出"
                case 7:
                    pie.setRightDrwable(R.mipmap.homeappliance_back_select);
                    buttonStatus.setBack_status(true);
                    break;
            }
        }
    }
}
