/*
 * An outcome callback: success receives a result string, fail receives nothing.
 */
package com.garleno.distributedpush.interf;

public interface ICallBack {
    void success(String result);

    void fail();
}
