/*
 * Request body with a token, a faceImage and an optional faceToken.
 */
package com.torrovia.doorbellphone.net.body.request;

public class ROffLineFace extends CommRequest {
    private String token;
    private String faceImage;
    private String faceToken;

    public ROffLineFace(String token, String faceImage) {
        this.token = token;
        this.faceImage = faceImage;
    }

    /**
     * Here faceToken comes second and faceImage third, while the two-argument form takes faceImage
     * second. Both are Strings, so a mix-up compiles.
     */
    public ROffLineFace(String token, String faceToken, String faceImage) {
        this.token = token;
        this.faceToken = faceToken;
        this.faceImage = faceImage;
    }
}
