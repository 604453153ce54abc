package com.norvivik;

import java.io.Serializable;

/**
 * file_size is an int, so it cannot hold sizes above 2,147,483,647.
 */
public final class SDKCommonDef$IpcFile implements Serializable, Cloneable {
	/**
	 * 文件名称
	 */
	public String file_name;
	/**
	 * 文件id
	 */
	public String file_id;
	/**
	 * 文件路径名称
	 */
	public String file_path;
	/**
	 * 文件大小
	 */
	public int file_size;
	/**
	 * IPC开始时间
	 */
	public String file_begintime;
	/**
	 * mp4文件对应的首个I帧开始时间
	 */
	public String file_I_begintime;
	/**
	 * IPC结束时间
	 */
	public String file_endtime;
	/**
	 * 文件类型
	 */
	public int file_type;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow field copy.
		return super.clone();
	}
}
