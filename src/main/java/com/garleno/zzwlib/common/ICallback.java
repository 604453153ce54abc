/*
 * Delivers a result of type T through callback, or a failure through exception.
 */
package com.garleno.zzwlib.common;

public interface ICallback<T> {
    void callback(T t);
    void exception(Throwable e);
}
