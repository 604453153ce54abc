package com.norvivik;

public final class UserLogin implements java.io.Serializable, Cloneable{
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
