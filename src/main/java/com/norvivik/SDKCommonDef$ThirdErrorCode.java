package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$ThirdErrorCode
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
	SDKCommonDef$ThirdErrorCode(int value) {
		this.value = value;
	}
	/**
	 * Unlisted codes such as 6 or 24 give null, not THIRD_ERR_UNKNOWN; map null to defaultValue.
	 */
	public static SDKCommonDef$ThirdErrorCode fromInt(int value) {
		return (SDKCommonDef$ThirdErrorCode)_map.get(value);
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
		SDKCommonDef$ThirdErrorCode[] items = values();
		// A repeated value would overwrite the earlier constant, so each code must be unique.
		for (SDKCommonDef$ThirdErrorCode e : items) {
			_map.put(e.value, e);
		}
	}
	public static final SDKCommonDef$ThirdErrorCode defaultValue = THIRD_ERR_UNKNOWN;
};
