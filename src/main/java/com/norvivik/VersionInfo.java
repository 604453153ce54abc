package com.norvivik;

/**
 * Not Cloneable, unlike the types around it; error_code is a plain int defaulting to 0.
 */
public final class VersionInfo implements java.io.Serializable{
	public int error_code;

    public String soft_dowload_url;
    public String soft_note;		//软件更新公告
    public String soft_name;    //软件名称
    public String soft_version;    //软件版本：V1.3.0
    public String soft_os_version;    //支持的操作系统版本 例如Android4.1 或iOS8.1.3
    public String soft_file_md5;    //软件包MD5
    public int soft_os_type;    //操作系统类型 1:Android 0:IOS
    public int soft_upgrade_type;    //升级类型 0:普通升级 1:强制升级
};
