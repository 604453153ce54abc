package com.torrovia.doorbellphone.util;

/**
 * Class initialization guarantees the single instance is created exactly once.
 */
class CommunityConfigHolder {

    // Loaded on the first call to CommunityConfigSaver.getInstance
    static final CommunityConfigSaver instance = new CommunityConfigSaver();

}
