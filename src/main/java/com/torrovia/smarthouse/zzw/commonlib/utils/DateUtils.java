package com.torrovia.smarthouse.zzw.commonlib.utils;

import java.text.ParseException;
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

    /**
     * Compares two stamps of the form yyyyMMddHHmmss: 1 when the second is earlier than the first,
     * 2 when both are the same time, 3 when the second is later; 0 when one cannot be read.
     */
    public static int timeCompare(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            long a = format.parse(first).getTime();
            long b = format.parse(second).getTime();
            return b < a ? 1 : b == a ? 2 : 3;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
