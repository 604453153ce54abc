/*
 * Turns integer codes and SDKCommonDef.EAlarmType values into user-facing text by choosing an
 * Android string resource id and resolving it through the caller's Context. Two static overloads
 * work in parallel. Each runs a switch that assigns one resource id per known value and falls back
 * to R.string.unkown_alarm for anything unlisted. Each then finishes with a single
 * Context.getString call. No state is kept between calls, so either overload can be called in any
 * order from any code holding a Context.
 */
package com.garleno.zzwteccamera.model;

import android.content.Context;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.EAlarmType;
import com.garleno.zzwcamear.R;

/**
 * Holds only static helpers and has no fields, so nothing needs to be constructed or initialised
 * before use.
 */
public class alarmTypeStr {
    /**
     * Maps an integer code to localized text; eleven codes are recognised. For example, nType 0x1f
     * (31) selects R.string.del_ipc, while nType 0x16 (22) matches no case and yields the
     * unkown_alarm text. context must be non-null because getString is called on it.
     */
    public static String getTypeStr(Context context, int nType) {
        // This 0 is never passed on, because every branch, including default, overwrites it before
        // getString runs.
        int iType = 0;
        switch (nType) {
            // Recognised values fall into three blocks: 0xa–0xd (10–13), 0x14–0x15 (20–21) and
            // 0x1e–0x22 (30–34). Values between the blocks, negatives and anything above 0x22 all
            // reach default.
            case 0xa:
                iType = R.string.defend_success;
                break;
            case 0xb:
                iType = R.string.defend_fail;
                break;
            case 0xc:
                iType = R.string.undefend_success;
                break;
            case 0xd:
                iType = R.string.undefend_fail;
                break;

            case 0x14:
                iType = R.string.add_shop;
                break;
            case 0x15:
                iType = R.string.del_shop;
                break;
            case 0x1e:
                iType = R.string.add_ipc;
                break;
            case 0x1f:
                iType = R.string.del_ipc;
                break;
            case 0x20:
                iType = R.string.ipc_upgrade;
                break;

            case 0x21:
                iType = R.string.cloud_no_store_space;
                break;
            case 0x22:
                iType = R.string.stroe_space80;
                break;
            // Without this default, an unmatched code would leave iType at 0 and getString would
            // throw Resources.NotFoundException, so unknown codes get generic text instead of an
            // exception.
            default:
                iType = R.string.unkown_alarm;
                break;
        }
        // getString resolves the id against the Context's current resources, so the text follows
        // the locale active at the time of the call.
        return context.getString(iType);
    }

