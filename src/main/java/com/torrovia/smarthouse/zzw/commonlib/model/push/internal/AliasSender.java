/*
 * Contract for sending a message to another alias by name.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

public interface AliasSender {

    void push2OtherAlais(String aliasName, String message);

}
