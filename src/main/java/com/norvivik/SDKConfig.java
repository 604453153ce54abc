/*
 * Holds one global vendor selection and maps it to identifier strings. setFactory changes the
 * static field that the credential getters and getFactoryID read, starting from Norvivik. Only
 * BJDZ gives non-empty credential strings; every other constant yields "". getFactoryIDByFactory
 * turns any constant into its lowercase short id, with Undefined giving "".
 */
package com.norvivik;

class SDKConfig {
    public enum Factory {
        Undefined,
        Norvivik,
        BJDZ,
        CQLD,
        CJZSGC,
        AJBDYF,
        CQZXKJ,
        JYLY,
        SJT,
        YT,
    }

    private static Factory factory = Factory.Norvivik;

    /**
     * Passing null makes later getters throw NullPointerException, since switching on a null enum
     * throws.
     */
    public static void setFactory(Factory factory) { SDKConfig.factory = factory; }

    public static String getFactoryAuthID() {
        switch (factory) {
            case Undefined:
            case Norvivik:
                return "";
            case BJDZ:
                return "YOUR_FACTORY_AUTH_ID";
        }

        // Reached by every constant other than Undefined, Norvivik and BJDZ, e.g. CQLD returns ""
        // here.
        return "";
    }

    public static String getFactoryUserClientID() {
        switch (factory) {
            case Undefined:
            case Norvivik:
                return "";
            case BJDZ:
                return "YOUR_FACTORY_USER_CLIENT_ID";
        }

        return "";
    }

    public static String getFactoryServerClientID() {
        switch (factory) {
            case Undefined:
            case Norvivik:
                return "";
            case BJDZ:
                return "YOUR_FACTORY_SERVER_CLIENT_ID";
        }

        return "";
    }

    public static String getFactoryIDByFactory(Factory factory) {
        switch (factory) {
            case Undefined: return "";
            case Norvivik: return "norvivik";
            case BJDZ: return "bjdz";
            case CQLD: return "cqld";
            case CJZSGC: return "cjzsgc";
            case AJBDYF: return "ajbdyf";
            case CQZXKJ: return "cqzxkj";
            case JYLY: return "jyly";
            case SJT: return "sjt";
            case YT: return "yt";

            // No current constant reaches this; it covers constants added to the enum later.
            default:
                return "norvivik";
        }
    }

    public static String getFactoryID() {
        return getFactoryIDByFactory(factory);
    }

}
