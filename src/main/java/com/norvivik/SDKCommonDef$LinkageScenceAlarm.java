package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$LinkageScenceAlarm implements Serializable, Cloneable {
	/**
	 * error码
	 */
	public SDKCommonDef$ErrorCode err_resp = SDKCommonDef$ErrorCode.defaultValue;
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
