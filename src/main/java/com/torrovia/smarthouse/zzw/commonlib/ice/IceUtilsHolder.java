/*
 * The JVM builds INSTANCE once, thread-safely, on first access.
 */
package com.torrovia.smarthouse.zzw.commonlib.ice;

//持有单例，实现延时加载
class IceUtilsHolder
{
	static final IceUtils INSTANCE = new IceUtils();
}
