/*
 * Request body holding a token, a fileName, an extension and an int type.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetUpToken extends CommRequest {
    /**
     * A matching pair for the extension and type parameters: passing both gives extension "jpg"
     * and type 1.
     */
    public static final String imgExtension = "jpg";
    public static final int imgType = 1;

    private String token;
    private String fileName;
    private String extension;
    private int type;

    public RGetUpToken(String token, String fileName, String extension, int type) {
        this.token = token;
        this.fileName = fileName;
        this.extension = extension;
        this.type = type;
    }
}
