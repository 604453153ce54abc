/*
 * Two loading modes, PROGRESS and ENDLESS, for callers to choose between.
 */
package com.torrovia.doorbellphone.diywidget;

public enum LoadingType {
    PROGRESS, ENDLESS;
}
