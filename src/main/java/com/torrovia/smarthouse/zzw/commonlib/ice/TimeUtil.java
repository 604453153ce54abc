package com.torrovia.smarthouse.zzw.commonlib.ice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps as the app stores them. */
public class TimeUtil {
    /** Now as yyyyMMddHHmmss. */
    public static String getNowString2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
