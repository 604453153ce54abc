/*
 * A checked exception that carries an int error number and its own message string.
 */
package com.garleno.blelib.exception;

public class BaseException extends Exception {
    public int errorNumber;
    private String errMessage;


    /**
     * Does not pass the message to super. getMessage still returns it because that method is
     * overridden.
     */
    public BaseException(int errorNumber, String errMessage) {
        this.errorNumber = errorNumber;
        this.errMessage = errMessage;
    }

    /**
     * This constructor leaves errorNumber at 0.
     */
    public BaseException(String errMessage) {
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
     * Returns without recording a stack, which makes throwing cheaper but leaves the trace empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
