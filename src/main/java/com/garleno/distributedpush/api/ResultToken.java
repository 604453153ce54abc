package com.garleno.distributedpush.api;

/**
 * The result string of one HTTP request.
 */
public class ResultToken implements IResultToken {
    private String result;

    public ResultToken() {
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public void setResult(String result) {
        this.result = result;
    }
}
