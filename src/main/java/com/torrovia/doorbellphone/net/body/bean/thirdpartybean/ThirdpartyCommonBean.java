package com.torrovia.doorbellphone.net.body.bean.thirdpartybean;

/** Answer of the third-party API: a code (0 ok) and the data. */
public class ThirdpartyCommonBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
