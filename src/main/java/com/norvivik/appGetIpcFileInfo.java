package com.norvivik;

import java.util.ArrayList;

public final class appGetIpcFileInfo implements java.io.Serializable, Cloneable{
	public ErrorCode res;						///< 当前用户所属APP服务器错误码
	public String ErrDesc;							///< 错误描述
	
	public String ipc_uuid;
	public String get_day;
	/**
	 * offset and limit default to 0 until set.
	 */
	public int offset;
	public int limit;
	public int allnum;

	public ArrayList<IpcFile> ipcfiles;
	
	public appGetIpcFileInfo()
	{
		res = ErrorCode.defaultValue;
	}
	
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the ipcfiles list is shared with the clone.
		return super.clone();
	}
};
