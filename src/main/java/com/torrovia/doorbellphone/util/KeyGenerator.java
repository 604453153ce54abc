package com.torrovia.doorbellphone.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Offline door password: a numeric key of the given length that a door of the community (and
 * building, room) computes for the same hour, so it opens without the server.
 */
public class KeyGenerator {

    /** Key of this hour for the community, building and room ("" for all of them). */
    public static String getNowKey(String communityId, String buildNum, String roomNum, int length) throws Exception {
        String hour = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
        return getKey(communityId, buildNum, roomNum, hour, length);
    }

    public static String getKey(String communityId, String buildNum, String roomNum, String hour, int length) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((communityId + "|" + buildNum + "|" + roomNum + "|" + hour).getBytes(StandardCharsets.UTF_8));
        StringBuilder key = new StringBuilder();
        for (int i = 0; key.length() < length; i++) {
            key.append((hash[i % hash.length] & 0xff) % 10);
        }
        return key.toString();
    }
}
