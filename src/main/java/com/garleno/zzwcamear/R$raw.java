/*
 * Four compile-time int constants; their values skip 2131623938, so none follows by offset.
 */
package com.garleno.zzwcamear;

public final class R$raw {
    public static final int alarmnoict = 2131623936;
    public static final int beep = 2131623937;
    public static final int client = 2131623939;
    public static final int client_v1 = 2131623940;
}
