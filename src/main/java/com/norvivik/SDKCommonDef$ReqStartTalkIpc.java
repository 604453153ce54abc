package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 请求开启对讲结构体（SDK内部使用）
 */
public final class SDKCommonDef$ReqStartTalkIpc implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
	public String ErrDesc; ///< 错误描述
	public SDKCommonDef$CodecInfo ipc_sel_codec; ///< IPC 最终选择的编码协议
	public String streamexchange_ip; ///< 流媒体地址
	public int streamexchange_port; ///< 流媒体端口
	/**
	 * These ports are Strings, unlike the int streamexchange_port above; parse them before numeric
	 * use.
	 */
	public String rtcp_port; ///< RTCP端口
	public String rtp_port; ///< 流媒体端口
	public String tcp_port; ///< 对讲端口
	public String ipc_id; ///< ipc id
	public int start_upload; ///< 是否开启上传
	public String server_host; ///< 服务器
	public String app_mac; ///< App MAC地址
	public int app_ssrc; ///< App SSRC对应于Rtp时间戳
	public ArrayList<SDKCommonDef$CodecInfo>  app_support_codecs; ///< App能支持的编码协议
	public String codec; ///< 编码协议，例如PCMU

	/**
	 * Shallow: ipc_sel_codec and app_support_codecs are shared between the original and the copy.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
