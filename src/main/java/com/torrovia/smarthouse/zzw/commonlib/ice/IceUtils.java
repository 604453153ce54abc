/*
 * A single shared instance builds the file upload and retrieval URLs from one fixed base address.
 * The instance is created, and logs once, on the first getInstance call.
 */
package com.torrovia.smarthouse.zzw.commonlib.ice;

import com.garleno.distributedpush.utils.LogUtil;

public class IceUtils
{
	private final String tag = "ICE";

	public static boolean enabled = false;

	private final String baseUrl = "http://10.0.0.113:8080";

	IceUtils()
	{
		LogUtil.e(tag, "初始化IceUtils");
	}

	//通过IceUtilsHolder实现延时加载的单例
	public static IceUtils getInstance()
	{
		return IceUtilsHolder.INSTANCE;
	}

	public String getIN_NET_BASEURL()
	{
		return baseUrl;
	}

	public boolean isIN_NET()
	{
		return false;
	}


	public String getInNetUpUrl(){
		return baseUrl + "/CommunityStore/upFile";
	}

	public String getInNetFileSave()
	{
		// The URL ends in fileName=, so the caller appends the name.
		return baseUrl + "/CommunityStore/getFile?fileName=";
	}
}
