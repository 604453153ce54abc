/*
 * Maps each XML resource name to its int id, from 0x7f120000 up to 0x7f120006, one per entry in
 * character order.
 */
package com.torrovia.smarthouse;

public final class R$xml {
    public static final int aid_list=0x7f120000;
    public static final int authenticator=0x7f120001;
    public static final int file_paths=0x7f120002;
    public static final int nfc_tech_filter=0x7f120003;
    public static final int preference_mainbox=0x7f120004;
    public static final int pri=0x7f120005;
    public static final int syncadapter=0x7f120006;
}
