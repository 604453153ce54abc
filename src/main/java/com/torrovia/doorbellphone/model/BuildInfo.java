/*
 * Holds a building's id and display name as plain strings. Both stay null until they are set, and
 * nothing checks their values.
 */
package com.torrovia.doorbellphone.model;

/** A building of the registration list. */
public class BuildInfo {
    private String buildId;
    private String buildName;

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }
}
