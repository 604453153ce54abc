/*
 * The unchecked counterpart of BaseException, with the same error number and message fields. It
 * builds its message the same way, overrides getMessage and skips stack capture.
 */
package com.garleno.blelib.exception;

public class BaseRuntimeEception extends RuntimeException {
    public int errorNumber;
    private String errMessage;


    /**
     * The message is kept only in errMessage. The overridden getMessage is what exposes it.
     */
    public BaseRuntimeEception(int errorNumber, String errMessage) {
        this.errorNumber = errorNumber;
        this.errMessage = errMessage;
    }

    public BaseRuntimeEception(String errMessage) {
        super(errMessage);
        this.errMessage = errMessage;
    }

    public int getError() {
        return errorNumber;
    }

    public String setMessage() {
        return errMessage;
    }

    @Override
    public String getMessage() {
        return errMessage;
    }

    /**
     * No stack is recorded, so logs of these exceptions show no frames.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
