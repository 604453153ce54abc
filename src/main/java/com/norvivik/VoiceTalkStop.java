package com.norvivik;

public final class VoiceTalkStop implements java.io.Serializable, Cloneable{
	public ErrorCode err_resp;     // 对讲接口错误码
	public String err_desc;   // 对讲接口错误描述
    public int req_seq;       // 接口调用流水号
    public int production_id; // 对讲ipc Mac地址
    public int ipc_ssrc;
    public String app_mac;
    /**
     * err_resp starts at ErrorCode.defaultValue; req_seq and the ids start at 0.
     */
    public VoiceTalkStop()
	{
	     err_resp = ErrorCode.defaultValue;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
