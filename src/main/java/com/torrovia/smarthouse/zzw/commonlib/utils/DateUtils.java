package com.torrovia.smarthouse.zzw.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps as the door units read them.
 */
public class DateUtils {

    /** The current local time as yyyyMMddHHmmss, e.g. 20240105093015. */
    public static String getNowString2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
