/*
 * Holds a string key constant for a persisted flag, shared as an interface field.
 */
package com.garleno.blelib.common;

public interface SharePreferenceKeyBLELib {
    /**
     * 服务是否被杀死
     */
    String san_is_kill = "SAN_IS_KILL";
}
