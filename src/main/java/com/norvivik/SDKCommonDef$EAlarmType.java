package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EAlarmType {
    /**
     * 0 (E_ALARM_ALL) is also defaultValue.
     */
    E_ALARM_ALL(0),// alarm type for nofify
    E_ALARM_CONTROLLER(1),
    E_ALARM_REPEATER(2),
    E_ALARM_INFRARED_DETECTOR(3),
    E_ALARM_EMERGENCY_BUTTON(4),
    E_ALARM_MAGNETIC_DOOR(5),
    E_ALARM_SMOKE_DETECTOR(6),
    E_ALARM_GAS_DETECTOR(7),
    E_ALARM_CURTAIN(8),
    E_ALARM_HELP_BUTTON(9),
    E_ALARM_DURESS_BUTTON(10),
    E_ALARM_CONTROLPANEL(11),
    E_ALARM_ALARM_RECORDER(12),
    E_ALARM_GLASS_BREAK_DETECTOR(13),
    E_ALARM_WARNING(14),
    E_ALARM_MOTION_DECTCH(15),//动检告警
    E_ALARM_SHELTER(16),//遮挡告警
    E_ALARM_VIDEO_LOST(17),//视频丢失告警
    E_ALARM_IPC_OUTLINE(18),//IPC离线告警
    E_ALARM_IPC_ONLINE(19),//IPC上线提醒
    E_ALARM_IPC_UPDATE_FAIL(20),
    E_ALARM_PREVENT_DEMOLITION(21),//IPC拆除防护告警
    E_ALARM_LOW_VOLTAGE(22),//IPC电压过低告警
    E_ALARM_LOST(23),//IPC失联告警
    E_ALARM_NORMAL(24),//IPC正常通讯
    E_ALARM_SERSOR_HARDWARE_EXCEPTION(25),//感应器硬件异常
    E_ALARM_SENSOR_OUTLINE(26),//设备离线
    E_ALARM_SENSOR_ONLINE(27),//设备上线
    E_ALARM_SENSOR_REMIND(28),//设备提醒
    E_ALARM_FINGERPRINT_OPEN(29),//指纹开锁
    E_ALARM_PASS_OPEN(30),//密码开锁
    E_ALARM_RF_OPEN(31),//射频卡开锁
    E_ALARM_CONOPENLOCK_FAILED(32),//多人开锁失败
    E_ALARM_MACHINE_OPEN(33),//机械钥匙开锁
    E_ALARM_DURESS_OPENLOCK(34),//胁迫开锁
    E_ALARM_DOOR_PICKED(35),//开门超时未锁门
    E_ALARM_DOOR_LOCKED(36),//门不关锁门
    E_ALARM_IPC_UPDATE_SUCCEED(37),//ipc升级结果成功
    E_ALARM_LEAKING(38),//漏电
    E_ALARM_DOOR_STATUS(39),//门的状态提醒
    E_ALARM_LATCHBOLT_ABNORMAL(40),//舌片未弹出
    E_ALARM_HANDLEBAR_OPEN_DOOR(41),//手柄强制开门告警
    E_ALARM_REMOTE_OPEN_DOOR(42),//遥控开锁
    /**
     * The E_PLUG_ entries drop the ALARM prefix but continue the same numbering.
     */
    E_PLUG_PAYLOAD_HIGH(43),//负载超出
    E_PLUG_VOLTAGE_HIGH(44),//过压告警
    E_PLUG_PAYLOAD_GROW(45),//异常功率上升
    E_PLUG_PAYLOAD_DECREASE(46),//功率下降
    E_ALARM_CO(47),//co浓度开赋值警
    E_ALARM_TEMPERATURE_CHANGE(48),//温度变化量告警
    E_ALARM_HUMIDITY_CHANGE(49),//湿度变化量告警
    E_ALARM_PM25_CHANGE(50),//PM2.5变化量告警
    E_ALARM_CONTROLLER_AUDIO_GATEWAY_ONLINE(51),//语音网关(有语音中枢) 在线提醒
    E_ALARM_CONTROLLER_AUDIO_GATEWAY_OFFLINE(52),//语音网关(有语音中枢) 离线提醒
    E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_ONLINE(53),//无语音网关(通过APP 语音控制设备) 在线提醒
    E_ALARM_CONTROLLER_NOAUDIO_GATEWAY_OFFLINE(54),//无语音网关(通过APP 语音控制设备) 离线提醒

;

    private static Map<Integer, SDKCommonDef$EAlarmType> _map = new HashMap();

    /**
     * Unknown codes, for example 55, yield null. Check the result before a switch, because
     * switching on null throws NullPointerException.
     */
    public static SDKCommonDef$EAlarmType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EAlarmType(int value) { this.value = value; }
    public static final SDKCommonDef$EAlarmType defaultValue;
    static {
        // A duplicate code here would make the later constant win, so fromInt would never return
        // the earlier one.
        for (SDKCommonDef$EAlarmType e: SDKCommonDef$EAlarmType.values()) _map.put(e.value, e);
        defaultValue = E_ALARM_ALL;
    }
}
