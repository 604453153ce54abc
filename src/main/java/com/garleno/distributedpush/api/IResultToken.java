package com.garleno.distributedpush.api;

/**
 * Holds the result of a request
 */
public interface IResultToken {
    String getResult();
    /**
     * The setter makes the token mutable, so its result can be replaced after it is delivered.
     */
    void setResult(String result);
}
