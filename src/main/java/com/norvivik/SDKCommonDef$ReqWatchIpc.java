package com.norvivik;

import java.io.Serializable;

/**
 * \brief 请求实时视频应答结构体（SDK内部使用）
 */
public final class SDKCommonDef$ReqWatchIpc implements Serializable, Cloneable
{
    public SDKCommonDef$ErrorCode  res = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
    public String ErrDesc; ///< 错误描述
    public SDKCommonDef$EStreamType  ss_type = SDKCommonDef$EStreamType.defaultValue; ///< 流类型
    public String ipc_id; ///< IPC ID
    public String address_id; ///< 网关ID “1+18位”
    public String url_address; ///< 视频播放地址即平台地址
    public String url_address_rtsp; ///< 视频播放地址即网关地址

	/**
	 * Fields hold only enum constants and Strings, so unlike the list-bearing types no collection
	 * is shared by the copy.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
