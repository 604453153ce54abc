package com.norvivik;

public final class UserRegisterNew implements java.io.Serializable, Cloneable{
    public ErrorCode res;						///< 当前用户所属APP服务器错误码
    public String ErrDesc;  //错误描述

    public String mobile;		//注册手机号
    public String email;		//注册邮箱帐号
    public String pwd;        //用户密码
    public String app_factory;   // APP提供方 String
    public int app_type;          // APP类型 int 0：IOS；1：Android ；2：其他

    public String authcode;

    /**
     * res starts at ErrorCode.defaultValue; app_type starts at 0 (iOS per its comment) and
     * authcode at null.
     */
    public UserRegisterNew(){
        res = ErrorCode.defaultValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
