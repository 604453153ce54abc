/*
 * Holds fixed addresses: two API roots ending in a slash, used as Retrofit base URLs, and three
 * web page addresses.
 */
package com.torrovia.doorbellphone.net.constant;

public interface Constants {

    String BASEURL = "https://api.vendor.example/";
    String THIRDPARTY = "https://open.vendor.example/";
    String QA_URL = "http://web.vendor.example/mobile/qa";
    String QR_URL = "http://web.vendor.example/mobile/qr?data=";
    String QA_PUSH_URL = "http://web.vendor.example/mobile/pushguide";
}
