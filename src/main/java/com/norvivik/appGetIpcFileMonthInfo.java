package com.norvivik;

import java.util.ArrayList;

public final class appGetIpcFileMonthInfo implements java.io.Serializable, Cloneable{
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
