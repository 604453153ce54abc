package com.torrovia.doorbellphone.net.body.request;

public class RCreatFeedback extends CommRequest {
    private String token;
    private String title;
    private String text;
    private int type;
    private String tel;
    private String attachment;

    public RCreatFeedback(String token, String title, String text, int type, String tel, String attachment) {
        this.token = token;
        this.title = title;
        this.text = text;
        this.type = type;
        this.tel = tel;
        this.attachment = attachment;
    }
}
