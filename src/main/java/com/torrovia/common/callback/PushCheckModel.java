/*
 * Holds the fields shared by every de-duplication table entity: a row id, the push's id, its time,
 * a second push identifier and the message text, each behind a plain getter and setter pair. The
 * class is abstract, so only its subclasses are stored.
 */
package com.torrovia.common.callback;

/**
 * A push already handled, as kept by the de-duplication tables (DbManager.checkPushData); each
 * table's entity extends it.
 */
public abstract class PushCheckModel {
    private Long id;
    private String push_id;
    private Long push_time;
    private String push_jpush;
    private String msg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public Long getPush_time() {
        return push_time;
    }

    public void setPush_time(Long push_time) {
        this.push_time = push_time;
    }

    public String getPush_jpush() {
        return push_jpush;
    }

    public void setPush_jpush(String push_jpush) {
        this.push_jpush = push_jpush;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
