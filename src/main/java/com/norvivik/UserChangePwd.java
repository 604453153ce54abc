package com.norvivik;

public final class UserChangePwd implements java.io.Serializable, Cloneable {
    public ErrorCode res;
    public String ErrDesc;    //错误描述

    public String userid;
    public String clientid;
    public String old_pwd;
    public String new_pwd;
    public String mobile;
    public String email;
    /**
     * res starts at ErrorCode.defaultValue; the other fields stay null until set.
     */
    public UserChangePwd() {
        res = ErrorCode.defaultValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
};
