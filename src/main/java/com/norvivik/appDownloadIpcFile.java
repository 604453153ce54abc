package com.norvivik;

public final class appDownloadIpcFile implements java.io.Serializable, Cloneable{
	public ErrorCode res;						///< 当前用户所属APP服务器错误码
	public String ErrDesc;	
	
	public String ipc_uuid;
	public String file_id;
	public String rtsp_url;
	public String time_stamp;
	
	/**
	 * res starts at ErrorCode.defaultValue, so it is never null on a new object.
	 */
	public appDownloadIpcFile()
	{
		res = ErrorCode.defaultValue;
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
};
