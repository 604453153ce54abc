package com.vivo.push.model;

/**
 * Stand-in for vivo's push SDK (vendor repository, not served): a pass-through message.
 */
public class UnvarnishedMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
