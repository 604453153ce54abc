package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信错误码
 */

public enum SDKCommonDef$MobErr {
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
	private static Map<Integer, SDKCommonDef$MobErr> _map = new HashMap<Integer, SDKCommonDef$MobErr>();
	static{
		for(SDKCommonDef$MobErr ec : SDKCommonDef$MobErr.values()) {
			_map.put(ec.value, ec);
		}
	}
	
	/**
	 * SDKCommonDef$MobErr 的默认值
	 */
	public static final SDKCommonDef$MobErr defaultValue = OK;
	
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
	SDKCommonDef$MobErr(int value) {
		this.value = value;
	}

	/**
	 * 由数据值获取对应的枚举
	 * 
	 * @param value
	 *            数据值
	 * @return SDKCommonDef$MobErr 的枚举值
	 */
	public static SDKCommonDef$MobErr fromInt(int value) {
		// Returns null for any unlisted code, e.g. 516; null differs from defaultValue OK, so a
		// missing code must not be treated as success.
		return (SDKCommonDef$MobErr) _map.get(value);
	}

	/**
	 * 枚举对应的数据
	 */
	private final int value;
}
