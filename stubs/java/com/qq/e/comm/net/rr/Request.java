/*
 * Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.net.rr.Request, the request type that
 * com.qq.e.comm.net.NetworkClient names (nothing in the app sends one).
 */
package com.qq.e.comm.net.rr;

public interface Request {
}
