package com.norvivik;

import java.util.ArrayList;

public final class UserGetAddressIpcs implements java.io.Serializable, Cloneable{
	public ErrorCode res;						///< 当前用户所属APP服务器错误码
	public String ErrDesc;							///< 错误描述
	
	public String address_id;
	public int address_type;
	public ArrayList<IpcInfomation> address_ipcs;
	
	public UserGetAddressIpcs()
	{
		res = ErrorCode.defaultValue;
	}
	
	/**
	 * Shallow copy: address_ipcs is shared with the clone, not duplicated.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
