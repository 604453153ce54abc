/*
 * Request body for binding a camera, with no setters; Gson writes each private field under its own
 * name into the JSON that bandAJBCamera posts, so renaming a field changes what is sent.
 */
package com.garleno.zzwcamera.net.body.request;

public class RBandAJBCamera {

    private String token;
    private String communityId;
    private String buildId;
    private String cellId;
    private String addressId;
    private String ipcId;
    private String password;
    private String requestId;

    public RBandAJBCamera(String token, String communityId, String buildId, String cellId, String addressId, String ipcId, String password, String requestId) {
        this.token = token;
        this.communityId = communityId;
        this.buildId = buildId;
        this.cellId = cellId;
        this.addressId = addressId;
        this.ipcId = ipcId;
        this.password = password;
        this.requestId = requestId;
    }
}
