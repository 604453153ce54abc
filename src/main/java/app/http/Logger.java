/*
 * Mirrors the android.util.Log methods d, e, i, v and w with the same arguments. Each call
 * forwards to Log only when Logging2.debug is true; otherwise the message is discarded and nothing
 * is written. Callers can log freely without checking the flag themselves.
 */
package app.http;

import android.util.Log;

import garleno.audio.Logging2;

public class Logger
{
    public static void d(String tag, String msg)
    {
        if (Logging2.debug)
        {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg)
    {
        if (Logging2.debug)
        {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg)
    {
        if (Logging2.debug)
        {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.i(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg)
    {
        if (Logging2.debug)
        {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg)
    {
        if (Logging2.debug)
        {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Unlike the other overloads, this one takes no message and logs only the Throwable, matching
     * Log.w(tag, tr).
     */
    public static void w(String tag, Throwable tr)
    {
        if (Logging2.debug)
        {
            Log.w(tag, tr);
        }
    }

}
