/*
 * Reply body shared by both camera calls: error is zero on success, and otherwise errormsg holds
 * the text that the handler toasts.
 */
package com.garleno.zzwcamera.net.body.response;

import java.io.Serializable;

public class CommonBean implements Serializable {

    public int error;
    public String errormsg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
