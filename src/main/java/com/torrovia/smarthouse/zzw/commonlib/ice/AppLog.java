/*
 * Static level-named logging calls take a tag, a message and optionally a Throwable. No instance
 * is needed, and each empty body returns at once, so a call has no output or side effect.
 */
package com.torrovia.smarthouse.zzw.commonlib.ice;

//所有日志方法均为空实现，不输出任何日志
public class AppLog
{

	public static void v(String tag , String message)
	{
	}
	public static void v(String tag , String message , Throwable th)
	{
	}

	public static void d(String tag , String message)
	{
	}
	public static void d(String tag , String message , Throwable th)
	{
	}

	public static void i(String tag , String message)
	{
	}
	public static void i(String tag , String message , Throwable th)
	{
	}

	/**
	 * The only overload here that takes a Throwable without a message.
	 */
	public static void w(String tag , Throwable th)
	{
	}
	public static void w(String tag , String message)
	{
	}
	public static void w(String tag , String message , Throwable th)
	{
	}

	public static void e(String tag , String message)
	{
	}
	public static void e(String tag , String message , Throwable th)
	{
	}

	public static void debug(String tag , String message)
	{
	}
	public static void info(String tag , String message)
	{
	}
	public static void warn(String tag , String message)
	{
	}

}
