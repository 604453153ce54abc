package com.norvivik;

public final class refreshIpcIsOnline implements java.io.Serializable, Cloneable{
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
