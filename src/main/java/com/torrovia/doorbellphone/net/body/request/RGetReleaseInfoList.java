/*
 * Request body holding a token, a range array, an int type, and page and size.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetReleaseInfoList extends CommRequest {
    /**
     * Int codes 1 to 4 that fit type. The constructor stores any int, not only these codes.
     */
    public static final int COMMUNITY_NOTIC = 1;
    public static final int DOORBELL_BANNER_NEWS = 2;
    public static final int DISCOVERY_BANNER_NEWS = 3;
    public static final int DISCOVERY_COMMON = 4;
    /** Banner items fetched at once. */
    public static final int PAGE_NUM = 5;

    private String token;
    /**
     * The caller's array is kept, not copied.
     */
    private String[] range;
    private int type;
    private int page;
    private int size;

    public RGetReleaseInfoList(String token, String[] range, int type, int page, int size) {
        this.token = token;
        this.range = range;
        this.type = type;
        this.page = page;
        this.size = size;
    }
}
