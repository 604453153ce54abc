package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle/CSJ ad SDK (vendor repository, not served); it has no ads: load type of a request.
 */
public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
