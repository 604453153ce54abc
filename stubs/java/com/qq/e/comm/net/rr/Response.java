/*
 * Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.net.rr.Response, the response type that
 * com.qq.e.comm.net.NetworkClient names.
 */
package com.qq.e.comm.net.rr;

public interface Response {
}
