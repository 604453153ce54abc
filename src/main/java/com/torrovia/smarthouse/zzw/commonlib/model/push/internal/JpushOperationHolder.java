/*
 * Holds the single JpushOperation built when this class first loads; create() returns it.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

class JpushOperationHolder {
    final static JpushOperation instance = new JpushOperation();
}
