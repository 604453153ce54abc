package com.huawei.hms.api;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): HMS Core availability codes.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
