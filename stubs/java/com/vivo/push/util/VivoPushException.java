package com.vivo.push.util;

/**
 * Stand-in for vivo's push SDK (vendor repository, not served): initialisation error.
 */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
