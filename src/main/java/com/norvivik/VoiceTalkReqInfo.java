package com.norvivik;

import java.util.ArrayList;

public final class VoiceTalkReqInfo implements java.io.Serializable, Cloneable{
	public ErrorCode err_resp;     // 对讲接口错误码
	public String err_desc;   // 对讲接口错误描述
    public int req_seq;       // 接口调用流水号
    public int production_id; // 对讲ipc Mac地址
    public int ipc_ssrc;
    public int start_upload;
    public String app_mac;
    public ArrayList<CodecInfo> app_support_codecs;
    public String server_host;//vts服务器ip
    public String tcp_port;   // vts服务器tcp端口
    public String rtp_port;
    public String rtcp_port;
    public CodecInfo ipc_sel_codec;
    public NetworkAddress vts_addr;
    /**
     * Only err_resp gets a default; the ports are Strings and stay null until set.
     */
    public VoiceTalkReqInfo()
	{
        err_resp = ErrorCode.defaultValue;
	}

	/**
	 * Shallow copy: app_support_codecs, ipc_sel_codec and vts_addr are shared with the clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
