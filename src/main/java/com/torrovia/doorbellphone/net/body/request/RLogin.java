/*
 * Carries login fields plus the inherited requestId. It has no getters, so its private fields can
 * be read from outside only through reflection.
 */
package com.torrovia.doorbellphone.net.body.request;

import java.util.List;

public class RLogin extends CommRequest{
    private String phone;
    private String password;
    private String num;
    private List IMEI;

    public RLogin(String phone,String password,String num,List list){
        this.phone = phone;
        this.password = password;
        this.num = num;
        this.IMEI = list;
    }
}
