/*
 * Lets the user switch a scene's timer on or off and choose its hour and minute, then sends that
 * setting through the inherited user object's SetTimeScence call. onCreate reads the scene entity
 * from the intent, and initView parses its "H:M:S" open_time into the hour and minute fields and
 * shows them in a 24-hour picker. The picker listener keeps those fields current. Both the switch
 * and the complete button call setTime, which formats the fields back into the entity and sends
 * them. Results come back as toasts through the handler, and the updated entity is returned to the
 * caller with result code 9.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.smarthouse.zzw.commonlib.ice.AppLog;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.Response;

import java.util.ArrayList;

/**
 * 场景定时界面
 */
public class ActivityScenceClock extends BaseActivity implements View.OnClickListener {
    private Button but_right;
    private Button but_left;
    private SwitchButton clockSwitch;
    private ArrayList<SDKCommonDef.DeviceEntity> sensorEntityList = new ArrayList<>();
    TimePicker timePicker;
    SDKCommonDef.ScenceEntity scenceEntity;
    int hour = 0, minute = 0;
    /**
     * Message codes for myHandler; only FALI and SUCCESS produce a toast, and any other code falls
     * to the default branch.
     */
    private final int REFRESH_LIST = 1, TOAST = 2, FALI = 3, SUCCESS = 5;

    /**
     * Created on the activity's thread, so the SetTimeScence callbacks show their toasts by
     * posting here instead of touching the UI directly.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FALI:
                case SUCCESS:
                    // Relies on msg.obj being set, which both setTime callbacks do by passing a
                    // string.
                    Toast.makeText(ActivityScenceClock.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                default: break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化布局控件
     */
    private void initView() {
        but_right = (Button) findViewById(R.id.but_menu_right);
        but_left = (Button) findViewById(R.id.but_menu_left);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.scene_timing);

        but_right.setText(R.string.complete);
        but_right.setVisibility(View.VISIBLE);
        but_left.setBackgroundResource(R.mipmap.fanhui);
        but_left.setVisibility(View.VISIBLE);
        but_left.setOnClickListener(this);
        but_right.setOnClickListener(this);
        clockSwitch = (SwitchButton) findViewById(R.id.switch_clock);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        boolean is_open_time = scenceEntity.is_open_time;//是否开启
        String open_time = scenceEntity.open_time;
        // A value such as "8:05:00" splits into three parts, giving hour 8 and minute 5. Any other
        // part count or a non-numeric part leaves the picker at 0:00.
        String[] timeAry = open_time.split(":");
        try {
            if (timeAry.length == 3) {
                hour = Integer.parseInt(timeAry[0]);
                minute = Integer.parseInt(timeAry[1]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist only from API 23; older devices use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        // When the timer is off, the picker keeps the visibility the layout gives it; it is hidden
        // only once the switch is toggled off.
        if (is_open_time) {
            timePicker.setVisibility(View.VISIBLE);
            clockSwitch.setChecked(true);
        }
        if (!is_open_time) {
            clockSwitch.setChecked(false);
        }
        clockSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    timePicker.setVisibility(View.VISIBLE);
                    scenceEntity.is_open_time = true;
                }
                if (!isChecked) {
                    timePicker.setVisibility(View.GONE);
                    scenceEntity.is_open_time = false;
                }
                // Every toggle saves right away with the current hour and minute, and the screen
                // stays open.
                setTime(isChecked, false);
            }
        });

        /**
         * 得到时分
         */
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int mhour, int mminute) {
                // Keeps the fields in step with the picker so that setTime sends the time the user
                // chose.
                hour = mhour;
                minute = mminute;
            }
        });
    }

    final void sendMessage(int what, String obj) {
        Message msg = myHandler.obtainMessage();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        myHandler.sendMessage(msg);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_left) {//返回
            // Back returns the entity as it stands locally, with whatever open_time and
            // is_open_time were last assigned, whether or not a save succeeded.
            setResult();
            finish();
        } else if (id == R.id.but_menu_right) {//完成
            // Saves with the switch's state; the screen closes only after a successful reply.
            setTime(clockSwitch.isChecked(), true);
        }
    }
    
    final void setResult(){
        Intent intent = new Intent();
        intent.putExtra("updateScenceEntity", scenceEntity);
        // The caller reads result code 9 and the extra "updateScenceEntity".
        setResult(9, intent);
    }
    
    final void setTime(boolean isOpen, final boolean finishAfterSuccess){
        // Only the minute is zero-padded: hour 7 and minute 5 give "7:05:00", and hour 14 and
        // minute 30 give "14:30:00".
        String timing = minute<10?(hour+":0" + minute+":00"):(hour+":" + minute + ":00");
        // The entity takes the new time before the reply arrives, so it keeps that time even if
        // the call fails.
        scenceEntity.open_time = timing;
        AppLog.i("ActivityScenceClock", scenceEntity.scence_id + "-----------" + timing);
        user.SetTimeScence(scenceEntity.scence_id, timing, isOpen, new Response(){
            
            @Override
            public void CallBackSuccess(Object result) {
                sendMessage(SUCCESS,getString(R.string.set_success));
                // Refreshes the result so a later back press returns the saved entity.
                setResult();
                if (finishAfterSuccess)
                    finish();
            }
            
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                // On failure the screen stays open so the user can retry.
                sendMessage(FALI, getString(R.string.set_fail));
                
            }
        });
    }

    /**
     * 加载布局文件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenceclock);
        Intent intent = getIntent();
        // initView reads this entity's fields, so the extra must be present.
        scenceEntity = (SDKCommonDef.ScenceEntity) intent.getSerializableExtra("scenceEntity");
        initView();
        initListView();
    }

    private void initListView() {
    }
}
