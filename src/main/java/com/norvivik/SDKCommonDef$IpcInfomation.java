package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备登录服务器后返回的设备信息
 */
public final class SDKCommonDef$IpcInfomation implements Serializable, Cloneable {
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
	public ArrayList<SDKCommonDef$EStreamType> supported_streamtype;
	/**
	 * IPC当前使用的流类型
	 */
	public SDKCommonDef$EStreamType ss_type = SDKCommonDef$EStreamType.defaultValue;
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
	public ArrayList<SDKCommonDef$AppSensorInfo> sensors;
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
	public SDKCommonDef$EImageReverseType reversetype = SDKCommonDef$EImageReverseType.defaultValue;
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
	public SDKCommonDef$ESensorType sensor_type = SDKCommonDef$ESensorType.defaultValue;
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
