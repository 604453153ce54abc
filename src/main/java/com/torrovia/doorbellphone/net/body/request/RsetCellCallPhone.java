/*
 * Request body holding a token, a cellId, an int state and a number String. state is stored
 * without any range check.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RsetCellCallPhone extends CommRequest {
    private String token;
    private String cellId;
    private int state;
    private String number;

    public RsetCellCallPhone(String token, String cellId, int state, String number) {
        this.token = token;
        this.cellId = cellId;
        this.state = state;
        this.number = number;
    }
}
