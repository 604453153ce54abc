package com.garleno.distributedpush.api;

/**
 * Listener for the result of a request
 */
public interface IRequestListener {
    /**
     * Method of request success
     * @param resultToken result
     */
    void onSuccess(IResultToken resultToken);

    /**
     * Method of request failure
     * @param resultToken result
     * @param throwable cause of the failure
     */
    void onFailure(IResultToken resultToken, Throwable throwable);
}
