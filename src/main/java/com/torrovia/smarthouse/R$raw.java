/*
 * Maps each raw resource name to its int id, starting at 0x7f0e0000 and rising by one in the
 * names' character order.
 */
package com.torrovia.smarthouse;

public final class R$raw {
    public static final int alarmnoict = 0x7f0e0000;
    public static final int beep = 0x7f0e0001;
    public static final int calling = 0x7f0e0002;
    public static final int client = 0x7f0e0003;
    public static final int client_v1 = 0x7f0e0004;
    public static final int dududu = 0x7f0e0005;
    public static final int mute = 0x7f0e0006;
}
