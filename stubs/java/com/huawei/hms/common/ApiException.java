package com.huawei.hms.common;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): error of an HMS call.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
