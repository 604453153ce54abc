package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder of the camera SDK's data types; the JNI library maps them by their binary names
 * (com/norvivik/SDKCommonDef.X).
 */
public final class SDKCommonDef {
	public static final class AJBPushMessage implements Serializable, Cloneable {
		public ArrayList<AJBPushMessageObject> messages; ///< 推送消息列表

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AJBPushMessageObject implements Serializable, Cloneable {
		public String message_name; ///< 消息类名 (AJBIpcWarnInfo, IpcOnlineStatus, SensorOnlineStatus)
		public Object message_object; ///< 消息对象

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AccountEntity implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddHomeAppliance implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public boolean status;
		public String home_appliance_id;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddScence implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public String scence_id;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddScence_01 implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public String scence_id;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddressBindIpcs implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public ArrayList<IpcInfomation> reipcs = new ArrayList<IpcInfomation>(); ///< 绑定成功的IPC

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddressInfo implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public String Address_id; ///< 网关ID
		public String name; ///< 名称
		public String address_addr; ///< 地址信息
		public String address_mobile; ///< 手机号码
		public ArrayList<IpcInfomation> ipcs = new ArrayList<IpcInfomation>(); ///< 地址下的IPC

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddressOpPoint implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddressSetAgainst implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AddressVisitors implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AlarmEventinfo implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public String alarm_id;
		public String alarm_time;
		public EAlarmType Alarmtype = EAlarmType.defaultValue;
		public String PictureUrl;
		public String VideoUrl;
		public String ipc_id;
		public String ipc_name;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AllIpcUpdate implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppAddPreset implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetAdvertisementInfo implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetClotheslineStatus implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetDailyElectricityConsum implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetDeviceStatus implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public boolean status;
		public String home_appliance_id;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetIpcSensorLog implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetMonthlyElectricityConsum implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetPresetInfo implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetSensorTimeTask implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppGetWeeklyElectricityConsum implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppSendSms implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppSensorInfo implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public String serial_number;
		public String sensor_id;
		public ESensorType type = ESensorType.defaultValue;
		public byte[] sensor_name;
		public boolean status; ///< 在线状态
		public ArrayList<SensorChildEntity> sensor_child;
		public String ipc_uuid;
		public String roomid;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppServerNoticeMsg implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppSetPlugbaseSwitchCountdown implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class AppWiFiAPScannig implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public ArrayList<WiFiAPInfo> APInfo = new ArrayList<WiFiAPInfo>();

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class ApplianceScenceKeySceneInfo implements Serializable, Cloneable {
		public int key_number;
		public String key_scence_name;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class Capability implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class ChangeWatchIpc implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class CheckAllIpcUpdate implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public ArrayList<IpcInfomation> ipc_vs = new ArrayList<IpcInfomation>(); ///< 可升级的IPC

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	public static final class CheckIpcUpdate implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		public boolean isNeedUpdate;
		public String updateUrl;

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * Plain data holder; clone() below gives a field-by-field copy.
	 */
	public static final class CodecInfo implements Serializable, Cloneable {
		public String plname;
		public int pltype;
		public int plfreq;
		public int pacsize;
		public int channels;
		public int bitrate;
		public int precision;
		/**
		 * Shallow copy through Object.clone; all fields are primitives or an immutable String, so the
		 * copy shares nothing mutable.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class CommonResponse implements Serializable, Cloneable {
		/**
		 * Starts at the enum's defaultValue, so error is non-null until reassigned.
		 */
		public ThirdErrorCode error = ThirdErrorCode.defaultValue;
		public String errdesc;
		/**
		 * Shallow copy; error and errdesc are shared references, both immutable.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class DayElectricityConsum implements Serializable, Cloneable {
		public String date;
		public int value;
		/**
		 * Field copy; both fields are primitive or an immutable String.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public enum DayOfWeek {
	    /**
	     * Numbering starts at Sunday = 0, unlike java.util.Calendar where Sunday is 1.
	     */
	    SUN(0),
	    MON(1),
	    TUE(2),
	    WED(3),
	    THU(4),
	    FRI(5),
	    SAT(6),
	    ;

	    private static Map<Integer, DayOfWeek> _map = new HashMap();

	    /**
	     * Returns null for any value outside 0–6, not defaultValue.
	     */
	    public static DayOfWeek fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    DayOfWeek(int value) { this.value = value; }
	    public static final DayOfWeek defaultValue;
	    static {
	        // Filled here because an enum constructor may not read the non-constant static _map.
	        for (DayOfWeek e: DayOfWeek.values()) _map.put(e.value, e);
	        defaultValue = SUN;
	    }
	}

	public static final class DeviceAction implements Serializable, Cloneable {
		public ErrorCode res = ErrorCode.defaultValue;
		public String ErrDesc;
		//通讯错误设备列表
		public ArrayList<DeviceEntity> failed_device;
		public ArrayList<DeviceEntity> device;
		/**
		 * Shallow copy: both lists are the same objects in the clone and the original, so editing one
		 * changes the other.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class DeviceControl implements Serializable, Cloneable {
		public int req_seq;
		/**
		 * Defaults to ErrorCode.defaultValue rather than null.
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		public String err_desc;
		public String sensor_id;
		public String ipc_uuid;
		public int device_type;
		public int act_type;
		public int act_value;
		public int production_id;
		public boolean is_ipc;
		/**
		 * Copies every field; all are primitives, Strings or an enum, so nothing mutable is shared.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class DeviceDescription implements Serializable, Cloneable {
		public int type;
		public String desc;
		public ArrayList<SubControlSet> control_set;
		/**
		 * Shallow copy: control_set is the same list in the clone.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class DeviceEntity implements Serializable, Cloneable {
		public String device_id;
		public int device_type;
	public String device_name;
		public int device_status;
		public String sensor_mac;
		public int device_status_type;
		public String ipc_id;
		public String ipc_production_id;
		public String countdown_start_time;
		public int countdown_duration;
		public boolean isipc;public ArrayList<SensorChildEntity> Device_child;
		/**
		 * Shallow copy: Device_child is the same list in both objects. Copy the list before editing it
		 * through a clone.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public static final class DeviceEventinfo implements Serializable, Cloneable {
		public String eventid;	
		public String event_time;
		/**
		 * Both enum fields start at E_NULL_DEVICE and E_ALARM_ALL and are never null unless
		 * reassigned.
		 */
		public ESensorType  SensorType = ESensorType.defaultValue;
		public EAlarmType EventType = EAlarmType.defaultValue;	
		public String ipc_id;
		public String ipc_name;
		public String sensor_id;
		public String sensor_name;
		public String fingerprint_name;
		public boolean isdeal;
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
			}
	}

	public enum EAction {
	    /**
	     * 0 is reserved and is also defaultValue. Real actions start at 1.
	     */
	    E_ACTION_RESERVE(0),//reserve
	    E_ACTION_ON(1),
	    E_ACTION_OFF(2),//turn on/off
	    E_ACTION_STOP(3),
	    E_ACTION_DIMMING(4),
	    E_ACTION_COLOR_ADJUSTMENT(5),
	    E_ACTION_OVERALL_SETTING(6),
	    E_ACTION_START_PLAY(7),
	    E_ACTION_STOP_PLAY(8),//play music on,off
		E_ACTION_UP(9),
	    E_ACTION_DOWN(10),
	    E_ACTION_WIND_SPEED(11),
	    ;

	    private static Map<Integer, EAction> _map = new HashMap();

	    /**
	     * Returns null for codes outside 0–11 rather than falling back to defaultValue.
	     */
	    public static EAction fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EAction(int value) { this.value = value; }
	    public static final EAction defaultValue;
	    static {
	        // Codes must stay unique, since a duplicate would replace the earlier constant in _map.
	        for (EAction e: EAction.values()) _map.put(e.value, e);
	        defaultValue = E_ACTION_RESERVE;
	    }
	}

	public enum EAlarmType {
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

	    private static Map<Integer, EAlarmType> _map = new HashMap();

	    /**
	     * Unknown codes, for example 55, yield null. Check the result before a switch, because
	     * switching on null throws NullPointerException.
	     */
	    public static EAlarmType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EAlarmType(int value) { this.value = value; }
	    public static final EAlarmType defaultValue;
	    static {
	        // A duplicate code here would make the later constant win, so fromInt would never return
	        // the earlier one.
	        for (EAlarmType e: EAlarmType.values()) _map.put(e.value, e);
	        defaultValue = E_ALARM_ALL;
	    }
	}

	public enum EImageReverseType {
	    /**
	     * Codes start at 1 with no 0. defaultValue is E_vertical, not E_normal.
	     */
	    E_vertical(1),
	    E_level(2),
	    E_vertical_and_level(3),
	    E_normal(4),
	    ;

	    private static Map<Integer, EImageReverseType> _map = new HashMap();

	    /**
	     * fromInt(0) or any value above 4 returns null.
	     */
	    public static EImageReverseType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EImageReverseType(int value) { this.value = value; }
	    public static final EImageReverseType defaultValue;
	    static {
	        for (EImageReverseType e: EImageReverseType.values()) _map.put(e.value, e);
	        defaultValue = E_vertical;
	    }
	}

	public enum ENetError {
		/**
		 * 0 means the link is broken and is also defaultValue.
		 */
		Conn_NetworkBreak(0),
		Conn_NetworkOk(1),
	    ;

	    private static Map<Integer, ENetError> _map = new HashMap();

	    /**
	     * Returns null for anything but 0 or 1.
	     */
	    public static ENetError fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    ENetError(int value) { this.value = value; }
	    public static final ENetError defaultValue;
	    static {
	        for (ENetError e: ENetError.values()) _map.put(e.value, e);
	        defaultValue = Conn_NetworkBreak;
	    }
	}

	public enum EPTZCommand {
	    /**
	     * 0 is reserved and is defaultValue. Movement codes start at 1.
	     */
	    E_PTZ_RESERVE(0),//reserve
	    E_PTZ_PAN_RIGHT(1),
	    E_PTZ_PAN_LEFT(2),
	    E_PTZ_TILT_UP(3),
	    E_PTZ_TILT_DOWN(4),
	    E_PTZ_ZOOM_TELE(5),
	    E_PTZ_ZOOM_WIDE(6),
	    E_PTZ_FOCUS_FAR(7),
	    E_PTZ_FOCUS_NEAR(8),
	    E_PTZ_IRIS_OPEN(9),
	    E_PTZ_IRIS_CLOSE(10),
	    /**
	     * 11–14 combine a pan and a tilt in one command.
	     */
	    E_PTZ_PAN_RIGHT_TILT_UP(11),
		E_PTZ_PAN_LEFT_TILT_UP(12),
	    E_PTZ_PAN_RIGHT_TILT_DOWN(13),
	    E_PTZ_PAN_LEFT_TILT_DOWN(14),
	    /**
	     * 15–17 act on presets, and 18 is E_PTZ_STOP.
	     */
	    E_PTZ_SET_PRESET(15),
	    E_PTZ_CLEAR_PRESET(16),
	    E_PTZ_GOTO_PRESET(17),
	    E_PTZ_STOP(18),
	    ;

	    private static Map<Integer, EPTZCommand> _map = new HashMap();

	    /**
	     * Returns null for negative codes or codes above 18.
	     */
	    public static EPTZCommand fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EPTZCommand(int value) { this.value = value; }
	    public static final EPTZCommand defaultValue;
	    static {
	        for (EPTZCommand e: EPTZCommand.values()) _map.put(e.value, e);
	        defaultValue = E_PTZ_RESERVE;
	    }
	}

	public enum ESensorType { // sensor type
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

		private static Map<Integer, ESensorType> _map = new HashMap();

		/**
		 * Null for any code that is not listed, including codes inside the gaps.
		 */
		public static ESensorType fromInt(int i) {
			return _map.get(i);
		}

		private final int value;

		public int value() {
			return value;
		}

		ESensorType(int value) {
			this.value = value;
		}

		public static final ESensorType defaultValue;
		static {
			// Keys must stay unique. A repeated code would let the later constant overwrite the
			// earlier one.
			for (ESensorType e : ESensorType.values())
				_map.put(e.value, e);
			defaultValue = E_NULL_DEVICE;
		}
	}

	public enum EServerInfoRequestType {
	    /**
	     * Codes start at 1. fromInt(0) returns null, and defaultValue is E_QUEUEID_MY.
	     */
	    E_QUEUEID_MY(1),
	    E_QUEUEID_THEIR(2),
	    ;

	    private static Map<Integer, EServerInfoRequestType> _map = new HashMap();

	    public static EServerInfoRequestType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EServerInfoRequestType(int value) { this.value = value; }
	    public static final EServerInfoRequestType defaultValue;
	    static {
	        for (EServerInfoRequestType e: EServerInfoRequestType.values()) _map.put(e.value, e);
	        defaultValue = E_QUEUEID_MY;
	    }
	}

	public enum EServerType {
	    /**
	     * Codes run from 1 to 14 with no 0. fromInt returns null outside that range, and defaultValue
	     * is E_SERVERTYPE_APP.
	     */
	    E_SERVERTYPE_APP(1),
	    E_SERVERTYPE_IPC(2),
	    E_SERVERTYPE_RMS(3),
	    E_SERVERTYPE_VideoMedia(4),
	    E_SERVERTYPE_TalkMedia (5),
	    E_SERVERTYPE_Nginx_Msg_Gateway(6),
	    E_SERVERTYPE_Nginx_Push(7),
	    E_SERVERTYPE_Nginx_Rtmp_Gateway(8),
	    E_SERVERTYPE_Rtsp(9),
	    E_SERVERTYPE_IPC_HTTP(10),
	    E_SERVERTYPE_OP(11),
	    E_SERVERTYPE_File_Transfer(12),
	    E_SERVERTYPE_OP_TEST(13),
		E_SERVERTYPE_Push(14),
	    ;

	    private static Map<Integer, EServerType> _map = new HashMap();

	    public static EServerType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EServerType(int value) { this.value = value; }
	    public static final EServerType defaultValue;
	    static {
	        // Each code must be unique, or the later constant wins in _map.
	        for (EServerType e: EServerType.values()) _map.put(e.value, e);
	        defaultValue = E_SERVERTYPE_APP;
	    }
	}

	public enum EStreamType {//stream type for ipc
	    /**
	     * Codes start at 1. E_STR_NOTYPE is 5, not 0, and the default is E_STR_MAIN_1080P.
	     */
	    E_STR_MAIN_1080P(1),
	    E_STR_SUB_720P(2),
	    E_STR_SUB_D1(3),
	    E_STR_SUB_CIF(4),
	    E_STR_NOTYPE(5),
	    E_STR_VGA(6),
	    ;

	    private static Map<Integer, EStreamType> _map = new HashMap();

	    /**
	     * Returns null for 0 or for anything above 6.
	     */
	    public static EStreamType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EStreamType(int value) { this.value = value; }
	    public static final EStreamType defaultValue;
	    static {
	        for (EStreamType e: EStreamType.values()) _map.put(e.value, e);
	        defaultValue = E_STR_MAIN_1080P;
	    }
	}

	public enum ETransMode {
	    /**
	     * There is no 0 code. fromInt(0) returns null, while defaultValue is E_TRANS_TCP.
	     */
	    E_TRANS_TCP(1),
	    E_TRANS_UDP(2),
	    ;

	    private static Map<Integer, ETransMode> _map = new HashMap();

	    public static ETransMode fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    ETransMode(int value) { this.value = value; }
	    public static final ETransMode defaultValue;
	    static {
	        for (ETransMode e: ETransMode.values()) _map.put(e.value, e);
	        defaultValue = E_TRANS_TCP;
	    }
	}

	public enum EUpdateResult {
	    /**
	     * Only 1 means success, and 2–5 are failures. fromInt(0) returns null, while defaultValue is
	     * E_Update_Success.
	     */
	    E_Update_Success(1),
	    E_Update_Download_Fail(2),
	    E_Update_FileSys_Invalid(3),
	    E_Update_kernel_Invalid(4),
	    E_Update_App_Invalid(5),
	    ;

	    private static Map<Integer, EUpdateResult> _map = new HashMap();

	    public static EUpdateResult fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EUpdateResult(int value) { this.value = value; }
	    public static final EUpdateResult defaultValue;
	    static {
	        for (EUpdateResult e: EUpdateResult.values()) _map.put(e.value, e);
	        defaultValue = E_Update_Success;
	    }
	}

	public enum EUpdateType {
	    /**
	     * Codes run from 1 to 4 with no 0. fromInt returns null outside them, and defaultValue is
	     * E_FS.
	     */
	    E_FS(1),
	    E_KERNAL(2),
	    E_FS_KERNAL(3),
	    E_APP(4),
	    ;

	    private static Map<Integer, EUpdateType> _map = new HashMap();

	    public static EUpdateType fromInt(int i) {
	        return _map.get(i);
	    }

	    private final int value;

	    public int value() {
	        return value;
	    }

	    EUpdateType(int value) { this.value = value; }
	    public static final EUpdateType defaultValue;
	    static {
	        for (EUpdateType e: EUpdateType.values()) _map.put(e.value, e);
	        defaultValue = E_FS;
	    }
	}

	/** 设备改名消息 */
	public static final class EditDeviceName implements Serializable, Cloneable
	{
		/*-
		CGI: gwedit.cgi?username={用户帐号}&devid={设备编号}&devtype={设备类型}&devmac={设备MAC}&devname={设备名称}
		功能: 将设备名称修改为最新的
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String device_id;	/*14位设备编号*/
		public String device_name;	/*设备名称*/

		/*初始化成员*/
		public EditDeviceName()
		{
			// Begins as ERR_UNKNOWN, not null, so a message the server never answered is not mistaken
			// for ERR_OK.
			res = ErrorCode.defaultValue;
		}
	
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 编辑指定家庭用户姓名 */
	public static final class EditHomeUserInfo implements Serializable, Cloneable
	{
		/*-
		CGI：usedit.cgi?clientid={guid}
						  &userid={userid}
						  &username={username}
						  &address={userarress}
						  &face={userpicurl}
					  
	     功能：编辑指定家庭用户信息
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		/**
		 * Null after a successful reply, since the server leaves it out when the code is 0.
		 */
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String clientid;		/*手机guid ios平台为idfv*/
		public String userid;		/*11位手机号*/
		public String user_name;	/*用户姓名*/
		public String user_addr;	/*用户所在城市*/
		public String user_picurl;	/*用户头像*/

		/*初始化成员*/
		public EditHomeUserInfo()
		{
			// Starts as ERR_UNKNOWN until a reply sets it.
			res = ErrorCode.defaultValue;
		}
	
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 编辑房间 */
	public static final class EditRoom implements Serializable, Cloneable
	{
		/*-
		CGI：edittsroom.cgi?clientid={guid}&userid={userid}&roomid={roomid}&type={房间类型}&customname={自定义房间名称}&createtimer={创建时间}
		功能：修改指定房间编号的房间类型与该类型中所在逻辑编号，自定义名称等信息
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public RoomEntity myroom;	/*房间信息*/

		/*初始化成员*/
		public EditRoom()
		{
			res = ErrorCode.defaultValue;
		}
	
		/**
		 * Object.clone copies shallowly, so the clone and the original share the same myroom object.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 编辑子账户权限 */
	public static final class EditSubUser implements Serializable, Cloneable
	{
		/*- 
		CGI：usedit.cgi?clientid={guid}
						&userid={userid}
						&rights={权限}
						&addr_uuids={地址UUID}
						&usermobile={手机号码}
		功能：修改用户与地址ID的关联权限
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String clientid;		/*手机guid ios平台为idfv*/
		public String userid;		/*11位手机号*/
		public int rights;			/*权限*/
		public ArrayList<String> addr_uuids;	/*地址UUID*/
		public String usermobile;	/*要编辑的子账户中户主手机号*/
	
		/**
		 * Reply field: set from the server answer, not sent with the request.
		 */
		public String accountid;	/*返回参数 账户ID*/
		public String username;
		public String userpass;

		/*初始化成员*/
		public EditSubUser()
		{
			res = ErrorCode.defaultValue;
		}
	
		/**
		 * Shallow copy: addr_uuids is the same list in both copies, so editing one edits the other.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 应答消息代码 */
	public enum ErrorCode
	{
		/**
		 * Each constant carries the integer code from the server. Values must stay unique, since a
		 * repeat would replace the earlier constant in the lookup map.
		 */
		ERR_UNKNOWN(99999),
		ERR_OK(0),						/*成功*/
		ERR_NULL_PTR(9001),				/*空指针*/
		ERR_REQ_SEQ_ERROR(9002),		/*错误的请求流水*/
	
		ERR_EMAIL_ALREADY_REGISTER(1),	/*邮箱已注册*/
		ERR_MOBILE_ALREADY_REGISTER(2),	/*手机已注册*/
		ERR_LOGIN_ACCOUNT_NOTEXIST(3),	/*登陆账户不存在*/
		ERR_LOGIN_PWD_ERROR(4),			/*登陆密码不正确*/
		ERR_SHOPS_ALREADY_MAX(5),		/*终端设备数量已达最大*/
		ERR_BIND_SHOP_NOTEXIST(6),		/*终端设备未绑定*/
	
		ERR_BIND_IPC_NOTEXIST(7),		/*摄像头未绑定*/
		ERR_BIND_SENSOR_NOTEXIST(8),	/*传感器未绑定*/
		ERR_MSG_FORMAT_ERROR(9),		/*无效的消息格式*/
		ERR_SERVER_ERROR(10),			/*服务器繁忙*/
	
		ERR_USER_OFFLINE(12),			/*设备不在线*/
		ERR_DEFENCE_FAILURE(13),		/*设防失败*/
		ERR_FIND_IPC_FAIL(14),			/*未找到ipc设备*/
		ERR_FIND_SENSOR_FAIL(15),		/*未找到传感器设备*/
		ERR_LISTEN_FAIL(16),			/*连接失败*/
		ERR_PERMISSION_DENIED(17),		/*操作权限不足*/
		ERR_IPC_ISBIND(18),				/*IPC已绑定*/

		ERR_IPC_SERVER_TIMEOUT(19),		/*交互IPC超时*/
		ERR_USER_NOTEXIST(20),			/*用户不存在*/
		ERR_IPC_PUSHSTREAM_ERROR(21),	/*视频推流错误*/
		ERR_IPC_STOPSTREAM_ERROR(22),	/*IPC停止推流错误或者无推流*/
		ERR_RTSPURL_FORMAT_ERROR(23),	/*rtsp地址格式非法错误*/
		ERR_IPC_BUSY(24),				/*IPC忙*/
		ERR_IPC_CODEC_NOT_SUPPORT(25),	/*设备不支持此码率*/
		ERR_IPC_UPLOAD_PICTURE_FAIL(26),/*IPC上传图片失败*/
		ERR_IPC_HAS_TALKING(27),		/*设备已被占用*/
	
		ERR_OUTDEFENCE_FAILURE(28),		/*撤防失败*/
		ERR_PLEASE_RETRY(29),			/*请重试*/
		ERR_IPC_UNLINE(30),				/*IPC设备未连接*/
		ERR_IPC_HASNOT_VERSIONINFO(31),	/*IPC未返回版本号*/
		ERR_HAS_BEEN_INVITED(32),		/*已邀请过，被邀请人没有同意*/
		ERR_ADD_SERSOR_FAIL(33),		/*传感器添加失败*/
		ERR_DELETE_SERSOR_FAIL(34),		/*传感器删除失败*/
		ERR_SHOP_ALREADY_EXISTS(35),	/*该设备已绑定*/
		ERR_SHOP_HASNO_IPC(36),			/*该设备无绑定IPC设备*/
		ERR_ERROR_VERIFICATION_CODE(37),/*验证码不正确*/
		ERR_IPC_TIMEOUT(38),			/*IPC超时*/
		ERR_AUTHCODE_TIMEOUT(39),		/*授权码过期*/
		ERR_AUTHCODE_ERROR(40),			/*授权码错误*/
		ERR_REDOWNLOAD_FILE(41),		/*需要重新获取downurl*/
		ERR_TFFILE_NOTEXIST(42),		/*TF卡文件列表中找不到该文件*/
		ERR_LOGIN_FAILED_TOO_MUCH(43),  /*账号登陆失败次数太多*/
		ERR_NO_ADVERTISEMENT(44),		/*无广告*/
		ERR_LOGIN_FORBIDDEN(45),		/*登录已被禁止，需要重置*/
		ERR_HOME_APPLIANCE_EXIST(46),		/*家电已学*/
	
		ERR_ALREADY_EXIST_LIVESTREAM(200),		/*已存在直播流*/
		ERR_IPC_LIVESTREAM_NOT_EXIST(201),		/*IPC直播流未推送*/
		ERR_IPCINFO_LOSS(202),					/*IPC信息缺失*/
		ERR_RTSP_URL_NOT_EXIST(203),			/*找不到neek中rtsp url*/
		ERR_STREAM_CODE_CHANGE_SAME(204),		/*码率修改后一致*/
		ERR_IPC_PUSHSTREAM_NOT_EXIST(205),		/*找不到IPC推流*/
		ERR_IPC_PUSHSTREAM_NOT_READY(206),		/*IPC还没准备推流(rtspurl中stream等于2或3)*/
		ERR_SERSOR_ISBIND(207),					/*传感器已绑定*/
		ERR_SERSOR_IS_NOT_BIND(208),			/*传感器没有绑定*/

		ERR_TALK_FAILED(300),	                /*对讲失败*/
		ERR_SCENCE_TOOMANYDEV(301),				/*设备使用过多*/
		ERR_IPC_ClOSED(302),					/*摄像头关闭*/
		ERR_UPDATESERVER_LINKERROR(303),		/*连接服务器超时*/
	    ERR_UPDATEERROR(304),					/*升级失败*/

		/**
		 * 2000 is a success report despite the ERR_ prefix, so a check against ERR_OK alone counts it
		 * as a failure.
		 */
		ERR_ALLOC_SUCCEED(2000),	/*终端获取动态地址成功*/
		ERR_ALLOC_FAILED(2001),		/*终端获取动态地址失败*/
		ERR_DB_ACCESS(2200),			/*访问数据库失败*/
	
		ERR_STREAM_EXCHANGE_STREAM_NOTEXIST(3000),					/*转发负载均衡服务中没有可用的流媒体交换服务*/
		ERR_SEND_QPID_MESSAGE_FAILED(3001),							/*发送QPid消息到转发负载均衡服务器中失败*/
		ERR_RUN_OUT_OF_SSRC(3002),									/*动态SSRC号已经用完*/
		ERR_INFRARED_REPEATER_LEARNING_CONTROL_KEY_NOTEXIST(3100),	/*学习控制键指令不存在*/
		ERR_INFRARED_REPEATER_LEARNING_ALREADY_ENTER_STUDY(3101),	/*红外网关已经进入学习状态*/
		ERR_INFRARED_REPEATER_LEARNING_STUDY_KEY_FAILED(3102),		/*红外网关学习指定按键失败*/
		ERR_INFRARED_REPEATER_LEARNING_ADD_APPLIANCE_OVER_LIMIT(3103),/*红外网关已添加遥控器的数量达到上限*/
	    ERR_WIRE_COMMUNICATION_FAILED(3104),						/*网关与设备有线通信失败*/
	    ERR_IR_BUSY(3105),											/*服务繁忙*/
	    ERR_IR_OUT_SPACE(3106),										/*红外空间不足*/
	    ERR_IR_STUDY_NOSAVE(3107),									/*红外没有保存*/
	    ERR_IR_NOTEXIST(3108),										/*红外设备不存在*/
	    ERR_INFRARED_REPEATER_LEARNING_UNLINE(3109),				/*红外未连接*/

		ERR_MESSAGE_FIELD_INCORRECT(9000),	/*消息的字段不正确*/
		ERR_TIME_OUT(10000),				/*请求超时*/
		ERR_NET_BREAK(10001),				/*网络连接断开*/
		ERR_PARSE_CONFIG(10002),			/*解析配置出错*/
		ERR_TARGET_EXISTED(10004),			/*目标文件或者目录已经存在*/
		ERR_TF_CARD_NOT_EXIST(10005),		/*找不到tf卡*/
		ERR_TF_CARD_NEED_FORMAT(10006),		/*tf卡需要格式化*/
		ERR_TF_CARD_FORMAT_FAIL(10007),		/*tf卡格式化失败*/
		ERR_TF_CARD_EXCEPTION(10008),		/*tf卡异常*/
		ERR_SENSOR_REACH_MAX(10009),		/*传感器数量达到上限*/
		ERR_CONTROL_DEVICE_FAIL(10010),		/*设置设备状态失败*/
		ERR_OPEN_SCENCE_FAIL(10011),		/*执行失败，或者指令执行错误*/
		ERR_ADD_SCENCE_FAIL(100012),		/*添加失败，添加项超预SIZE*/
		ERR_DEL_SCENCE_FAIL(100013),		/*删除失败，无效配置ID*/
		ERR_ADD_FPSCENCE_FAIL(100014),		/*添加指纹失败，删除指纹失败*/
		ERR_EDIT_SCENCE_FAIL(100015),		/*编辑指纹失败，编辑联动失败*/
		ERR_ALREADY_EXIST_FPSCENCE(100016),	/*找不到此指纹，已存在相同联动配置*/
		ERR_ADD_SCENCE_OVER_LIMIT(100017),		/*添加的项超过限制*/
	
		ERR_ADD_SCENCELINK_FAIL(100100),	/*执行超时或者超最大联动设备数量*/
		ERR_IPC_OUTOFNUM(100200),			/*超过可用IPC数量*/
		ERR_IPC_OUTOF_LOCKNUM(100201),		/*超出可绑IPC数量次数*/

		ERR_OP_POINT_NOTEXIST(20000),		/*网点不存在*/
		ERR_SMS_SEND_FAIL(20001),			/*短信发送失败*/
		ERR_OP_POINT_INVALID(20002),		/*网点已失效*/
		ERR_ALARM_NOTFOUND(20003),			/*告警没找到*/
		ERR_SHOP_NOTFOUND(20004),			/*终端没找到*/
		ERR_IPC_NOTFOUND(20005),			/*ipc没找到*/
		ERR_LEASE_INFO_NOTFOUND(20006),		/*租赁信息没找到*/
		ERR_PREVIEW_PERMISSION_DENIED(20007),/*预览权限拒绝访问*/
		ERR_ADDRESS_ALREADY_ALLOC(20008),	/*终端已经被其他用户分配*/
		ERR_WIFI_SCAN(20010),				/*终端wifi正在搜索热点*/
		ERR_WIFI_AP_NO_EXSIT(20011),		/*终端wifi配置信息中的ap在wif扫描列表中不存在*/
		ERR_IPC_RESTART(20012),				/*ipc进行重启恢复等操作*/
		ERR_IPC_IS_UPGRADING(20013),		/*ipc正在升级*/
		ERR_UPGRADE_PARAM_INVALID(20014),	/*升级参数错误*/
		ERR_IPC_VERSION_IS_LATEST(20015),	/*ipc准备升级，但是当前已经是最新版本*/

		ERR_OLD_USER_NOTEXIST(30000),			/*老用户不存在*/
		ERR_USER_NOTEXIST_SHOP(30001),			/*此手机号不为商户信息*/
		ERR_ADDRESS_NOTFOUND(30002),			/*地址没找到*/
		ERR_OP_POINT_APPROVED_NO_PASS(30003),	/*网点资质未通过审核*/
		ERR_OP_POINT_ARREARS(30004),			/*当前用户是欠费用户*/
		ERR_UNABLE_DELETE_MYSELF(30005),		/*无法删除自己*/
		ERR_UNABLE_ADD_MYSELF(30006),			/*无法添加自己*/
	
		ERR_PTZ_CONTROL_FAILED(40000),			/*ipc云台控制错误*/
		ERR_PRESET_NOT_EXIST(40001),			/*preset点不存在*/
		ERR_PTZ_REACH_THE_EDGE(40002),			/*已移动到边界，无法移动*/
		ERR_PTZ_STEP_TOO_SMALL(40003),			/*当前移动太小，无法移动*/
		ERR_PRESET_TOO_MUCH(40004),				/*preset点过多*/

		/**
		 * Negative values cover failures before any server answer: no connection, no login, failed
		 * HTTP request.
		 */
		ERR_HAS_NOT_CONNECT_SERVICE(-1),		/*未连接服务器*/
		ERR_HAS_NOT_LOGIN(-2),					/*用户未登录*/
		ERR_HTTP_REQUEST_FAILED(-3);			/*HTTP请求失败*/

		/**
		 * Messages start with this, so an unset reply reads as an error, not as null or ERR_OK.
		 */
		public static final ErrorCode defaultValue = ERR_UNKNOWN;
		
		private final int value;
		/**
		 * Created by this initializer before the static block below runs, since static initializers
		 * run in source order.
		 */
		private static Map<Integer, ErrorCode> _map = new HashMap<Integer, ErrorCode>();

		static
		{
			// All enum constants exist before this block runs, so values() holds every code. With a
			// duplicate value, only the last constant is kept.
			for(ErrorCode e : ErrorCode.values())
			{
				_map.put(e.value(), e);
			}
		}

		private ErrorCode(int v)
		{
			this.value = v;
		}

		/**
		 * The wire code from the server, and the key used by fromInt.
		 */
		public int value()
		{
			return value;
		}

		/**
		 * Returns null, not ERR_UNKNOWN, for a code with no constant, so callers must check before
		 * use. Example: fromInt(11) is null, since 11 has no constant.
		 */
		public static ErrorCode fromInt(int i)
		{
			return _map.get(i);
		}
	}

	/** 门锁指纹相关联动配置信息 */
	public static final class FingerPrintScence implements Serializable, Cloneable
	{
		public String scence_id;	/*新增时服务器生成，修改时必须填写*/
		public String ipc_id;		/*关联IPC*/
		public String FingerPrintID;/*指纹ID，新增或编辑时必须填写*/
		/**
		 * Only 0 to 3 are listed. At 0, isLinkageScene is ignored and sensor_mac is not needed.
		 */
		public int open_type;		/*开锁类型：0-设备开锁，1-联动拍照，2-联动录像，3-联动拍照录像*/
		public boolean isLinkageScene;	/*是否执行联动相关配置，在open_type不为0时有效*/
		public String sensor_mac;	/*传感器MAC，open_type不为0时必须填写，传感器模块涉及接口*/
		public String startruntimer;/*开启运行时间段，格式从23:00开始则为23:00*/
		public String stopruntimer;	/*关闭运行时间段，格式到次日7:00则为07:00*/
		public String FingerPrintName;/*指纹名称*/
		public String FingerPrintName1;/*修改门锁指纹时作为参数*/
		public String scence_name;	/*联动场景名称，不支持中文*/

		/*初始化成员*/
		public FingerPrintScence()
		{
			// Same values as Java's defaults: a new entry means a plain unlock with no linkage.
			open_type = 0;
			isLinkageScene = false;
		}	
	
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 使用短信中的验证码找回密码 */
	public static final class ForgetPwdNew implements Serializable, Cloneable
	{
		/*-
		触发短信登录验证服务
		CGI：avalidate.cgi?zone={地区国家代码}&mobile={手机号}&code={验证码}&newpwd={新密码}&appkey={appkey}
		功能：使用短信中的验证码找回密码
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public MobErr smserr;		/*短信应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String zone;			/*国家地区代码*/
		public String mobile;		/*手机号码*/
		public String code;			/*短信验证码*/
		public String newpwd;		/*新密码*/
		public String	app_factory;/*app_factory 应用发型公司*/
		public String	appkey;		/*appkey 每个应用都有自己的内置码*/
		public int	app_type;		/*应用平台 分为未知 android 和 ios 平台*/

		/*初始化成员*/
		public ForgetPwdNew()
		{
			// Both codes start at their defaultValue instead of null; res starts as ERR_UNKNOWN.
			smserr = MobErr.defaultValue;
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			// Shallow copy. Every field here is a String, an enum or an int, none of which the copy
			// can change in the original.
			return super.clone();
		}
	}

	/** 获取当前用户的/家的所有房间列表 */
	public static final class GetAllRoom implements Serializable, Cloneable
	{
		/*-
		CGI：getalltsrooms.cgi?clientid={guid}&userid={userid}
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/**
		 * Stays null until a reply sets it; the constructor does not create a list.
		 */
		public ArrayList<RoomEntity> allrooms;	/*房间列表，新增时为空表示没有此类房间*/

		/*初始化成员*/
		public GetAllRoom()
		{
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取当前用户的/家的所有房间列表 */
	public static final class GetAllRoom_01 implements Serializable, Cloneable
	{
		/*-
		CGI：getalltsrooms_01.cgi?clientid={guid}&userid={userid}&address_id={地址id}
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
		/**
		 * Request key that narrows the room list to one address; GetAllRoom has no such field.
		 */
		public String address_id;	/*地址id*/ 
	
		public ArrayList<RoomEntity> allrooms;	/*房间列表，新增时为空表示没有此类房间*/

		/*初始化成员*/
		public GetAllRoom_01()
		{
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取当前用户的/家的所有场景列表 */
	public static final class GetAllScence implements Serializable, Cloneable
	{
		/*-
		CGI：getallscences.cgi?clientid={guid}&userid={userid}
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/**
		 * Not created by the constructor, so it is null until a reply sets it; check before iterating.
		 */
		public ArrayList<ScenceEntity> allscence;/*场景列表，新增时为空表示没有此类场景*/
	
		/*初始化成员*/
		public GetAllScence()
		{
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取当前用户的/家的所有场景列表 */
	public static final class GetAllScence_01 implements Serializable, Cloneable
	{
		/*-
		CGI：getallscences_01.cgi?clientid={guid}&userid={userid}&address_id={地址uuid}
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
		/**
		 * Address UUID, per the CGI line; only this field sets the class apart from GetAllScence.
		 */
		public String address_id;	/*地址id*/

		public ArrayList<ScenceEntity> allscence;/*场景列表，新增时为空表示没有此类场景*/
	
		/*初始化成员*/
		public GetAllScence_01()
		{
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取子账户列表 */
	public static final class GetAllSubUser implements Serializable, Cloneable
	{
		/*-
		CGI：usegetall.cgi?clientid={guid}&userid={userid}
		功能：获取所有子账户列表
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public ArrayList<AccountEntity> subaccounts;	/*子账户列表*/

		/*初始化成员*/
		public GetAllSubUser()
		{
			res = ErrorCode.defaultValue;
		}

		/**
		 * Shallow copy: the clone shares the same subaccounts list and AccountEntity objects.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 家电学习成功后，获取当前家电按键信息*/
	public static final class GetAlreadyStudyApplianceButton implements Serializable, Cloneable
	{
		/*-
		CGI：getapplianceinfo_01.cgi?clientid={guid}&userid={userid}&ipc_id={IPCID}&sensor_id={网关ID（MAC）}&home_appliance_id={家电ID}&serial_number={序列号}
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String ipc_id;		/*14位IPC设备编号*/
		public String home_appliance_id;	/*家电ID*/

	    /*按键场景信息*/
	    public ArrayList<ApplianceScenceKeySceneInfo> key_scences;
		/*初始化成员*/
		public GetAlreadyStudyApplianceButton()
		{
			// Only res is set; key_scences stays null until the reply fills it.
			res = ErrorCode.defaultValue;
		}

		/**
		 * Shallow copy, so key_scences is one list shared by both objects.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取子设备列表返回 */
	public static final class GetChildDevInfoResponse implements Serializable, Cloneable
	{
		/**
		 * A separate enum from ErrorCode; its codes are not looked up through ErrorCode.fromInt.
		 */
		public ThirdErrorCode error;	/*错误码*/
		public String errdesc;	/*错误描述*/

		public ArrayList<ServerChildDevInfo> info;	/*子设备列表*/

		/*初始化成员*/
		public GetChildDevInfoResponse()
		{
			error = ThirdErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取房间下所有的传感器信息 */
	public static final class GetHomeAllSensor implements Serializable, Cloneable
	{
		/*-
		CGI：gethomeallsensor.cgi?
		     clientid={guid}
		     &userid={userid}
		     &home_id={家庭编号}
		功能： 获取房间下所有的传感器信息
		*/
	
		public ErrorCode res;	/*应答消息代码*/
		public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String home_id;	/*家庭编号*/

		/*应答参数*/
		public ArrayList<AppSensorInfo> sensors;	/*返回的所有传感器信息*/

		/*初始化成员*/
		public GetHomeAllSensor()
		{
			// Only res gets a start value; home_id and sensors stay null until the caller and the
			// reply set them.
			res = ErrorCode.defaultValue;
		}
	
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取家电设备信息*/
	public static final class GetHomeAppliance implements Serializable, Cloneable
	{
		/*-
		CGI：getapplianceiptv.cgi?clientid={guid}&userid={userid}&ipc_id={IPCID}&sensor_id={网关ID（MAC）}&serial_number={序列号}
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		public String ipc_id;		/*14位IPC设备编号*/
		/**
		 * Gateway MAC, sent as sensor_id in the CGI request together with ipc_id and serial_number.
		 */
		public String sensor_id;	/*网关ID（MAC）*/
		public String serial_number;/*序列号*/

	    /*家电信息列表*/
	    public ArrayList<SensorChildEntity> home_appliances;

		/*初始化成员*/
		public GetHomeAppliance()
		{
			// home_appliances is null until a reply fills it.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取指定家庭/用户下的传感器的最新传感情况 */
	public static final class GetHomeSensorLastValue implements Serializable, Cloneable
	{
		/*-
		CGI：gethomesensorlast.cgi?
		     clientid={guid}
		     &userid={userid}
		     &home_id={家庭编号}
		     &sensor_type={是否获取指定传感器类型，0：获取所有}
		功能： 获取指定家庭/用户下的传感器的最新传感情况
		*/
	
		public ErrorCode res;	/*应答消息代码*/
		public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String home_id;	/*家庭编号*/
		/**
		 * 0 asks for every sensor type; any other value filters to that one type.
		 */
		public int sensor_type;	/*传感器类型，0：获取所有*/

		/*应答参数*/
		public ArrayList<IpcSensorValue> sensor_value;
	
		/*初始化成员*/
		public GetHomeSensorLastValue()
		{
			res = ErrorCode.defaultValue;
			// Equals the int default: a request that never sets it asks for all types.
			sensor_type = 0;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** ipc设备恢复默认设置后，客户端获取ipc基本信息 */
	public static final class GetIPCRestoreSettings implements Serializable, Cloneable
	{
		/*-
		CGI：getipc_rest.cgi?ipc_id={ipc_id}
		功能：恢复默认设置后，获取ipc基本信息
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
		/**
		 * The only input; every field below is filled from the IPC reply.
		 */
		public String ipc_id;		/*客户端需要传的参数*/
	
		/*ipc返回的参数*/
		public boolean voicePromptActive;   /*语音提示开关: true=>开，false=>关*/
	    public boolean autoUpdate;          /*设备自动更新: true=>开，false=>闭*/
	    public boolean ipcSeeflashing;      /*本机指示灯可见性*/
	    public int delayDefenceTimes;   /*布防延时时间: 以秒为计数单位*/
	    public String TimeZoneName;       /*所在地时区名称*/ 
	    public int TimeZoneOffset;      /*所在地时区偏移*/
	    public int switchLevel;         /*视频质量：清晰度（只写）*/
	    public boolean videoSwitchStatus;   /*视频质量：视频开关（只写）*/
	    public int ipcTfRecordForever;  /*视频质量：循环覆盖录像模式*/
	    /**
	     * Only 0 to 3 are listed; 3 turns on both flips at once.
	     */
	    public EImageReverseType reverseType;    /*镜像翻转：0=>正常, 1=>垂直翻转, 2=>水平翻转, 3=>垂水平翻转都启用*/
	    public boolean openMotionDetection; /*移动侦测: true=>开，false=>关*/
	    public String ipcDeviceModel;       /*ipc设备型号*/
	    /**
	     * The name is kept as raw bytes, and clone shares this array with the original.
	     */
	    public byte ipcOsd[];               /*Ipc设备名称*/
	    public ArrayList<String> ipcFunctions;      /*Ipc相关功能配置项*/

		/*初始化成员*/
		public GetIPCRestoreSettings()
		{
			// Both enums start at their defaultValue instead of null.
			reverseType = EImageReverseType.defaultValue;
			res = ErrorCode.defaultValue;
		}
	
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取指定IPC的空气质量数据 */
	public static final class GetIpcAirQuality implements Serializable, Cloneable
	{
		/*-
		CGI：getipcsensorday.cgi?
		     clientid={guid}
		     &userid={userid}
		     &ipc_id={IPCID}
		     &home_id={家庭编号}
		     &sensor_id={传感器ID（MAC）}
		     &begin_time={开始查找时间点}
		     &end_time={结束查找时间点}
		*/
	
		public ErrorCode res;	/*应答消息代码*/
		public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String home_id;	/*家庭编号*/
		public String ipc_id;	/*14位ipc设备编号*/
		public String begin_time;/*开始时间*/
		public String end_time;	/*结束时间*/
	
		/*应答参数*/
		public ArrayList<IpcSensorData> QualityLevel;

		/*初始化成员*/
		public GetIpcAirQuality()
		{
			// Only res is given a start value; the four request Strings stay null until set.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取当前指定多个Ipcs的截图信息信息 */
	public static final class GetIpcImg implements Serializable, Cloneable
	{
		/*-
		CGI：getimg.cgi?clientid={guid}&userid={userid}&ipc_ids={多个ipc设备编号}
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public ArrayList<String> ipc_ids;	/*请求多个ipc设备列表*/
		/*应答参数*/
		public ArrayList<IpcInfomation> Ipcs;/*IPC信息，新增时为空表示没有ipc设备，此时们需要增加ipc*/

		/*初始化成员*/
		public GetIpcImg()
		{
			// Only res is set; ipc_ids and Ipcs are both null until the caller and the reply fill
			// them.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取IPC信息 */
	public static final class GetIpcInfo implements Serializable, Cloneable
	{
		/*-
		CGI：getuserips.cgi?clientid={guid}&userid={userid}
		获取单个ipc的信息
		*/

		public ErrorCode res;		/*应答消息代码*/
		/**
		 * Null on success, since the server drops it when the code is 0.
		 */
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String ipc_id;		/*ipc设备编号*/
		/*应答参数*/
		public IpcInfomation ipcinfo;/*IPC信息*/

		/*初始化成员*/
		public GetIpcInfo()
		{
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取ipc信息返回 */
	public static final class GetIpcInformationResponse implements Serializable, Cloneable
	{
		public ThirdErrorCode error;	/*错误码*/
		public String errdesc;	/*错误描述*/
		public IpcInfomation info;	/*ipc携带信息信息*/

		/*初始化成员*/
		public GetIpcInformationResponse()
		{
			// Starts at ThirdErrorCode's defaultValue, not null.
			error = ThirdErrorCode.defaultValue;
		}

		/**
		 * Shallow copy: info is the same IpcInfomation object in both.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取指定IPC下的指定传感器的值 */
	public static final class GetIpcSensorValue implements Serializable, Cloneable
	{
		/*-
		CGI：getipcsensorvalue.cgi?
		     clientid={guid}
		     &userid={userid}
		     &home_id={家庭编号}
		     &ipc_id={IPCID}
		     &sensor_id={传感器ID（MAC）}
		     &begin_time={开始查找时间点}
		     &query_records={查找的最大记录数量约束值}
		功能： 获取指定IPC下的指定传感器的值
		*/
	
		public ErrorCode res;	/*应答消息代码*/
		public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String ipc_id;	/*14位ipc设备编号*/
		/**
		 * Sensor MAC address, used as the sensor id.
		 */
		public String sensor_id;/*传感器ID（MAC）*/
		/**
		 * Upper bound on the records returned; if left unset it is 0, the int default.
		 */
		public int query_records;/*请求记录数量上限*/
		public String begin_time;/*开始时间*/
		public String end_time;	/*结束时间*/
	
		/*应答参数*/
		public ArrayList<IpcSensorData> sensor_value;

		/*初始化成员*/
		public GetIpcSensorValue()
		{
			// Only res is set; sensor_value stays null until the reply.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取IPC自身的接入wifi的相关信息 */
	public static final class GetIpcWifiInfo implements Serializable, Cloneable
	{
		/*-
		CGI：getipcwifi.cgi?
		     clientid={guid}
		     &userid={userid}
		     &ipc_id={IPCID}
		功能： 获取IPC自身的接入wifi的相关信息
		*/
	
		public ErrorCode res;	/*应答消息代码*/
		public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String ipc_id;	/*14位ipc设备编号*/

		/*应答参数*/
	    public boolean is_wifi;
	    public int wifi_signal;
	    /**
	     * SSID as raw bytes rather than a String; clone shares this array.
	     */
	    public byte wifi_ssid[];

		/*初始化成员*/
		public GetIpcWifiInfo()
		{
			// is_wifi and wifi_signal start at false and 0 until a reply sets them.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取门锁指纹相关联动配置信息-报警场景 */
	public static final class GetLinkageScenceAlarm implements Serializable, Cloneable
	{
		/*-
		CGI:getlinkagescencealarm.cgi?
			scence_id={场景编号}
		门锁指纹相关联动配置信息
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String scence_id;	/*场景编号*/
		/*应答参数*/
		public ArrayList<LinkageScenceAlarm> ipc_linkagescences;/*列表信息*/

		/*初始化成员*/
		public GetLinkageScenceAlarm()
		{
			// scence_id is the only CGI parameter; ipc_linkagescences stays null until a reply.
			res = ErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 门锁获取指纹列表相关联动配置信息 */
	public static final class GetLockFingerPrint implements Serializable, Cloneable
	{
		/*-
		CGI:gethomefpscence.cgi?
			userid={用户账号}
			&sensor_mac={MAC}
		获取门锁指纹相关联动配置信息 
		*/

		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String sensor_mac;	/*传感器MAC*/
		/*应答参数*/
		public ArrayList<FingerPrintScence> FPScences;/*门锁相关联动配置信息列表*/

		/*初始化成员*/
		public GetLockFingerPrint()
		{
			res = ErrorCode.defaultValue;
		}

		/**
		 * Shallow copy: FPScences and its FingerPrintScence entries are shared. Clone them one by one
		 * for a deep copy.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取指定房间下的ipc/传感器设备列表 */
	public static final class GetRoomDevice implements Serializable, Cloneable
	{
		/*-
		CGI：getroomdevice.cgi?clientid={guid}&userid={userid}&roomid={roomid}
		*/
	
		public ErrorCode res;		/*应答消息代码*/
		public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

		/*请求参数*/
		public String roomid;		/*房间号*/

		/*应答参数*/
		public RoomEntity roominfo;	/*房间信息，以及该房间内所有的IPC设备/传感器设备信息*/

		/*初始化成员*/
		public GetRoomDevice()
		{
			res = ErrorCode.defaultValue;
		}

		/**
		 * Shallow copy: the clone points at the same roominfo, so changes to its devices show in both.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/** 获取场景下的设备列表返回 */
	public static final class GetScenceDeviceResponse implements Serializable, Cloneable
	{
		/**
		 * ThirdErrorCode, not ErrorCode: these replies use their own code set, starting at its
		 * defaultValue.
		 */
		public ThirdErrorCode error;	/*错误码*/
		public String errdesc;	/*错误描述*/

		public ArrayList<ServerScenceDeviceInfo> ScenceDeviceList;	/*场景设备列表*/

		/*初始化成员*/
		public GetScenceDeviceResponse()
		{
			error = ThirdErrorCode.defaultValue;
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

	/**
	 * res starts at ErrorCode.defaultValue rather than null.
	 */
	public static final class GetScenceInfo implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 模式uuid
		 */
		public String scence_id;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * 使用到此模式的设备列表
		 */
		public ArrayList<DeviceEntity> scence_device;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the clone shares the same scence_device list with the original.
			return super.clone();
		}

	}

	/**
	 * 获取短信验证码
	 */
	public static final class GetSmsAuthCode implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 手机号码区号（非必须字段，不带号码）
		 */
		public String area_code;
		/**
		 * 手机号码
		 */
		public String mobile;
		/**
		 * 短信错误信息
		 */
		public String sms_error;
		/**
		 * 应用标识，每个应用唯一的标识符
		 */
		public String app_factory;
		/**
		 * 应用类型（非必须字段）
		 */
		public int app_type;
		/**
		 * 国内外标志（非必须字段，false=国内，true=国外）
		 */
		public boolean is_world;

		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; fields are Strings, primitives and an enum constant, so reassigning a
			// field on the clone leaves the original unchanged.
			return super.clone();
		}
	}

	/**
	 * 用户生产厂家设备信息
	 */
	public static final class GetUserDeviceResponse implements Serializable, Cloneable {

		/**
		 * 接口调用结果
		 */
		public ThirdErrorCode error = ThirdErrorCode.defaultValue;
		/**
		 * 异常描述 
		 */
		public String errdesc;
		/**
		 * 生产cameraList
		 */
		public ArrayList<ServerIpcInfo> IpcList;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the clone and the original share one IpcList, so adding or removing
			// entries affects both.
			return super.clone();
		}

	}

	/**
	 * Uses ThirdErrorCode rather than ErrorCode; error starts at its defaultValue, not null.
	 */
	public static final class GetUserIDResponse implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ThirdErrorCode error = ThirdErrorCode.defaultValue;
		/**
		 * 异常描述 
		 */
		public String  errdesc;
		/**
		 * 用户的ID
		 */
		public String  userid;
	
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow field copy.
			return super.clone();
		}

	}

	public static final class GetUserScenceRoomResponse implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ThirdErrorCode error = ThirdErrorCode.defaultValue;
		/**
		 * 异常描述 
		 */
		public String errdesc;
		/**
		 * 用户的区域列表
		 */
		public ArrayList<ServerRoomInfo> RoomList;
		/**
		 * 用户的模式列表
		 */
		public ArrayList<ServerScenceInfo> ScenceList;
	
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; RoomList and ScenceList are shared with the original, not copied.
			return super.clone();
		}
	 
	}

	/**
	 * alarm_type starts at EAlarmType.defaultValue; every other field stays null or 0 until filled.
	 */
	public static final class HardwareWarnInfo implements Serializable, Cloneable {
		/**
		 * 报警类型
		 */
		public EAlarmType alarm_type = EAlarmType.defaultValue;
		/**
		 * 报警信息
		 */
		public String warn_msg;
		/**
		 * 报警设备名称
		 */
		public String ipc_name;
		/**
		 * 报警设备ID
		 */
		public String ipc_id;
		/**
		 * 报警传感器名称
		 */
		public String sensor_name;
		/**
		 * 报警传感器ID
		 */
		public String sensor_id;
		/**
		 * 报警传感器类型
		 */
		public int sensor_type;
		/**
		 * 报警所在房间名称
		 */
		public String address_name;
		/**
		 * 报警所在房间ID
		 */
		public String address_id;
		/**
		 * 报警记录ID
		 */
		public String record_id;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy of all fields.
			return super.clone();
		}

	}

	public static final class HomeBindIpc implements Serializable, Cloneable {
		/**
		 *  roomid 
		 */
		public String roomid;
		/**
		 *  接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 *  异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 *  绑定成功的设备信息
		 */
		public IpcInfomation homeipc;

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the clone points at the same homeipc object.
			return super.clone();
		}
	 

	}

	public static final class HomeBindSensors implements Serializable, Cloneable {
		/**
		 *  房间id
		 */
		public String roomid;
		/**
		 *  设备id
		 */
		public String ipc_id;
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * 传感器对象
		 */
		public AppSensorInfo sensor;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the clone shares the same sensor object, so edits to it show in both.
			return super.clone();
		}
	 
	}

	/**
	 * res starts at defaultValue; device stays null until a list is assigned.
	 */
	public static final class HomeDeviceStatus implements Serializable, Cloneable {
		/**
		 *  接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 *  异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * id 房间ID或者是手机ID
		 */
		public String home_id;
		/**
		 * 获取房间下面或手机下面的所有设备列表
		 */
		public ArrayList<DeviceEntity> device;

		/**
		 * HomeDeviceStatus 的克隆方法
		 * 
		 * @return HomeDeviceStatus 的克隆对象
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the device list is shared with the original.
			return super.clone();
		}
	 
	}

	public static final class HomeReSetSensors implements Serializable, Cloneable {
		/**
		 *  设备id
		 */
		public String ipc_id;
		/**
		 *  房间id
		 */
		public String roomid;
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 *  异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 *  传感器对象
		 */
		public AppSensorInfo sensor;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; sensor refers to the same AppSensorInfo instance in both objects.
			return super.clone();
		}
	 
	}

	/**
	 * An unset address_type reads as 0, the disarmed value in its own comment.
	 */
	public static final class HomeSetAgainst implements Serializable, Cloneable {
		/**
		 *  接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * homeid 
		 */
		public String home_id;
		/**
		 * 布防状态  0手机解防   1手机布防
		 */
		public int address_type;
		/**
		 * 是否安全模式  true在安全模式下  false在非安全模式下
		 */
		public boolean safe_status;
		/**
		 * 设置未成功的设备信息列表
		 */
		public ArrayList<IpcInfomation> unsecess_ipcs;
		/**
		 *  推迟布防时间
		 */
		public int defense_delay;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the unsecess_ipcs list is shared with the original.
			return super.clone();
		}

	}

	/**
	 * 用户登录实体
	 */
	public static final class HomeUserLogin implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * 用户ID
		 */
		public String userid;
		/**
		 * 设备ID
		 */
		public String device_id;
		/**
		 * AppType的值
		 */
		public int app_type;
		/**
		 * 应用标识
		 */
		public String app_factory;
	
		/**
		 * root管理员userid
		 */
		public String main_userid;
		/**
		 * root管理员phone号码
		 */
		public String main_usermobile;
		/**
		 * 设备类型
		 */
		public TerminalOSType ostype = TerminalOSType.defaultValue;
		/**
		 * 用户的名字
		 */
		public String username;
		/**
		 * 是否在登录成功之后推送push
		 */
		public boolean is_push;
		/**
		 * 用户的密码
		 */
		public String pwd;
		/**
		 * 用户语言类型
		 */
		public LangType language = LangType.defaultValue;
		/**
		 * 语言类型值
		 */
		public int lang_type;
		/**
		 * 用户登录拒绝的时间段
		 */
		public String login_refuse_time;
		/**
		 * 用户登录权限
		 */
		public int rights;
		/**
		 * 用户注册的国家代码
		 */
		public int app_area_type;
		/**
		 * 手机号
		 */
		public String mobile;
		/**
		 * 用户账号操作状态
		 */
		public int isChildAccount;
		/**
		 * 用于扫描二维码获取new email
		 */
		public String email;
		/**
		 * 用于扫描二维码获取用户头像
		 */
		public String user_picurl;
		/**
		 * 客户端ID
		 */
		public String clientid;
		/**
		 * 上传图片地址
		 */
		public String upload_picurl;
		/**
		 * 获取推流地址
		 */
		public String pull_url;
		/**
		 * 备用推流地址1
		 */
		public String pull_url2;
		/**
		 * 安全模式下推流地址
		 */
		public String pull_url_safe;
		/**
		 * 用户地址
		 */
		public String user_addr;
		/**
		 * 用户时区
		 */
		public String time_zone;
		/**
		 * 用户时区偏移
		 */
		public int time_zone_offset;
		/**
		 * 云管家的IP地址
		 */
		public String broker_ip;
		/**
		 * 云管家的端口
		 */
		public String broker_port;
		/**
		 * 云管家的队列名
		 */
		public String broker_queuename;
		/**
		 * 云管家的连接参数
		 */
		public String broker_connection_options;
	
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy of every field. language and lang_type are set separately and nothing here
			// keeps them in step. broker_port is a String here but an int in IpcInfomation, so moving
			// the port between them needs a conversion.
			return super.clone();
		}
	}

	/**
	 * err_resp starts at defaultValue; production_id and req_seq read as 0 until set.
	 */
	public static final class IPCOpenScence implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String err_desc;
		/**
		 * 设备production_id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 设备模式uuid
		 */
		public String scence_uuid;
		/**
		 * 用户ID
		 */
		public String userid;
		/**
		 * 某个用户，使用此模式情况下，无法关闭的信息
		 */
		public ArrayList<IpcScenceInfomation> ipc_failscences;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the ipc_failscences list is shared with the original.
			return super.clone();
		}

	}

	public static final class IPCmotionSwitch implements Serializable, Cloneable {
		/**
		 * 内部id
		 */
		public String ipc_id;
		/**
		 * 是否活跃状态
		 */
		public boolean isactive;	
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; no field holds a list or array, so the clone shares no container.
			return super.clone();
		}
	 

	}

	public static final class IpcControlApplianceKeyButton implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 设备编号
		 */
		public int device_num;
		/**
		 * 按键编号
		 */
		public int key_number;
		/**
		 * 唯一序列号
		 */
		public String serial_number;

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; every field is a primitive, String or enum constant, and no collection is
			// shared.
			return super.clone();
		}
	 

	}

	/**
	 * ptz控制结果包
	 */
	public static final class IpcControlPTZ implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String err_desc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 移动位置，包括x,y
		 */
		public MoveToPosition move_to_position;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; move_to_position is the same MoveToPosition instance in both, so changing
			// x or y affects both.
			return super.clone();
		}
	}

	/**
	 * IPC的WiFi加密类型
	 */

	public enum IpcEncryptType {
		/**
		 * 0:E_NONE
		 */
		E_NONE(0),
		/**
		 * 1:E_WEP
		 */
		E_WEP(1),
		/**
		 * 2:E_WPA
		 */
		E_WPA(2);
	
		/**
		 * Reverse lookup from wire value to constant, filled once when the enum class initializes.
		 */
		private static Map<Integer, IpcEncryptType> _map = new HashMap<Integer, IpcEncryptType>();
		static{
			for(IpcEncryptType ec : IpcEncryptType.values()) {
				// Values must stay unique; a duplicate would overwrite the earlier constant in the
				// map.
				_map.put(ec.value, ec);
			}
		}
	
		/**
		 * IpcEncryptType 的默认值
		 */
		public static final IpcEncryptType defaultValue = E_NONE;
	
		/**
		 * 枚举值对应的数据值
		 * 
		 * @return 枚举对应的数据值
		 */
		public int value() {
			return value;
		}

		/**
		 * 枚举对应的构造函数
		 * 
		 * @param value
		 *            枚举中的数据值
		 */
		IpcEncryptType(int value) {
			this.value = value;
		}

		/**
		 * 由数据值获取对应的枚举
		 * 
		 * @param value
		 *            数据值
		 * @return IpcEncryptType 的枚举值
		 */
		public static IpcEncryptType fromInt(int value) {
			// Returns null for any unlisted value, e.g. 3, not defaultValue; callers must check.
			return (IpcEncryptType) _map.get(value);
		}

		/**
		 * 枚举对应的数据
		 */
		private final int value;
	}

	/**
	 * file_size is an int, so it cannot hold sizes above 2,147,483,647.
	 */
	public static final class IpcFile implements Serializable, Cloneable {
		/**
		 * 文件名称
		 */
		public String file_name;
		/**
		 * 文件id
		 */
		public String file_id;
		/**
		 * 文件路径名称
		 */
		public String file_path;
		/**
		 * 文件大小
		 */
		public int file_size;
		/**
		 * IPC开始时间
		 */
		public String file_begintime;
		/**
		 * mp4文件对应的首个I帧开始时间
		 */
		public String file_I_begintime;
		/**
		 * IPC结束时间
		 */
		public String file_endtime;
		/**
		 * 文件类型
		 */
		public int file_type;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow field copy.
			return super.clone();
		}
	}

	public static final class IpcGotoPreset implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String err_desc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 预制位id
		 */
		public int preset_number;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; all fields are primitives, Strings or an enum constant.
			return super.clone();
		}
	}

	/**
	 * err_resp starts at defaultValue, not null; lan_ip and wan_ip stay null until set.
	 */
	public static final class IpcHeartBeat implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String err_desc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 设备生产厂家
		 */
		public String ipc_factory;
		/**
		 * ipc的局域网ip
		 */
		public String lan_ip;
	
		/**
		 * ipc的本地外网ip
		 */
		public String wan_ip;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}

	}

	/**
	 * 设备登录服务器后返回的设备信息
	 */
	public static final class IpcInfomation implements Serializable, Cloneable {
		/**
		 * IPC的类别
		 */
		public String device_type;
		/**
		 * 生产厂家标识
		 */
		public String app_factory;
		/**
		 * 设备的名字
		 */
		public String name;
		/**
		 * IPC的唯一id
		 */
		public String ipc_id;
		/**
		 * IPC的MAC地址
		 */
		public String mac;
		/**
		 * ipc的局域网IP
		 */
		public String lan_ip;

		/**
		 * IPC的广域网IP
		 */
		public String wan_ip;
		/**
		 * IPC的版本
		 */
		public String ipc_version;
		/**
		 * IPC的生产厂家
		 */
		public String ipc_factory;

		/**
		 * IPC的WiFi信息
		 */
		public byte[] ipc_wifi;
		/**
		 * IPC是否有TF卡
		 */
		public boolean hasTF;
		/**
		 * 是否在线
		 */
		public boolean online;
		/**
		 * 图片地址
		 */
		public String Img_Url;
		/**
		 * 是否使用布放模式
		 */
		public boolean join_against;
		/**
		 * IPC的安全状态
		 */
		public boolean safe_status;
		/**
		 * IPC延时布放的时间
		 */
		public int delay_defence_times;
		/**
		 * TF卡是否持续录像
		 */
		public boolean tf_record_forever;
		/**
		 * IPC支持的流类型
		 */
		public ArrayList<EStreamType> supported_streamtype;
		/**
		 * IPC当前使用的流类型
		 */
		public EStreamType ss_type = EStreamType.defaultValue;
		/**
		 * 是否有云端提示音
		 */
		public boolean voice_prompt_active;
		/**
		 * 是否有本地闪灯
		 */
		public boolean ipc_seeflashing;
		/**
		 * IPC对应的传感器
		 */
		public ArrayList<AppSensorInfo> sensors;
		/**
		 * IPc 更新的URL
		 */
		public String updateUrl;
		/**
		 * IPC当前的对应时区的名称
		 */
		public String TimeZoneName;
		/**
		 * ipc是否打开移动检测
		 */
		public boolean openMotionDetection;
		/**
		 * 支持翻转信息状态
		 */
		public EImageReverseType reversetype = EImageReverseType.defaultValue;
		/**
		 * IPC的OSD信息
		 */
		public String ipc_osd;

		/**
		 * IPC 的注册时间 服务器返回
		 */
		public String register_time;
		/**
		 * IPC 近期打开的时间 服务器返回
		 */
		public String recentlyopen;
		/**
		 * 视频回放功能开关 服务器返回
		 */
		public boolean videoswitch_status;

		/**
		 * 是否可升级 服务器返回
		 */
		public boolean level_up;
		/**
		 * IPC的预留字段信息
		 */
		public String other_info;
		/**
		 * IPC的地址ID
		 */
		public String address_id;
		/**
		 * IPC的地址名
		 */
		public String address_name;
		/**
		 * IPC的地址类型
		 */
		public int address_type;
		/**
		 * IPC的连接上云管家的IP
		 */
		public String broker_ip;
		/**
		 * IPC的连接上云管家的端口
		 */
		public int broker_port;
		/**
		 * IPC的连接上云管家的队列名字
		 */
		public String broker_queue_name;
		/**
		 * IPC的连接上云管家的参数
		 */
		public String broker_conoptions;
		/**
		 * IPC的时区偏移
		 */
		public int TimeZoneOffset;
		/**
		 * IPC的开关亮度
		 */
		public int switchLevel;
		/**
		 * 传感器类型
		 */
		public ESensorType sensor_type = ESensorType.defaultValue;
		/**
		 * IPC的生产日期
		 */
		public String production_date;
		/**
		 * IPC的序列号
		 */
		public String ipc_serial_number;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy: the ipc_wifi array and the supported_streamtype and sensors lists are
			// shared with the original, so changing their contents through the clone changes this
			// object too. Enum fields start at their type's defaultValue and are not null unless
			// reassigned. broker_port and TimeZoneOffset are ints here, while HomeUserLogin keeps
			// broker_port as a String.
			return super.clone();
		}

	}

	/**
	 * production_id is a String here, while other messages in this package hold it as an int.
	 */
	public static final class IpcOnlineStatus implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;

		/**
		 * 设备的生产id
		 */
		public String production_id;

		/**
		 * IPC的唯一id
		 */
		public String ipc_uuid;
		/**
		 * 在线状态
		 */
		public boolean isOnline;
		/**
		 * IPC的名字
		 */
		public String ipc_name;

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}

	}

	public static final class IpcPromptSwitch implements Serializable, Cloneable {
		/**
		 * 内部id
		 */
		public String ipc_id;
		/**
		 * 是否开启提示音
		 */
		public boolean voice_prompt_active;	
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; no field holds a list or array.
			return super.clone();
		}
	 
	}

	/**
	 * ipc rtp接收数据超时信息
	 */
	public static final class IpcRtpTimeout implements Serializable, Cloneable {
		/**
		 * ipc的id
		 */
		public String ipc_id;
		/**
		 * 超时信息内容
		 */
		public String content;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy of the two String fields.
			return super.clone();
		}
	 
	}

	/**
	 * Before being filled, Strings are null, ints are 0 and is_ipc is false.
	 */
	public static final class IpcScenceInfomation implements Serializable, Cloneable {
		/**
		 * 模式名称
		 */
		public String scence_name;
		/**
		 * 设备生产id
		 */
		public int ipc_production_id;
		/**
		 * 设备名称
		 */
		public String device_name;
		/**
		 * 模式uuid
		 */
		public String scence_uuid;
		/**
		 * 事件类型
		 */
		public int act_type;
		/**
		 * 事件值
		 */
		public int act_value;
		/**
		 * 传感器id
		 */
		public String sensor_id;
		/**
		 * 是否ipc
		 */
		public boolean is_ipc;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}

	}

	/**
	 * value_type and sensor_type are raw ints, not enums, so no range is checked here.
	 */
	public static final class IpcSensorData implements Serializable, Cloneable {
		/**
		 * 内部id
		 */
		public String ipc_id;
		/**
		 * ipc名字
		 */
		public String ipc_name;
		/**
		 * 传感器类型
		 */
		public int sensor_type;
		/**
		 * 传感器值
		 */
		public int sensor_value;
		/**
		 * 传感器值1
		 */
		public int sensor_value1;
		/**
		 * 传感器名字
		 */
		public String sensor_name;
		/**
		 * 传感器值类型
		 */
		public int value_type;
		/**
		 * 日期
		 */
		public String datatime;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}

	}

	/**
	 * sensor_type here uses 0 for ipc and 1 for sensor, so an unset field reads as ipc.
	 */
	public static final class IpcSensorLog implements Serializable, Cloneable {
		/**
		 * 日志ID
		 */
		public String isl_id;
		/**
		 * 动作主体id
		 */
		public String ipc_or_sensor_id;
		/**
		 * 日志对应的手机号
		 */
		public String user_mobile;
		/**
		 * 0 ipc 1传感器
		 */
		public int sensor_type;
		/**
		 * 离线 在线状态
		 */
		public int operating_mode;
		/**
		 * 操作时间
		 */
		public String operating_time;
		/**
		 * 动作主体名称
		 */
		public String ipc_or_sensor_name;
		/**
		 * 动作主体所在房间号
		 */
		public String address_id;
		/**
		 * 设备生产MAC ID
		 */
		public String production_mac_id;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}
	 

	}

	public static final class IpcSensorValue implements Serializable, Cloneable {
		/**
		 * 传感器所属设备id
		 */
		public String ipc_id;
		/**
		 * 设备名字
		 */
		public String ipc_name;
		/**
		 * 传感器型号
		 */
		public int sensor_type;
		/**
		 * 传感器id
		 */
		public String sensor_id;
		/**
		 * 传感器名称
		 */
		public String sensor_name;
		/**
		 * 时间戳
		 */
		public String timestamp;
		/**
		 * 属性值
		 */
		public ArrayList<PropertyValue> values;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the values list is shared with the original.
			return super.clone();
		}
	 
	}

	/**
	 * IPC升级结果
	 */

	public static final class IpcUpdateResult implements Serializable, Cloneable {
		/**
		 * ipc的uuid
		 */
		public String ipc_uuid;
		/**
		 * 设备名字
		 */
		public String ipc_name;
		/**
		 * 升级结果
		 */
		public EUpdateResult up_result = EUpdateResult.defaultValue;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; up_result starts at EUpdateResult.defaultValue, not null.
			return super.clone();
		}
	}

	/**
	 * Nothing here ties warn_msg to warn_msg_muti; each is set on its own.
	 */
	public static final class IpcWarnInfo implements Serializable, Cloneable {
		/**
		 * 报警类型
		 */
		public EAlarmType alarm_type = EAlarmType.defaultValue;
		/**
		 * 报警信息
		 */
		public String warn_msg;
		/**
		 * 多条报警信息
		 */
		public ArrayList<String> warn_msg_muti;
		/**
		 * 报警设备名称
		 */
		public String ipc_name;
		/**
		 * 报警设备ID
		 */
		public String ipc_id;
		/**
		 * 报警传感器名称
		 */
		public String sensor_name;
		/**
		 * 报警传感器ID
		 */
		public String sensor_id;
		/**
		 * 报警传感器类型
		 */
		public int sensor_type;
		/**
		 * 报警所在房间名称
		 */
		public String address_name;
		/**
		 * 报警所在房间ID
		 */
		public String address_id;
		/**
		 * 报警记录ID
		 */
		public String record_id;
		/**
		 * 子设备名称
		 */
		public String child_dev_name;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the warn_msg_muti list is shared with the original.
			return super.clone();
		}

	}

	/**
	 * 推送开关信息
	 */
	public static final class IsPush implements Serializable, Cloneable {
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;
		/**
		 * 是否接收推送信息 true 为接收  false 为不接受
		 */
		public boolean ispush;
		/**
		 * 异常描述 
		 */
		public String ErrDesc;

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; an unset ispush reads as false, meaning not receiving.
			return super.clone();
		}
	 
	}

	/**
	 * 语言类型
	 */

	public enum LangType {
		/**
		 * 1:Lang_chs
		 */
		Lang_chs(1),
		/**
		 * 2:Lang_eng
		 */
		Lang_eng(2),
		/**
		 * 3:Lang_tha
		 */
		Lang_tha(3);
	
		/**
		 * Reverse lookup from value to constant, filled once at class initialization.
		 */
		private static Map<Integer, LangType> _map = new HashMap<Integer, LangType>();
		static{
			for(LangType ec : LangType.values()) {
				_map.put(ec.value, ec);
			}
		}
	
		/**
		 * LangType 的默认值
		 */
		public static final LangType defaultValue = Lang_chs;
	
		/**
		 * 枚举值对应的数据值
		 * 
		 * @return 枚举对应的数据值
		 */
		public int value() {
			return value;
		}

		/**
		 * 枚举对应的构造函数
		 * 
		 * @param value
		 *            枚举中的数据值
		 */
		LangType(int value) {
			this.value = value;
		}

		/**
		 * 由数据值获取对应的枚举
		 * 
		 * @param value
		 *            数据值
		 * @return LangType 的枚举值
		 */
		public static LangType fromInt(int value) {
			// Returns null for unlisted values such as 0, not defaultValue Lang_chs; callers must
			// check.
			return (LangType) _map.get(value);
		}

		/**
		 * 枚举对应的数据
		 */
		private final int value;
	}

	public static final class LinkageScenceAlarm implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述
		 */
		public String err_desc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 设备生产厂家
		 */
		public String ipc_factory;
		/**
		 * 设备模式UUID
		 */
		public String scence_uuid;
		/**
		 * ipc的uuid
		 */
		public String ipc_uuid;

		/**
		 * 触发的传感器id
		 */
		public String sensor_id;

		/**
		 * 是否启动
		 */
		public boolean runstatus;
		/**
		 * 开始运行计时
		 */
		public String startruntimer;
		/**
		 * 停止运行计时
		 */
		public String stopruntimer;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 短信错误码
	 */

	public enum MobErr {
		/**
		 * 操作成功
		 */
		OK(200),
		/**
		 * 系统故障
		 */
		Server_ablehnen(512),
		/**
		 * appkey不可为空
		 */
		without_appkey(513),
		/**
		 * 请求是被拒绝，可能不是正确的appkey
		 */
		Permission_denied(514),
		/**
		 * 服务器异常，请稍后重试
		 */
		server_error(515),
		/**
		 * 必须参数不能为空
		 */
		Missing_Parameters(517),
		/**
		 * 手机号码格式有误
		 */
		mobile_format_error(518),
		/**
		 * 号码发送数量超限
		 */
		number_beyond_limit(519),
		/**
		 * 无效验证码
		 */
		Invalid_verification_code(520),
		/**
		 * 余额不足
		 */
		not_sufficient_funds(526);
	
		/**
		 * Maps each code to its constant. Codes are sparse: 516 and 521 to 525 have no entry.
		 */
		private static Map<Integer, MobErr> _map = new HashMap<Integer, MobErr>();
		static{
			for(MobErr ec : MobErr.values()) {
				_map.put(ec.value, ec);
			}
		}
	
		/**
		 * MobErr 的默认值
		 */
		public static final MobErr defaultValue = OK;
	
		/**
		 * 枚举值对应的数据值
		 * 
		 * @return 枚举对应的数据值
		 */
		public int value() {
			return value;
		}

		/**
		 * 枚举对应的构造函数
		 * 
		 * @param value
		 *            枚举中的数据值
		 */
		MobErr(int value) {
			this.value = value;
		}

		/**
		 * 由数据值获取对应的枚举
		 * 
		 * @param value
		 *            数据值
		 * @return MobErr 的枚举值
		 */
		public static MobErr fromInt(int value) {
			// Returns null for any unlisted code, e.g. 516; null differs from defaultValue OK, so a
			// missing code must not be treated as success.
			return (MobErr) _map.get(value);
		}

		/**
		 * 枚举对应的数据
		 */
		private final int value;
	}

	/**
	 * isExists defaults to false, so an unfilled response reads as not existing.
	 */
	public static final class MobileExists implements Serializable, Cloneable {
		/**
		 * 手机号码是否存在的返回值
		 */
		public boolean isExists;

		/**
		 * 手机号
		 */
		public String mobile;
		/**
		 * AppType的值
		 */
		public int app_type;

		/**
		 * 应用标识
		 */
		public String app_factory;
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;

		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String ErrDesc;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy.
			return super.clone();
		}

	}

