/*
 * Holds one global, mutable debug flag that is off by default.
 */
package garleno.audio;

public  class Logging2 {
    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logging2.debug = debug;
    }
}
