package com.norvivik;

public final class UserRegister implements java.io.Serializable, Cloneable{
    public ErrorCode res;						///< 当前用户所属APP服务器错误码
    public String ErrDesc;								///< 错误描述

    public String userid;								///< 当用户注册的用户类型是email时需要填写
    public String mobile;
    public String email;
    public String pwd;
    public String app_factory;		// APP提供方 String
    public int app_type;				// APP类型 int 0：IOS；1：Android ；2：其他

    /**
     * res starts at ErrorCode.defaultValue; app_type starts at 0, which its field comment lists as
     * iOS.
     */
    public UserRegister(){
        res = ErrorCode.defaultValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
};