	public static final class MonthElectricityConsum implements Serializable, Cloneable {
		/**
		 * 日期
		 */
		public String date;
		/**
		 * 用电量
		 */
		public int value;
		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy of date and the int value.
			return super.clone();
		}

	}

	/**
	 * ptz移动位置
	 */
	public static final class MoveToPosition implements Serializable, Cloneable {
		/**
		 * x轴位置
		 */
		public int x;
		/**
		 * y轴位置
		 */
		public int y;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; x and y are primitives, so the clone is independent.
			return super.clone();
		}

	
	}

	public static final class MutiDeviceControl implements Serializable, Cloneable {
		/**
		 * error码
		 */
		public ErrorCode err_resp = ErrorCode.defaultValue;
		/**
		 * 异常描述 appred为0的时候有效
		 */
		public String err_desc;
		/**
		 * 设备的生产id
		 */
		public int production_id;
		/**
		 * 请求序列号
		 */
		public int req_seq;
		/**
		 * 设备控制数据列表
		 */
		public ArrayList<DeviceControl> control_data;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; control_data and its DeviceControl entries are shared.
			return super.clone();
		}

	
	}

	/**
	 * 批量查询手机号是否已注册返回信息
	 * 
	 */
	public static final class MutiUsersExists implements Serializable, Cloneable {
		/**
		 * 存在的列表
		 */
		public ArrayList<String> exists;
		/**
		 * 不存在的列表
		 */
		public ArrayList<String> notexists;
		/**
		 * 用户列表
		 */
		public ArrayList<String> users;
		/**
		 * 接口调用结果
		 */
		public ErrorCode res = ErrorCode.defaultValue;

		/**
		 * 异常描述
		 */
		public String ErrDesc;
		/**
		 * AppType 的值
		 */
		public int app_type;

		/**
		 * 应用标识
		 */
		public String app_factory;

		/*
		 * (非 Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy; the exists, notexists and users lists are shared with the original, so
			// changes through either object show in both.
			return super.clone();
		}

	}

	/// 用户注册数据结构
	public static final class MutiUsersRegitser implements Serializable, Cloneable
	{
		public ErrorCode  res = ErrorCode.defaultValue; //结果
		public String ErrDesc; //描述
		public String  app_factory; //平台厂商
		public int  app_type; //平台类型
		/**
		 * Null until assigned; clone() shares this list with the copy instead of duplicating it.
		 */
		public ArrayList<UserRegister> users; //用户列表


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 网络地址数据结构
	public static final class NetworkAddress implements Serializable, Cloneable
	{
		public String ip; //网络地址
		public int port; //端口号
	

		/**
		 * Field-by-field copy; the fields are an int and an immutable String.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 开启情景模式结果
	public static final class OpenScenceResponse implements Serializable, Cloneable
	{
		/**
		 * Starts as THIRD_ERR_UNKNOWN (99999) until set, so an unfilled response does not read as
		 * THIRD_ERR_OK.
		 */
		public ThirdErrorCode  error = ThirdErrorCode.defaultValue; //结果
		public String errdesc; //描述
		public ArrayList<OperationFailedInfo>  failed; //失败列表
		public ArrayList<String> succeed; //成功的场景ID


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 操作失败信息
	public static final class OperationFailedInfo implements Serializable, Cloneable
	{
		public String errdesc; //失败描述
		public String  producion_id; //ipc_id
		/**
		 * Defaults to THIRD_ERR_UNKNOWN, not OK, until a real reason is assigned.
		 */
		public ThirdErrorCode error = ThirdErrorCode.defaultValue; //错误原因


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 定时方式
	 */
	public enum Periodic
	{
		Only_one(1), //单次
		Every_day(2), //每天
		Every_week(3) //每周
		;
		Periodic(int value) {
			this.value = value;
		}
		public static Periodic fromInt(int value) {
			// Returns null for unmapped values such as 0 or 4; defaultValue is not substituted.
			return (Periodic)_map.get(value);
		}

		public int value() {
			return value;
		}

		private final int value;
		private static Map _map = new HashMap();
		static {
			Periodic[] items = values();
			for (Periodic e : items) {
				_map.put(e.value, e);
			}
		}
		public static final Periodic defaultValue = Only_one;
	};

	/**
	 * \brief 预置点信息
	 */
	public static final class PresetInfo implements Serializable, Cloneable
	{
		public int preset_number; ///< 预置点编号
		public String preset_name;	///< 预置点别名

		/**
		 * Shallow copy; the fields are an int and an immutable String.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 单个属性的描述
	 */
	public static final class PropertyValue implements Serializable, Cloneable
	{
		public int property_type; ///< 属性参数类型，对应于控制字
		public int property_value; ///< 属性参数值

		/**
		 * Both fields are ints, so the shallow copy is fully independent.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 视频记录信息结构体
	 */
	public static final class QueryRecord implements Serializable, Cloneable
	{
	    public ErrorCode res  = ErrorCode.defaultValue; ///< 错误码
	    public String ErrDesc; ///< 错误描述
	    public int limit; ///< 条目上限
		public int offset; ///< 偏移量
		/**
		 * Shared, not copied, by clone(); changing the clone's list also changes the original.
		 */
		public ArrayList<RecordInfo> records; ///< 视频记录信息

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 查询报警事件列表
	public static final class ReAlarmEventList implements Serializable, Cloneable
	{
		public ErrorCode res  = ErrorCode.defaultValue; //结果
		public String ErrDesc; //描述
	
		public int listType; //列表类型
		public String begintime; //开始时间
		public String endtime; //结束时间
		public int selAlarmtype; //报警类型
	
	
		public int offset;
		public int limit;
	
		/**
		 * Null until filled; clone() copies only the reference, so both objects share one list.
		 */
		public ArrayList<AlarmEventinfo>  AlarmEvents; //报警事件列表
	

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 查询报警事件列表
	public static final class ReAlarmEventList_02 implements Serializable, Cloneable
	{
		public ErrorCode res  = ErrorCode.defaultValue; //结果
		public String ErrDesc; //描述
		/**
		 * The only field absent from ReAlarmEventList; the remaining fields match that class one for
		 * one.
		 */
		public String address_id;
	
		public int listType; //列表类型
		public String begintime; //开始时间
		public String endtime; //结束时间
		public int selAlarmtype; //报警类型
	
	
		public int offset;
		public int limit;
	
		public ArrayList<AlarmEventinfo>  AlarmEvents; //报警事件列表
	

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 查询设备事件列表
	 */
	public static final class ReDeviceEventlist implements Serializable, Cloneable
	{
	    public ErrorCode res  = ErrorCode.defaultValue; ///< 错误码
	    public String ErrDesc; ///< 操作结果描述
	    public int offset; ///< 偏移量
		public int limit; ///< 条目上限
		/**
		 * Null until assigned; clone() leaves the original and the copy pointing at the same list.
		 */
		public ArrayList<DeviceEventinfo>  DeviceEvents; ///< 设备事件列表信息


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 查询设备事件列表
	public static final class ReDeviceEventlist_02 implements Serializable, Cloneable
	{
		public ErrorCode res  = ErrorCode.defaultValue; //错误码
		public String ErrDesc; //操作结果描述
		/**
		 * address_id and sensor_id are the only fields absent from ReDeviceEventlist; the rest match
		 * it.
		 */
		public String address_id; //网关ID
		public String  sensor_id;
		public int offset; //偏移量
		public int limit; //条目上限
		public ArrayList<DeviceEventinfo>  DeviceEvents; //设备事件列表信息


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 查询服务事件列表
	 */
	public static final class ReServiceEventlist implements Serializable, Cloneable
	{
	    public ErrorCode res  = ErrorCode.defaultValue; ///< 错误码
	    public String ErrDesc; ///< 操作结果描述
	    public int offset; ///< 偏移量
		public int limit; ///< 条目上限
		/**
		 * Null until filled; a clone shares this list, so copy it before editing either side.
		 */
		public ArrayList<ServiceEventinfo>  ServiceEvents; ///< 服务事件列表信息


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 录制文件结构
	 */
	public static final class RecordInfo implements Serializable, Cloneable
	{
		public String ipc_id; ///< IPC Id
		public String file_name; ///< 录制文件名字
		public String url_address; ///< 播放地址
		public String start_time; ///< 开始时间
		public String stop_time; ///< 结束时间
		public String address_id; ///< 地址 Id
		public String record_id; ///< 录制文件 Id
		public String record_type; ///< 录制类型
		/**
		 * Stored as its own int; nothing here keeps it consistent with start_time and stop_time.
		 */
		public int duration; ///< 时长

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 录制视频的目的
	 */
	public enum RecordPuspose
	{
		Record_Alarm(0), ///< 报警视频
		Record_Timer(1) ///< 定时视频
		;
		RecordPuspose(int value) {
			this.value = value;
		}
		public static RecordPuspose fromInt(int value) {
			// Returns null for anything but 0 or 1, not defaultValue; numbering starts at 0, unlike
			// Periodic.
			return (RecordPuspose)_map.get(value);
		}

		public int value() {
			return value;
		}

		private final int value;
		private static Map _map = new HashMap();
		static {
			RecordPuspose[] items = values();
			for (RecordPuspose e : items) {
				_map.put(e.value, e);
			}
		}
		public static final RecordPuspose defaultValue = Record_Alarm;
	};

	/// 注册响应 会话Id
	public static final class RegisterResponse implements Serializable, Cloneable
	{
		public String clientid;
		/**
		 * Remains THIRD_ERR_UNKNOWN (99999) until the response sets a real code.
		 */
		public ThirdErrorCode  error = ThirdErrorCode.defaultValue; //结果
		public String errdesc; //错误描述
		public String userid; //用户名


		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 请求开启对讲结构体（SDK内部使用）
	 */
	public static final class ReqStartTalkIpc implements Serializable, Cloneable
	{
		public ErrorCode res  = ErrorCode.defaultValue; ///< 错误码
		public String ErrDesc; ///< 错误描述
		public CodecInfo ipc_sel_codec; ///< IPC 最终选择的编码协议
		public String streamexchange_ip; ///< 流媒体地址
		public int streamexchange_port; ///< 流媒体端口
		/**
		 * These ports are Strings, unlike the int streamexchange_port above; parse them before numeric
		 * use.
		 */
		public String rtcp_port; ///< RTCP端口
		public String rtp_port; ///< 流媒体端口
		public String tcp_port; ///< 对讲端口
		public String ipc_id; ///< ipc id
		public int start_upload; ///< 是否开启上传
		public String server_host; ///< 服务器
		public String app_mac; ///< App MAC地址
		public int app_ssrc; ///< App SSRC对应于Rtp时间戳
		public ArrayList<CodecInfo>  app_support_codecs; ///< App能支持的编码协议
		public String codec; ///< 编码协议，例如PCMU

		/**
		 * Shallow: ipc_sel_codec and app_support_codecs are shared between the original and the copy.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 请求实时视频应答结构体（SDK内部使用）
	 */
	public static final class ReqWatchIpc implements Serializable, Cloneable
	{
	    public ErrorCode  res = ErrorCode.defaultValue; ///< 错误码
	    public String ErrDesc; ///< 错误描述
	    public EStreamType  ss_type = EStreamType.defaultValue; ///< 流类型
	    public String ipc_id; ///< IPC ID
	    public String address_id; ///< 网关ID “1+18位”
	    public String url_address; ///< 视频播放地址即平台地址
	    public String url_address_rtsp; ///< 视频播放地址即网关地址

		/**
		 * Fields hold only enum constants and Strings, so unlike the list-bearing types no collection
		 * is shared by the copy.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 获取指定房间状态
	 */
	public static final class RoomDeviceStatus implements Serializable, Cloneable
	{
	    public ErrorCode res  = ErrorCode.defaultValue; ///< 错误码
	    public String ErrDesc; ///< 错误描述
	    public String roomid; ///< 房间 Id
	    /**
	     * Null until assigned; clone() hands the same list to both objects.
	     */
	    public ArrayList<DeviceEntity>  device; ///< 设备列表

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 房间数据结构
	 */
	public static final class RoomEntity implements Serializable, Cloneable
	{
	    public String address_id; ///< 网关 Id
	    public String roomid; ///< 房间 Id
	    /**
	     * Null until assigned; the shallow clone() shares this list with the original.
	     */
	    public ArrayList<DeviceEntity>  alldevice; ///< 设备列表
	    public int roomtype; ///< 房间类型
	    public String picurl; ///< 房间图片地址
	    public String roomname; ///< 房间名字

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 情景设备
	 */
	public static final class ScenceDeviceEntity implements Serializable, Cloneable
	{
	    public String device_id; ///< 设备id
	    public boolean isipc; ///< 摄像头标记
	    public String ipc_id; ///< IPC id
	    public String scence_id; ///< 情景 id
	    public int scence_status; ///< 设备状态
	    public int scence_status_type; ///< 情景类型
	    public int control_code; ///< 控制 Id

		/**
		 * All fields are primitives or Strings, so the copy is independent of the original.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 情景数据结构
	 */
	public static final class ScenceEntity implements Serializable, Cloneable
	{
	    public String address_id; ///< 网关 Id
	    public String scence_id; ///< 情景 Id
	    public String scence_name; ///< 情景名字
	    /**
	     * ScenceTask also has its own is_open_time and open_time; nothing here reconciles the two.
	     */
	    public boolean is_open_time; ///< 是否开启定时
	    public String open_time; ///< 开启时间
	    public ArrayList<ScenceTask>  task; ///< 情景任务
	    public int scence_type; ///< 情景类型
	    public int scence_value; ///< 情景数值
	    public String scence_userid; ///< 用户 Id
	    public String scence_info; ///< 情景信息
	    public ArrayList<IpcInfomation>  ipc_infos; ///< IPC信息
	    public ArrayList<LinkageScenceAlarm>  ipc_linkagescences;
		public int scence_code; ///< 对应到键值按钮

		/**
		 * Shallow: the task, ipc_infos and ipc_linkagescences lists are shared with the copy.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 情景任务
	 */
	public static final class ScenceTask implements Serializable, Cloneable
	{
	    public String task_id; ///< 任务Id
	    /**
	     * Defaults to Only_one (1); days stays null until assigned and is shared, not copied, by
	     * clone().
	     */
	    public Periodic  per = Periodic.defaultValue; ///< 周期类型
		public ArrayList<DayOfWeek>  days; ///< 日计划
		public String time_zone_name; ///< 时区名称
		public int time_zone_offset; ///< 时区偏移
		public boolean is_open_time; ///< 是否开启定时
		public String open_time; ///< 开启时间

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 设备添加是子设备数据结构
	public static final class SensorChildEntity implements Serializable, Cloneable
	{
		public String Scence_id;
		public String sensor_mac;
		/**
		 * The only field with a non-null default; the other fields start at null or 0.
		 */
		public ESensorType  sensor_type = ESensorType.defaultValue;
	    public int device_type;
	    public String device_name;
	    public int device_num;
	    public String device_id;
		public int device_value;
		public String roomid;
		public int is_equipment_display;

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 平台获取单个网关查询IPC设备是否在线
	public static final class SensorOnlineStatus implements Serializable, Cloneable
	{
		public ErrorCode res  = ErrorCode.defaultValue; //结果
		public String ErrDesc; //描述
		public String sensor_uuid; //设备UUID
		/**
		 * Primitive boolean, so an unfilled status reads as false (offline) rather than unknown.
		 */
		public boolean isOnline; //在线
	
		public String sensor_name; //名字
	
	

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 每日定时任务信息
	public static final class SensorTimeTask implements Serializable, Cloneable
	{
		public String task_id;
		public Periodic  per = Periodic.defaultValue;
		public ArrayList<DayOfWeek> days;
		public String time_zone_name;
		/**
		 * Same shape as ScenceTask plus this action field; per defaults to Only_one.
		 */
		public int action;
		public int time_zone_offset;
		public boolean is_open_time;
		public String open_time;

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 服务子设备描述信息
	 */
	public static final class ServerChildDevInfo implements Serializable, Cloneable
	{
	    public String child_dev_id; ///< 子设备编号
	    public String child_dev_room_id; ///< 子设备所属的房间编号
	    public String child_dev_name; ///< 子设备名字
	    public int child_dev_type; ///< 子设备类型
	    public int child_dev_value; ///< 子设备值
	    public int child_dev_sequence; ///< 子设备序列号(通道延伸)

		/**
		 * Every field is a String or an int, so the copy shares no mutable state.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief IPC信息
	 */
	public static final class ServerIpcInfo implements Serializable, Cloneable
	{
	    public boolean ipc_status; ///< IPC状态
	    public String ipc_id; ///< ipcid
	    public String ipc_name; ///< ipc名字
	    public String ipc_versions; ///< ipc版本号
	    public String ipc_production_id; ///< ipc生产厂家
	    public String ipc_device_model; ///< IPC设备型号
	    /**
	     * Null until assigned; clone() shares it, along with each ServerSensorInfo and its
	     * ChildDevList.
	     */
	    public ArrayList<ServerSensorInfo>  SensorList; ///< 传感器列表

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 房间信息
	 */
	public static final class ServerRoomInfo implements Serializable, Cloneable
	{
	    public String room_id; ///< 房间 Id
	    public String room_name; ///< 房间 名字
	    public String address_id; ///< 网关 Id

		/**
		 * Three String fields, so the shallow copy is fully independent.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 情景模式下设备信息
	 */
	public static final class ServerScenceDeviceInfo implements Serializable, Cloneable
	{
	    public String device_iid;///<设备id
	    public boolean device_is_ipc;///<是否是摄像头
	    public String device_name;///<设备姓名
	    public String device_did;///<设备did
	    public int device_status;///<设备状态
	    public int device_type;///<设备类型
	    public int device_status_type;///<设备状态类型

		/**
		 * Only primitives and Strings, so the shallow copy shares nothing mutable with the original.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 情景模式信息
	 */
	public static final class ServerScenceInfo implements Serializable, Cloneable
	{
	    public String scence_id; ///< 场景 Id
	    public String scence_name;///< 场景名字
	    public String address_id; ///< 网关地址

		/**
		 * String fields only, so the shallow copy is independent.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 传感器设备信息
	 */
	public static final class ServerSensorInfo implements Serializable, Cloneable
	{
	    public String sensor_id; ///< 设备编号
	    public String sensor_name; ///< 设备名字
	    public String sensor_production_id; ///< 生产厂商编号
	    public int sensor_type; ///< 设备类型
	    public boolean sensor_status; ///< 设备状态
	    /**
	     * Null until assigned; clone() shares this list and its ServerChildDevInfo entries with the
	     * original.
	     */
	    public ArrayList<ServerChildDevInfo>  ChildDevList; ///< 上报的子设备信息

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 服务事件结构
	 */
	public static final class ServiceEventinfo implements Serializable, Cloneable
	{
	    public String eventid; ///< 事件 Id
	    public String event_content; ///< 事件内容
	    public String event_time; ///< 事件时间
	    public String EventType; ///< 事件类型
	    /**
	     * Primitive boolean, so an unset entry reads as not handled.
	     */
	    public boolean isdeal; ///< 是否处理

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/// 设置录制信息
	public static final class SetRecord_policy implements Serializable, Cloneable
	{
		public boolean all_day;
		public String start_time;
		public String stop_time;
		public int day;
		public boolean is_cycle;
	

		/**
		 * Primitives and Strings only, so the copy is independent.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 控制子设备描述信息
	 */
	public static final class SubControlSet implements Serializable, Cloneable
	{
	    public String desc; ///< 描述
	    public int control_code; ///< 控制ID
	    /**
	     * Null until assigned; a clone shares this list with the original.
	     */
	    public ArrayList<Capability>  capabilities; ///< 设备能力集

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 支持的设备信息
	 */
	public static final class SupportedDevices implements Serializable, Cloneable
	{
		/**
		 * The only field; clone() copies the reference, not the list.
		 */
		public ArrayList<DeviceDescription>  device_descriptions; ///< 设备描述列表

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	/**
	 * \brief 客户端操作系统类型
	 */
	public enum TerminalOSType
	{
	    /**
	     * Codes start at 1; 0 has no mapping.
	     */
	    Android(1), ///< Android平台
	    Ios(2), ///< iOs平台
	    ;

	    TerminalOSType(int value) {
	        this.value = value;
	    }
	    /**
	     * Returns null for unknown values, including 0 and 3; defaultValue (Android) is not applied
	     * automatically.
	     */
	    public static TerminalOSType fromInt(int value) {
	        return (TerminalOSType)_map.get(value);
	    }

	    public int value() {
	        return value;
	    }

	    private final int value;
	    private static Map _map = new HashMap();
	    static {
	        TerminalOSType[] items = values();
	        for (TerminalOSType e : items) {
	            _map.put(e.value, e);
	        }
	    }
	    public static final TerminalOSType defaultValue = Android;
	};

	public enum ThirdErrorCode
	{
		THIRD_ERR_UNKNOWN(99999), //未知错误

		THIRD_ERR_OK(0), //请求成功
		THIRD_ERR_MESSAGE_FIELD_INCORRECT(1), //消息字段校验错误
		THIRD_ERR_AUTH_ID_CHECKOUT_FIELD(2), //Auth 字段校验错误
		THIRD_ERR_METHOD_NOT_FOUND(3), //请求的资源不存在
		THIRD_ERR_CLIENT_ID_NOT_ALLOWED(4), //用户id不存在
		THIRD_ERR_PARTIAL_FAILD(5), //部分资源操作失败
		THIRD_ERR_USER_OFFLINE(10), //用户不在线
		THIRD_ERR_IPC_OFFLINE(11), //IPC离线
		THIRD_ERR_IPC_TIMEOUT(12), //请求网关超时
		THIRD_ERR_IPC_RETURN_ERR(13), //请求网关出错
		THIRD_ERR_REGISTER_ACCOUNT_OR_PASSWD_EMPTY(14), //用户名或密码为空
		THIRD_ERR_REGISTER_APP_TYPE_INCORRECT(15), //不支持的平台类型
		THIRD_ERR_REGISTER_APP_FACTORY_EMPTY(16), //平台厂商为空
		THIRD_ERR_REGISTER_ALREADY_REGISTERED(17), //用户名已经注册
		THIRD_ERR_UPDATE_LATEST_VERSION(18), //已经是最新版本
		THIRD_ERR_UPDATE_UPGRADING(19), //正在更新中
		THIRD_ERR_UPDATE_PARAM_INVALID(20), //参数校验无效
		THIRD_ERR_ACCOUNT_NOT_EXIST(21), //账号不存在
		THIRD_ERR_ACCOUNT_NOT_HOME_OWNER(22), //操作对象不是房主 操作被拒绝
		THIRD_ERR_HTTP_REQUEST_METHOD_NON_POST(23), //http 必须为POST
	
		THIRD_ERR_SERVER_ERROR(50), //服务器错误

		THIRD_ERR_HAS_NOT_CONNECT_SERVICE(-1), //sdk 未连接服务
		THIRD_ERR_HAS_NOT_LOGIN(-2), //sdk 未登录
		THIRD_ERR_HTTP_REQUEST_FAILED(-3), //sdk http请求异常
		;
		ThirdErrorCode(int value) {
			this.value = value;
		}
		/**
		 * Unlisted codes such as 6 or 24 give null, not THIRD_ERR_UNKNOWN; map null to defaultValue.
		 */
		public static ThirdErrorCode fromInt(int value) {
			return (ThirdErrorCode)_map.get(value);
		}

		public int value() {
			return value;
		}

		private final int value;
		/**
		 * Must stay above the static block: initializers run in source order, and a later declaration
		 * leaves it null there.
		 */
		private static Map _map = new HashMap();
		static {
			ThirdErrorCode[] items = values();
			// A repeated value would overwrite the earlier constant, so each code must be unique.
			for (ThirdErrorCode e : items) {
				_map.put(e.value, e);
			}
		}
		public static final ThirdErrorCode defaultValue = THIRD_ERR_UNKNOWN;
	};

	/**
	 * \brief 添加网关结构
	 */
	public static final class UserAddAddress implements Serializable, Cloneable
	{
		public ErrorCode  res = ErrorCode.defaultValue; ///< 返回结果
		public String ErrDesc; ///< 描述
		public String address_addr; ///< 地址信息
		public String address_id; ///< 网关ID
		public String address_mobile; ///< 手机号码
		public int address_type; ///< address type
		public String name; ///< 名称
		/**
		 * A clone() copy references this same AddressInfo object, so changes through either side show
		 * in both.
		 */
		public AddressInfo address; ///< 网关信息

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	};

	public static final class UserLogin implements java.io.Serializable, Cloneable{
		public ErrorCode res;					///< 当前用户所属APP服务器错误码
		public String ErrDesc;								///< 错误描述
	
		public String userid;								///< 用户UID
		public String clientid;							///< 用户所属APP服务器标识
		public String device_id;							///< 用户device_id，mqtt登录
		public String pull_url;							///< ipc获取音视频数据地址(废弃)
		public String pull_url2;
		public String real_time_url;               ///<RTSP直播地址
		public String non_real_time_url;           ///<RTSP录像地址
		public String pull_url_safe;						///< ipc获取音视频加密数据地址(废弃)
	
		public String mobile;
		public String email;
		public String pwd;
	
		public boolean is_push;    // true:开启推送；false:关闭推送
		public String app_factory;		// APP提供方 String 
		public int app_type;				// APP类型 int 0：IOS；1：Android ；2：其他
		/**
		 * Kept alongside the int app_type; setting one never changes the other.
		 */
		public TerminalOSType ostype;		// APP类型 TerminalOSType(0：Ios，1:Anndroid)
		public int app_area_type;        //用户所属地区 int 0：境内用户；1：境外用户
	
		public String broker_ip;
		public String broker_port;
		public String broker_connection_options;    //broker链接参数
		public String broker_queuename;    //broker队列名称
		public LangType language;
		public String ios_url;
	
		//用户类型 int 0：新用户（包含只填写了邮箱或者手机号的用户）；1：已绑定设备的老用户；其他（预留）
		public int user_type;
		public String time_zone;
		/**
		 * Stored apart from time_zone; nothing here keeps the two consistent.
		 */
		public int time_zone_offset;
		public int lang_type; //0 中文
	
		/**
		 * Gives the three enum fields non-null defaults; strings, numbers and is_push keep Java
		 * defaults.
		 */
		public UserLogin()
		{
			res = ErrorCode.defaultValue;
			ostype = TerminalOSType.defaultValue;
			language = LangType.defaultValue;
		}
	
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class UserRegister implements java.io.Serializable, Cloneable{
	    public ErrorCode res;						///< 当前用户所属APP服务器错误码
	    public String ErrDesc;								///< 错误描述

	    public String userid;								///< 当用户注册的用户类型是email时需要填写
	    public String mobile;
	    public String email;
	    public String pwd;
	    public String app_factory;		// APP提供方 String
	    public int app_type;				// APP类型 int 0：IOS；1：Android ；2：其他

	    /**
	     * res starts at ErrorCode.defaultValue; app_type starts at 0, which its field comment lists as
	     * iOS.
	     */
	    public UserRegister(){
	        res = ErrorCode.defaultValue;
	    }

	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	};

	public static final class UserRegisterNew implements java.io.Serializable, Cloneable{
	    public ErrorCode res;						///< 当前用户所属APP服务器错误码
	    public String ErrDesc;  //错误描述

	    public String mobile;		//注册手机号
	    public String email;		//注册邮箱帐号
	    public String pwd;        //用户密码
	    public String app_factory;   // APP提供方 String
	    public int app_type;          // APP类型 int 0：IOS；1：Android ；2：其他

	    public String authcode;

	    /**
	     * res starts at ErrorCode.defaultValue; app_type starts at 0 (iOS per its comment) and
	     * authcode at null.
	     */
	    public UserRegisterNew(){
	        res = ErrorCode.defaultValue;
	    }

	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	}

	/**
	 * clone() is shallow, so the copy shares the same address object.
	 */
	public static final class UserAddHome implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;							///< 错误描述

		public AddressInfo address;
		public String address_id;
		public String address_addr;
		public String address_mobile;
		public String name;               ///house name,for example,my home.
		public int address_type = 0;
	
		/**
		 * res starts at ErrorCode.defaultValue, so it is never null on a new object.
		 */
		public UserAddHome()
		{
			res = ErrorCode.defaultValue;
		}
	
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class UserAllInfo implements java.io.Serializable, Cloneable{

	     public String user_name;
	     public String mobile;
	     public String email;
	     public String user_address;
	     public String push_status;
	     public String user_pwd;
	     public String last_logintime;
	
		public UserAllInfo()
		{
		}
	
		/**
		 * Shallow copy; every field is an immutable String, so copies stay independent.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class UserChangePwd implements java.io.Serializable, Cloneable {
	    public ErrorCode res;
	    public String ErrDesc;    //错误描述

	    public String userid;
	    public String clientid;
	    public String old_pwd;
	    public String new_pwd;
	    public String mobile;
	    public String email;
	    /**
	     * res starts at ErrorCode.defaultValue; the other fields stay null until set.
	     */
	    public UserChangePwd() {
	        res = ErrorCode.defaultValue;
	    }

	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	};

	public static final class UserGetAddress implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;							///< 错误描述
	
	
		public String userid;
		public String clientid;
		public ArrayList<AddressInfo> my_address;
		public ArrayList<AddressInfo> public_address;
		public ArrayList<AddressInfo> invite_address;

		public UserGetAddress()
		{
			res = ErrorCode.defaultValue;
		}
	
		/**
		 * Shallow copy: the three address lists are shared, so changing one copy's list changes the
		 * other's.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class UserGetAddressIpcs implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;							///< 错误描述
	
		public String address_id;
		public int address_type;
		public ArrayList<IpcInfomation> address_ipcs;
	
		public UserGetAddressIpcs()
		{
			res = ErrorCode.defaultValue;
		}
	
		/**
		 * Shallow copy: address_ipcs is shared with the clone, not duplicated.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class UserGetAddressIpcSensors implements java.io.Serializable, Cloneable {
	    public ErrorCode res;						///< 当前用户所属APP服务器错误码
	    public String ErrDesc;							///< 错误描述

	    public String ipcid;
	    public ArrayList<AppSensorInfo> sensors;

	    public UserGetAddressIpcSensors()
	    {
	        res = ErrorCode.defaultValue;
	    }

	    /**
	     * Shallow copy: the sensors list is shared with the clone, not duplicated.
	     */
	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	};

	/**
	 * Not Cloneable, unlike the types around it; error_code is a plain int defaulting to 0.
	 */
	public static final class VersionInfo implements java.io.Serializable{
		public int error_code;

	    public String soft_dowload_url;
	    public String soft_note;		//软件更新公告
	    public String soft_name;    //软件名称
	    public String soft_version;    //软件版本：V1.3.0
	    public String soft_os_version;    //支持的操作系统版本 例如Android4.1 或iOS8.1.3
	    public String soft_file_md5;    //软件包MD5
	    public int soft_os_type;    //操作系统类型 1:Android 0:IOS
	    public int soft_upgrade_type;    //升级类型 0:普通升级 1:强制升级
	};

	public static final class VoiceTalkReqInfo implements java.io.Serializable, Cloneable{
		public ErrorCode err_resp;     // 对讲接口错误码
		public String err_desc;   // 对讲接口错误描述
	    public int req_seq;       // 接口调用流水号
	    public int production_id; // 对讲ipc Mac地址
	    public int ipc_ssrc;
	    public int start_upload;
	    public String app_mac;
	    public ArrayList<CodecInfo> app_support_codecs;
	    public String server_host;//vts服务器ip
	    public String tcp_port;   // vts服务器tcp端口
	    public String rtp_port;
	    public String rtcp_port;
	    public CodecInfo ipc_sel_codec;
	    public NetworkAddress vts_addr;
	    /**
	     * Only err_resp gets a default; the ports are Strings and stay null until set.
	     */
	    public VoiceTalkReqInfo()
		{
	        err_resp = ErrorCode.defaultValue;
		}

		/**
		 * Shallow copy: app_support_codecs, ipc_sel_codec and vts_addr are shared with the clone.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class VoiceTalkStop implements java.io.Serializable, Cloneable{
		public ErrorCode err_resp;     // 对讲接口错误码
		public String err_desc;   // 对讲接口错误描述
	    public int req_seq;       // 接口调用流水号
	    public int production_id; // 对讲ipc Mac地址
	    public int ipc_ssrc;
	    public String app_mac;
	    /**
	     * err_resp starts at ErrorCode.defaultValue; req_seq and the ids start at 0.
	     */
	    public VoiceTalkStop()
		{
		     err_resp = ErrorCode.defaultValue;
		}

		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class WeekElectricityConsum implements java.io.Serializable, Cloneable{
		public int iweek; //年规第i周
		public int value;
	
		public WeekElectricityConsum()
		{
		}
	
		/**
		 * Shallow copy; both fields are ints, so the copy is fully independent.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class WiFiAPInfo implements java.io.Serializable, Cloneable {
	    public byte[] ssid;
	    public String bssid;

	    public IpcEncryptType encryptType;		///< 加密方式
	    public String password;

	    public WiFiAPInfo() {
	        encryptType = IpcEncryptType.defaultValue;
	    }

	    /**
	     * Shallow copy: the ssid byte array is shared, not duplicated.
	     */
	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	};

	public static final class appDownloadIpcFile implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;	
	
		public String ipc_uuid;
		public String file_id;
		public String rtsp_url;
		public String time_stamp;
	
		/**
		 * res starts at ErrorCode.defaultValue, so it is never null on a new object.
		 */
		public appDownloadIpcFile()
		{
			res = ErrorCode.defaultValue;
		}
	
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class appGetIpcFileInfo implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;							///< 错误描述
	
		public String ipc_uuid;
		public String get_day;
		/**
		 * offset and limit default to 0 until set.
		 */
		public int offset;
		public int limit;
		public int allnum;

		public ArrayList<IpcFile> ipcfiles;
	
		public appGetIpcFileInfo()
		{
			res = ErrorCode.defaultValue;
		}
	
		public Object clone() throws CloneNotSupportedException {
			// Shallow copy: the ipcfiles list is shared with the clone.
			return super.clone();
		}
	};

	public static final class appGetIpcFileMonthInfo implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;							///< 错误描述
	
		public String ipc_uuid;
		public ArrayList<String> get_month;
		public ArrayList<String> has_record_days;
	
		public appGetIpcFileMonthInfo()
		{
			res = ErrorCode.defaultValue;
		}
	
		/**
		 * Shallow copy: the get_month and has_record_days lists are shared with the clone.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};

	public static final class getAlarmInfo implements java.io.Serializable, Cloneable{
	    public ErrorCode res;
	    public String ErrDesc;

	    public String alarm_id;
	    public AlarmEventinfo Alarminfo;

	    public getAlarmInfo()
	    {
	        res = ErrorCode.defaultValue;
	    }

	    /**
	     * Shallow copy: the Alarminfo object is shared with the clone.
	     */
	    public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	    }
	};

	public static final class refreshIpcIsOnline implements java.io.Serializable, Cloneable{
		public ErrorCode res;						///< 当前用户所属APP服务器错误码
		public String ErrDesc;
		
		public String ipc_productionid;   //ipc_factory.ipc_productionid.xxxx
		public String ipc_factory;
		public boolean isOnline;
	
		/**
		 * res starts at ErrorCode.defaultValue; isOnline starts false until set.
		 */
		public refreshIpcIsOnline()
		{
			res = ErrorCode.defaultValue;
		}
	
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	};
}
