/*
 * Request body of six String fields, stored unchecked by one constructor.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RBandQRAJBGateway extends CommRequest {
    private String token;
    private String qryInfoPwd;
    private String bandInfoName;
    private String qryUserId;
    private String cellId;
    private String roomId;

    /**
     * This constructor takes cellId before roomId, the reverse of RBandAJBGateway. Since all six
     * parameters are Strings, the compiler will not catch a swap.
     */
    public RBandQRAJBGateway(String token, String qryInfoPwd, String bandInfoName, String qryUserId, String cellId, String roomId) {
        this.token = token;
        this.qryInfoPwd = qryInfoPwd;
        this.bandInfoName = bandInfoName;
        this.qryUserId = qryUserId;
        this.cellId = cellId;
        this.roomId = roomId;
    }
}
