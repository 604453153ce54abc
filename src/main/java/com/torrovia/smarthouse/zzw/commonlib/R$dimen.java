/*
 * Holds integer resource IDs for dimensions, with values rising in the same order as the names.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$dimen {

    public static final int emui_master_body_2 = 0x7f0700c5;

    public static final int emui_master_subtitle = 0x7f0700c6;

    public static final int margin_l = 0x7f0700e5;

    public static final int margin_m = 0x7f0700e7;

    public static final int margin_xs = 0x7f0700ea;
}
