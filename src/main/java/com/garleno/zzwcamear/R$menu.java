/*
 * Declares one menu resource ID, main, as an inlined int constant.
 */
package com.garleno.zzwcamear;

public final class R$menu {
    public static final int main = 2131492864;
}
