package com.torrovia.doorbellphone.net.body.request;

public class RSendFeedback extends CommRequest {
    private String token;
    private String title;
    private String content;
    private String fileId;
    private String fileName;
    private String fileMimeTye;

    public RSendFeedback(String token, String title, String content, String fileId, String fileName, String fileMimeTye) {
        this.token = token;
        this.title = title;
        this.content = content;
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileMimeTye = fileMimeTye;
    }
}
