/*
 * Stand-in for the HMS game buoy SDK's SystemPropertyUtils: an int system property read through
 * android.os.SystemProperties (hidden API, reached by reflection), the default when it is absent.
 */
package com.huawei.appmarket.component.buoycircle.impl.util;

public class SystemPropertyUtils {
    public static int getSystemPropertiesInt(String key, int def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (Integer) c.getMethod("getInt", String.class, int.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
