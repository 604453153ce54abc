/*
 * Holds a community's id and name as strings. The accessor names keep the fields' spelling, so
 * callers must use getCommulity_id and getCommulity_name.
 */
package com.torrovia.doorbellphone.model;

/** A community of the registration list. */
public class CommunityInfo {
    private String commulity_id;
    private String commulity_name;

    public String getCommulity_id() {
        return commulity_id;
    }

    public void setCommulity_id(String commulity_id) {
        this.commulity_id = commulity_id;
    }

    public String getCommulity_name() {
        return commulity_name;
    }

    public void setCommulity_name(String commulity_name) {
        this.commulity_name = commulity_name;
    }
}
