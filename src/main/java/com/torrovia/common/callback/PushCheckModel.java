package com.torrovia.common.callback;

/**
 * A push already handled, as kept by the de-duplication tables (DbManager.checkPushData).
 */
public interface PushCheckModel {
    Long getPush_time();

    String getPush_jpush();

    String getMsg();

    void setPush_id(String push_id);

    void setPush_time(Long push_time);

    void setPush_jpush(String push_jpush);

    void setMsg(String msg);
}
