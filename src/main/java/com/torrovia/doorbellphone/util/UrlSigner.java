/*
 * Turns a base download URL for private storage into a signed, time-limited URL, using the fixed
 * access and secret key pair below.
 */
package com.torrovia.doorbellphone.util;

import com.qiniu.util.Auth;

public class UrlSigner {
    static private String appKey = "YOUR_ACCESS_KEY";
    static private String appSecret = "YOUR_SECRET_KEY";
    /**
     * 获取私有空间的真实下载地址（有效期一天）
     */
    public static String getRealUrl(String baseUrl) {
        Auth auth = Auth.create(appKey, appSecret);
        // 60*60*24 = 86400 seconds, so each signed URL stays valid for one day from the time it is
        // signed.
        String downloadUrl = auth.privateDownloadUrl(baseUrl, 60*60*24);
        return downloadUrl;
    }
}
