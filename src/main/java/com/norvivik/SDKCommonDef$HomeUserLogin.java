package com.norvivik;

import java.io.Serializable;

/**
 * 用户登录实体
 */
public final class SDKCommonDef$HomeUserLogin implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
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
	public SDKCommonDef$TerminalOSType ostype = SDKCommonDef$TerminalOSType.defaultValue;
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
	public SDKCommonDef$LangType language = SDKCommonDef$LangType.defaultValue;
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
