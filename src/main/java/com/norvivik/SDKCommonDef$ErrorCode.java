package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/** 应答消息代码 */
public enum SDKCommonDef$ErrorCode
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
	public static final SDKCommonDef$ErrorCode defaultValue = ERR_UNKNOWN;
		
	private final int value;
	/**
	 * Created by this initializer before the static block below runs, since static initializers
	 * run in source order.
	 */
	private static Map<Integer, SDKCommonDef$ErrorCode> _map = new HashMap<Integer, SDKCommonDef$ErrorCode>();

	static
	{
		// All enum constants exist before this block runs, so values() holds every code. With a
		// duplicate value, only the last constant is kept.
		for(SDKCommonDef$ErrorCode e : SDKCommonDef$ErrorCode.values())
		{
			_map.put(e.value(), e);
		}
	}

	private SDKCommonDef$ErrorCode(int v)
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
	public static SDKCommonDef$ErrorCode fromInt(int i)
	{
		return _map.get(i);
	}
}
