/*
 * Reads a community's stored service list and splits its bracketed text into trimmed names.
 */
package com.torrovia.doorbellphone.config;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.CommunityConfig;
import com.torrovia.doorbellphone.model.greendao.CommunityConfigTabDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The services (menus) a community offers, as stored by CommunityConfigSaver ("[a, b, c]").
 */
public class MenuConfig {

    /** The stored services of this community; empty when none are stored. */
    public static List<String> CommunityConfig(String communityId) {
        // unique() returns null when no row has this community id, and parse turns that into an
        // empty list.
        CommunityConfig config = APP.getDaoSession().getCommunityConfigTabDao().queryBuilder()
                .where(CommunityConfigTabDao.Properties.CommunityId.eq(communityId)).build().forCurrentThread().unique();
        return parse(config == null ? null : config.services);
    }

    /**
     * Strips one leading "[" and one trailing "]", splits on commas and drops blank items. For
     * example, "[a, b, c]" gives [a, b, c], "[]" and null give an empty list, and "a,,b" gives [a,
     * b].
     */
    public static List<String> parse(String services) {
        List<String> list = new ArrayList<>();
        if (services == null) {
            return list;
        }
        String trimmed = services.trim();
        if (trimmed.startsWith("[")) {
            trimmed = trimmed.substring(1);
        }
        if (trimmed.endsWith("]")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        for (String item : trimmed.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
