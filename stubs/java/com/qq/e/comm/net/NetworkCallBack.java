/*
 * Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.net.NetworkCallBack, the callback type that
 * com.qq.e.comm.net.NetworkClient names.
 */
package com.qq.e.comm.net;

public interface NetworkCallBack {
}
