/*
 * Holds the outcome of one request: its type t, a success flag, optional text and an errorCode
 * from CODE, whose values run from 200 to 215 in declared order. Each Builder owns a single
 * PushResult, and its setters change it in place. build returns that same object, so calls made
 * after build still alter it. PushClient uses OK, 203, 204, 207, 208 and 209.
 */
package com.garleno.distributedpush.push;

public class PushResult {

  public interface CODE {
    int OK = 200;
    int SOCKET_EXCEPTION = 201;
    int SOCKET_TIMEOUT_EXCEPTION = 202;
    int CONNECT_EXCEPTION = 203;
    int IO_EXCEPTION = 204;
    int ERROR_ARGUEMENT_IP = 205;
    int ERROR_ARGUEMENT_PORT = 206;
    int ERROR_ARGUEMENT_ALIAS = 207;
    int ERROR_SERVER_RESPONSE = 208;
    int ERROR_ARGUEMENT_TOPICS = 209;
    int ERROR_NET = 210;
    int ERROR_SERVICE = 211;
    int ERROR_NO_SERVICE = 212;
    int PUSH_PAUSE = 213;
    int PUSH_BREAK = 214;
    int PUSH_RECONNECT_TRY = 215;
  }

  public static class Builder {
    public Builder type(int t) {
      pushResult.t = t;
      return this;
    }

    public Builder success(boolean success) {
      pushResult.success = success;
      return this;
    }

    public Builder msg(String msg) {
      pushResult.msg = msg;
      return this;
    }

    public Builder errorCode(int errorCode) {
      pushResult.errorCode = errorCode;
      return this;
    }

    public PushResult build() {
      return pushResult;
    }

    private PushResult pushResult = new PushResult();
  }

  public PushResult(int t, boolean success, String msg) {
    this.t = t;
    this.success = success;
    this.msg = msg;
  }

  public PushResult() {

  }

  public int t;
  public boolean success;
  public String msg;
  public int errorCode;

  /**
   * Example: t 3, success true, msg x and errorCode 200 give "t: 3, success: true, msg:
   * x,errorCode: 200".
   */
  public String toString() {
    return new StringBuilder().append("t: ")
        .append(t)
        .append(", success: ")
        .append(success)
        .append(", msg: ")
        .append(msg)
        .append(",errorCode: ")
        .append(errorCode)
        .toString();
  }
}
