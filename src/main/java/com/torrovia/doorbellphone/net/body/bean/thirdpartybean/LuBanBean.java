/*
 * Holds a nested Result that carries a customerId, with getters only. Calling
 * getResult().getCustomerId() throws a NullPointerException when result was never filled.
 */
package com.torrovia.doorbellphone.net.body.bean.thirdpartybean;

public class LuBanBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }
    }
}
