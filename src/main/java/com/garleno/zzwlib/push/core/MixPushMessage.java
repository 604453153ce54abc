/*
 * Plain data holder that providers fill through the setters and the app's receivers read. Each
 * field stays null or false until its setter is called.
 */
package com.garleno.zzwlib.push.core;

/**
 * One message from a vendor channel, in the form the app's receivers read.
 */
public class MixPushMessage {
    private String title;
    private String description;
    private String platform;
    private String payload;
    /**
     * Defaults to false until a provider sets it.
     */
    private boolean passThrough;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }
}