    /**
     * Enum counterpart of the integer overload. Switching on a null enum reference throws
     * NullPointerException, so callers must pass a value. For example, E_ALARM_SMOKE_DETECTOR
     * selects R.string.smoke_alarm.
     */
    public static String getTypeStr(Context context, EAlarmType enType) {
        int iType = 0;
        // Case labels are bare constant names because Java resolves them against EAlarmType. The
        // order of the cases carries no meaning, since every case ends in break.
        switch (enType) {
            case E_ALARM_ALL:
                iType = R.string.all_alarm;
                break;
            case E_ALARM_CONTROLLER:
                iType = R.string.alarm_controller;
                break;
            case E_ALARM_REPEATER:
                iType = R.string.repeater;
                break;
            case E_ALARM_INFRARED_DETECTOR:
                iType = R.string.infrared_detector;
                break;
            case E_ALARM_EMERGENCY_BUTTON:
                iType = R.string.emerfency_alarm;
                break;
            case E_ALARM_MAGNETIC_DOOR:
                iType = R.string.magnetic_alarm;
                break;
            case E_ALARM_SMOKE_DETECTOR:
                iType = R.string.smoke_alarm;
                break;
            case E_ALARM_GAS_DETECTOR:
                iType = R.string.gas_alarm;
                break;
            case E_ALARM_CURTAIN:
                iType = R.string.curtain_alarm;
                break;
            case E_ALARM_HELP_BUTTON:
                iType = R.string.help_alarm;
                break;
            case E_ALARM_DURESS_BUTTON:
                iType = R.string.duress_alarm;
                break;
            case E_ALARM_CONTROLPANEL:
                iType = R.string.control_panel_alarm;
                break;
            case E_ALARM_ALARM_RECORDER:
                iType = R.string.recordder_alarm;
                break;
            case E_ALARM_GLASS_BREAK_DETECTOR:
                iType = R.string.glass_alarm;
                break;
            case E_ALARM_WARNING:
                iType = R.string.warning_alarm;
                break;
            case E_ALARM_MOTION_DECTCH:
                iType = R.string.motion_alarm;
                break;
            case E_ALARM_SHELTER:
                iType = R.string.shelter_alarm;
                break;
            case E_ALARM_VIDEO_LOST:
                iType = R.string.video_lost_alarm;
                break;
            case E_ALARM_IPC_OUTLINE:
                iType = R.string.ipc_outline;
                break;
            case E_ALARM_IPC_ONLINE:
                iType = R.string.ipc_online;
                break;
            case E_ALARM_IPC_UPDATE_FAIL:
                iType = R.string.ipc_upgrade_fail;
                break;

            case E_ALARM_PREVENT_DEMOLITION:
                iType = R.string.alarm_prevent_demolition;
                break;
            case E_ALARM_LOW_VOLTAGE:
                iType = R.string.low_voltage_alarm;
                break;
            case E_ALARM_LOST:
                iType = R.string.alarm_lost;
                break;
            case E_ALARM_NORMAL:
                iType = R.string.normal_alarm;
                break;
            case E_ALARM_SERSOR_HARDWARE_EXCEPTION:
                iType = R.string.hardware_exception;
                break;
            case E_ALARM_SENSOR_OUTLINE:
                iType = R.string.sensor_outline;
                break;
            case E_ALARM_SENSOR_ONLINE:
                iType = R.string.sensor_online;
                break;
            case E_ALARM_SENSOR_REMIND:
                iType = R.string.alarm_sensor_remind;
                break;

            case E_ALARM_FINGERPRINT_OPEN:
                iType = R.string.fingerprint_open;
                break;
            case E_ALARM_PASS_OPEN:
                iType = R.string.pass_open;
                break;
            case E_ALARM_RF_OPEN:
                iType = R.string.alarm_rf_open;
                break;
            case E_ALARM_CONOPENLOCK_FAILED:
                iType = R.string.alarm_conopenlock_failed;
                break;
            case E_ALARM_MACHINE_OPEN:
                iType = R.string.alarm_machine_open;
                break;
            case E_ALARM_DURESS_OPENLOCK:
                iType = R.string.alarm_duress_openlock;
                break;
            case E_ALARM_DOOR_PICKED:
                iType = R.string.alarm_door_picked;
                break;
            case E_ALARM_DOOR_LOCKED:
                iType = R.string.alarm_door_locked;
                break;
            case E_ALARM_IPC_UPDATE_SUCCEED:
                iType = R.string.ipc_update_succeed;
                break;
            case E_ALARM_LEAKING:
                iType = R.string.alarm_leaking;
                break;
            case E_ALARM_DOOR_STATUS:
                iType = R.string.alarm_door_status;
                break;
            case E_ALARM_LATCHBOLT_ABNORMAL:
                iType = R.string.alarm_latchbolt_abnormal;
                break;

            case E_ALARM_HANDLEBAR_OPEN_DOOR:
                iType = R.string.alarm_handlebar_open_door;
                break;
            case E_ALARM_REMOTE_OPEN_DOOR:
                iType = R.string.alarm_remote_open_door;
                break;

            // The E_PLUG_ constants belong to the same EAlarmType enum and are handled like the
            // alarm constants, each mapping to its own plug_ resource.
            case E_PLUG_PAYLOAD_HIGH:
                iType = R.string.plug_payload_high;
                break;
            case E_PLUG_VOLTAGE_HIGH:
                iType = R.string.plug_voltage_high;
                break;
            case E_PLUG_PAYLOAD_GROW:
                iType = R.string.plug_payload_grow;
                break;

            case E_PLUG_PAYLOAD_DECREASE:
                iType = R.string.plug_payload_decrease;
                break;

            // The four gateway constants each get a separate resource, distinguishing audio from
            // noaudio and online from offline, so they can be told apart in the returned text.
            case E_ALARM_CONTROLLER_AUDIO_GATEWAY_ONLINE:
                iType = R.string.alarm_controller_audio_gateway_online;
                break;

            case E_ALARM_CONTROLLER_AUDIO_GATEWAY_OFFLINE:
                iType = R.string.alarm_controller_audio_gateway_offline;
                break;
            case E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_ONLINE:
                iType = R.string.alarm_controller_noaudio_gateway_online;
                break;
            case E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_OFFLINE:
                iType = R.string.alarm_controller_noaudio_gateway_offline;
                break;

            // Any EAlarmType constant without a case above lands here. This means every non-null
            // value yields text instead of leaving iType at 0 and making getString throw.
            default:
                iType = R.string.unkown_alarm;
                break;
        }
        // Same resolution step as the integer overload. The returned text is never null, because
        // getString either yields a string or throws.
        return context.getString(iType);
    }
}
