/*
 * Creates the request records that PushClient sends. obtain(String) stamps each record with the
 * current time in milliseconds and copies its integer "t" if present. It also writes the time back
 * into the JSON as "num", which the server echoes in its reply. Text that is not JSON is kept
 * unchanged, with no num and t 0. obtain() and recycle form a separate pool.
 */
package com.garleno.distributedpush.push;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息描述类 假池化技术
 */
public class PushMessage {

  public static synchronized PushMessage obtain(String msg) {
    PushMessage pushMessage = new PushMessage();
    pushMessage.millis = System.currentTimeMillis();
    try {
      JSONObject object = new JSONObject(msg);
      if (object.has("t")) pushMessage.t = object.getInt("t");
      object.put("num", pushMessage.millis);
      pushMessage.msg = object.toString();
    } catch (JSONException e) {
      e.printStackTrace();
      pushMessage.msg = msg;
    }
    return pushMessage;
  }

  private static final String TAG = "PushMessage";

  /**
   * Takes from the list's end, while recycle adds at its front; obtain(String) never draws from
   * this pool.
   */
  public static synchronized PushMessage obtain() {
    PushMessage pushMessage = null;
    if (recycleMsgs.size() > 0)
      pushMessage = recycleMsgs.removeLast();
    return pushMessage == null ? new PushMessage() : pushMessage;
  }

  /**
   * Clears every field so a reused message carries no old observer or result.
   */
  public static synchronized void recycle(PushMessage pushMessage) {
    if (pushMessage == null) return;
    pushMessage.t = 0;
    pushMessage.millis = 0;
    pushMessage.msg = null;
    pushMessage.success = false;
    pushMessage.observer = null;
    pushMessage.result = null;
    recycleMsgs.addFirst(pushMessage);
  }

  private static LinkedList<PushMessage> recycleMsgs = new LinkedList<>();
  /**
   * 消息标志
   */
  public int t;
  /**
   * 含有消息标志的字符串信息
   */
  public String msg;

  public long millis;
  @Deprecated
  public boolean success;
  /**
   * 消息发送情况处理
   */
  public IPushClient.PushObserver observer;

  public PushResult result;

}
