package com.norvivik;

/**
 * clone() is shallow, so the copy shares the same address object.
 */
public final class UserAddHome implements java.io.Serializable, Cloneable{
	public ErrorCode res;						///< 当前用户所属APP服务器错误码
	public String ErrDesc;							///< 错误描述

	public AddressInfo address;
	public String address_id;
	public String address_addr;
	public String address_mobile;
	public String name;               ///house name,for example,my home.
	public int address_type = 0;
	
	/**
	 * res starts at ErrorCode.defaultValue, so it is never null on a new object.
	 */
	public UserAddHome()
	{
		res = ErrorCode.defaultValue;
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
