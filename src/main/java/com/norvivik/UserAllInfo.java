package com.norvivik;

public final class UserAllInfo implements java.io.Serializable, Cloneable{

     public String user_name;
     public String mobile;
     public String email;
     public String user_address;
     public String push_status;
     public String user_pwd;
     public String last_logintime;
	
	public UserAllInfo()
	{
	}
	
	/**
	 * Shallow copy; every field is an immutable String, so copies stay independent.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
