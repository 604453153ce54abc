package com.garleno.zzwlib;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * The uni-app native module of zzwlib (listed for the JS side as a uni plugin). The static
 * fields carry what JS set to the native parts that run without the module instance.
 */
public class ZLibModule extends UniModule {
    /** Set once the user agreed to the privacy terms (SmarthouseApplication.initPrivacy). */
    public static boolean isAgreePrivacy = false;
    /** Host and port of the own TCP push (ZPushClient). */
    public static String zpushServer;
    public static int zpushPort;
    /** Whether the keep-alive service runs while no activity is shown. */
    public static boolean keepLiveService = false;
}
