/*
 * Pairs a community id with its services text, which is kept as a raw string and not parsed here.
 */
package com.torrovia.doorbellphone.model;

/** Entity of COMMUNITY_CONFIG_TAB: the services (JSON) of one community. */
public class CommunityConfig {
    /**
     * A boxed Long, so unlike an int it can be null.
     */
    private Long id;
    private String communityId;
    /**
     * Public as well as reachable through getServices and setServices, so other code can change it
     * without going through the setter.
     */
    public String services;

    public CommunityConfig() {
    }

    public CommunityConfig(Long id, String communityId, String services) {
        this.id = id;
        this.communityId = communityId;
        this.services = services;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }
}
