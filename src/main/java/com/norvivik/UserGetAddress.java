package com.norvivik;

import java.util.ArrayList;

public final class UserGetAddress implements java.io.Serializable, Cloneable{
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
