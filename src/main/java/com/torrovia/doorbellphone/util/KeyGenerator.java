package com.torrovia.doorbellphone.util;

import com.garleno.zzwlib.util.SM3;

/**
 * Offline door password: a numeric key of the given length that a door of the community (and
 * building, room) computes for the same hour, so it opens without the server. It is zzwlib's SM3
 * door key, the one CreatPasswdActivity and the BLE door key use.
 */
public class KeyGenerator {

    /** Key of this hour for the community, building and room ("" for all of them). */
    public static String getNowKey(String communityId, String buildNum, String roomNum, int length) throws Exception {
        return SM3.getNowKey(communityId, buildNum, roomNum, length);
    }
}
