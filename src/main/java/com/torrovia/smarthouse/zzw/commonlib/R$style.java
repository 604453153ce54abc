/*
 * Holds the single style resource ID, upsdkDlDialog, as a compile-time constant.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$style {

    public static final int upsdkDlDialog = 0x7f10019b;
}
