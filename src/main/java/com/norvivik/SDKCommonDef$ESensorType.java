package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$ESensorType { // sensor type
	/**
	 * 0 marks no device and is defaultValue.
	 */
	E_NULL_DEVICE(0),
	E_CONTROLLER_IPC(1),
	E_ZigbeeCoordinator(2),
	E_AcoustoOpticAlarm(3),
	E_MAGNETIC_DOOR(4),
	E_INFRARED_DETECTOR(5),
	E_EMERGENCY_BUTTON(6),
	E_LIGHT_CONTROL(7),
	E_HUMITURE_DETECTOR(8),
	E_SCENCE_CONTROL(9),
	E_ELECTRIC_CURTAIN(10),
	E_LIGHT_CONTROL_TWO(11),
	E_AIR_QUALITY(12),
	E_TOWWAY_CURTAINCONTROL(13),
	E_INFRARED_REPEATER(14),
	E_LIGHT_CONTROL_THREE(15),
	E_SOCKET_ONE(16),
	E_GAS(17),
	E_SMOKE_DETECTOR(18),
	E_SOLAR_SENSOR(19),
	E_SMART_POWER_PLUG(20),
	E_AC_CONTROL(21),
	E_AC_FAN(22),
	E_WIRALESS_ADAPTER(23),
	E_TV_IR_REPEATER(24),
	E_DVD_IR_REPEATER(25),
	E_WIRELESS_LOCK(26),
	E_FOURWIRELESS_REPEATER(27),
	E_SCENCE_PANEL(28),
	E_SMART_CODELOCK(29),
	E_ELECTRI_LAUNDRYRACK(30),
	E_ELECTRIC_CURTAIN_TWO(31),//轨道式电机窗帘,电机幔布式电动窗帘
	E_LIGHT_CONTROL_STAIRS(32),//步进可调节开关
	E_LOWPOWER_INFRARED_DETECTOR(33),//智能人体传感器
	E_LIGHT_DIMMER_CONTROL(34),//多功能柔性LED控制
	E_CONTROLLER_AUDIO_GATEWAY(35),//语音网关(有语音中枢)
	E_CONTROLLER_NOAUDIO_GATEWAY(36),//无语音网关(通过APP语音控制设备)
	E_VENTILATION_SYSTEM(37),//新风设备
	E_WATER_SENSOR(38),//水披检测,水感设备
	E_FIVE_PLUG(39),
	E_INFRARED_REPEATER_LEARNING(40),
	E_CO_DETECTOR(41),
	E_PM_CONCERTRATION(42),
	E_INFRARED_REPEATER_OMNIDIRECTIONAL(43),
	
	E_CENTRAL_AIR_CONDITIONING(44),//中央空调
	E_RADIANT_FLOOR_HEATING(45),//地热
	E_VENTILATION(46),//通风系统
	E_BACKGROUND_MUSIC(47),//背景音乐
	E_LIGHT_CONTROL_FOUR(48),//智能灯控关系
	E_MOVING_SCENE(49),//整体移动场景
	E_PTZ_IPC(50),//云台IPC
	E_CURTAIN_MOTOR(51),//情景面板门窗控制器
	E_INFRARED_PANEL(52),//红外智能面板
	/**
	 * Codes jump from 52 to 500, so the range has gaps. For example, fromInt(53) returns null.
	 */
	E_INFRARED_REPEATER_LEARNING_DVD(500),
	E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING(501),
	E_INFRARED_REPEATER_LEARNING_TV(502),
	E_INFRARED_REPEATER_LEARNING_STB(503),
	E_INFRARED_REPEATER_LEARNING_NETBOX(504),
	E_INFRARED_REPEATER_LEARNING_PROJECTOR(505),
	E_INFRARED_REPEATER_LEARNING_AMPLIFIER(506),
	/**
	 * 520 stands alone, and 507–519 map to nothing.
	 */
	E_CENTRAL_AIR_CONDITIONING_PANEL(520),
	
	;

	private static Map<Integer, SDKCommonDef$ESensorType> _map = new HashMap();

	/**
	 * Null for any code that is not listed, including codes inside the gaps.
	 */
	public static SDKCommonDef$ESensorType fromInt(int i) {
		return _map.get(i);
	}

	private final int value;

	public int value() {
		return value;
	}

	SDKCommonDef$ESensorType(int value) {
		this.value = value;
	}

	public static final SDKCommonDef$ESensorType defaultValue;
	static {
		// Keys must stay unique. A repeated code would let the later constant overwrite the
		// earlier one.
		for (SDKCommonDef$ESensorType e : SDKCommonDef$ESensorType.values())
			_map.put(e.value, e);
		defaultValue = E_NULL_DEVICE;
	}
}
