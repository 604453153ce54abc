package com.torrovia.doorbellphone.model;

/** Constants of the legacy alarm-host (AppWeb) protocol. */
public class AppConstants {
    /** DES key of the AppWeb payloads (the product's own key is not in the tree: a placeholder). */
    public static final String productTag = "PRODUCT_TAG_PLACEHOLDER";
}
