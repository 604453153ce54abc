/*
 * Keeps one TCP connection to a push server and exchanges newline-terminated JSON lines over it.
 * Public methods build requests, which PushMessage.obtain stamps with a "num", and post them to a
 * worker Handler on the engine's looper. That handler connects, writes or disconnects, one message
 * at a time. After a connect, a reader thread matches each reply to its pending request in
 * msgQueue by that num, and a heartbeat thread writes the alias message every heartbeatFrequency
 * milliseconds. Results, pushes and state changes pass through a main-looper Handler to the
 * request's observer or to the listener, and startConnect must run first because it creates both
 * handlers.
 */
package com.garleno.distributedpush.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.garleno.distributedpush.core.Info;
import com.garleno.distributedpush.engine.PushEngine;
import com.garleno.distributedpush.utils.LogUtil;
import com.garleno.distributedpush.utils.SP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushClient {

  private static final String TAG = "PushClient";

  /**
   * 连接服务
   */
  boolean isConnected;

  /**
   * 推送服务器ip
   */
  private String pushServerIp;
  /**
   * 推送服务器端口
   */
  private int pushServerPort;

  /**
   * 推送服务器套接字
   */
  private Socket pushSocket;

  /**
   * 推送服务器发送流
   */
  private OutputStream pushOs;

  /**
   * 推送服务器字符串接收流
   */
  BufferedReader pushReader;

  /**
   * 推送服务器接收流
   */
  private InputStream pushIs;
  /**
   * 心跳包发送间隔，毫秒
   */
  long heartbeatFrequency = 1000 * 60;
  /**
   * 用于注册的别名
   */
  private String alias;
  /**
   * 需要订阅的主题
   */
  private LinkedList<String> topics = new LinkedList<>();
  /**
   * 推送连接状态改变监听
   */
  PushClient.OnPushListener listener;

  /**
   * 推送服务成功返回存储标志
   */
  private static final String PUSH_SUCCESS_KEY = "成功";
  /**
   * 接收发送cmd信息线程
   */
  private Runnable readRunnable = new Runnable() {
    @Override
    public void run() {
      // 接收并处理推送服务器所发送的心跳包
      String line;
      // The outer loop repeats only after a JSONException, so a line that is not valid JSON is
      // skipped and reading resumes; every other exception, including end of stream, ends the
      // thread.
      while (isConnected) {
        try {
          // readLine blocks until the server sends a full line and returns null at end of stream.
          while ((line = pushReader.readLine()) != null) {
            LogUtil.e(TAG, "--from server: " + line);
            handleReadMsg(line);
          }
          // null: the server closed the connection
          throw new IOException("push server closed the connection");
        } catch (Exception e) {
          LogUtil.e(TAG, "run: throw ex:" + e);
          if (e instanceof JSONException) continue;
          // Closes the streams and socket and posts MAIN_CONNECT_CHANGED, so the listener learns
          // that the connection dropped.
          clearConnectAndReback();
          break;
        }
      }
    }
  };

  /**
   * Cleared by connectPushServer before it starts a heartbeat thread and by a failed heartbeat
   * write; the heartbeat thread sets it true when it starts.
   */
  boolean heartbeatFlag = false;

  /**
   * True while a heartbeat thread's run method is between its start and its exit; replaceAllTopics
   * and isNeedReconnect check it together with heartbeatFlag.
   */
  boolean isSendHeartbeat = false;

  static int count;

  /**
   * A null alias is replaced by "test" on the field itself, so later heartbeats keep sending it.
   * quote escapes the alias, so alias ab gives {"t":1,"alias":"ab"}.
   */
  final String getHeartMsg() {
    if (alias == null) {
      alias = "test";
    }
    StringBuilder heartMsg = new StringBuilder();
    heartMsg.append("{\"t\":1,");
    heartMsg.append("\"alias\":");
    heartMsg.append(JSONObject.quote(alias));
    heartMsg.append("}");
    return heartMsg.toString();
  }

  /**
   * 发送心跳 线程
   */
  private Runnable heartbeatRunnable = new Runnable() {
    @Override
    public void run() {
      isSendHeartbeat = true;
      heartbeatFlag = true;
      while (heartbeatFlag && isConnected) {
        // The heartbeat goes through the String overload, so it carries no num and no reply to it
        // is matched in msgQueue; a failed write ends the loop and tears the connection down.
        if (!sendMsg(getHeartMsg())) {
          heartbeatFlag = false;
          clearConnectAndReback();
          break;
        }
        // setHeartbeatFrequency rejects negative values, so this sleeps zero or more milliseconds.
        SystemClock.sleep(heartbeatFrequency);
      }
      isSendHeartbeat = false;
    }
  };

  /**
   * 处理接收到的数据
   */
  final void handleReadMsg(String line) throws JSONException {
    // A line that is not JSON or has no integer "t" throws here, and the reader loop skips it.
    JSONObject reback = new JSONObject(line);
    int t = reback.getInt("t");
    // A reply carrying "num" is taken out of msgQueue, and an unknown num is ignored; only a line
    // without num and with t 5 is treated as a server push.
    if (reback.has("num")) {
      long aLong = reback.getLong("num");
      PushMessage pushMessage;
      // Locked because the worker thread adds entries while this runs on the reader thread.
      synchronized (msgQueue) { pushMessage = msgQueue.remove(aLong); }
      if (pushMessage != null) handleRebackMsg(reback, pushMessage);
    }else if(t == 5){
      handlePushMsg(reback);
    }
  }
  /**
   * 处理后台推送消息
   */
  private void handlePushMsg(JSONObject pushReback) throws JSONException {
    // A missing "msg" throws before the acknowledgement below, so no ack is sent for that push.
    String msg = pushReback.getString("msg");
    // 放入handler中处理
    if (isPushMsgCanBeDiapatch(pushReback)) {
      mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_PUSH, msg));
    }
    // 发送反馈消息给服务器
    StringBuilder builder = new StringBuilder();
    builder.append("{\"t\":");
    // The ack negates the push type, so t 5 with mid 9 gives {"t":-5,"mid":9}.
    builder.append(-pushReback.getInt("t"));
    builder.append(",\"mid\":");
    builder.append(pushReback.getLong("mid"));
    builder.append("}");
    // Written untracked, so any reply to the ack reaches no observer.
    sendMsg(builder.toString());

  }
  /**
   * 是否可以进行分发
   */
  private boolean isPushMsgCanBeDiapatch(JSONObject pushReback) {
    // The "msg" string holds JSON whose "ex" string holds more JSON with the id "i". Only the last
    // id is stored under "pm_id", so only a push repeating the id just before it is dropped. Any
    // parse failure, or an empty id, lets the push through without storing anything.
    try {
      String msg = pushReback.getString("msg");
      JSONObject msgJson = new JSONObject(msg);
      String ex = msgJson.getString("ex");
      JSONObject exJson = new JSONObject(ex);
      String id = exJson.getString("i");
      if (!TextUtils.isEmpty(id)) {
        String storedId = SP.getString("pm_id", null);
        if (id.equals(storedId)) {
          return false;
        }else {
          SP.putString("pm_id", id);
        }
      }
    } catch (Exception e) {
      return true;
    }
    return true;
  }
  /**
   * 处理推送服务器返回的数据
   */
  private void handleRebackMsg(JSONObject reback, PushMessage pushMessage)
      throws JSONException {

    String msg = null;
    int errorCode = PushResult.CODE.OK;
    boolean back_success = true;

    // A reply with t 0 is an error; any other t counts as success.
    int back_t = reback.getInt("t");
    int request_t = pushMessage.t;
    if (back_t != 0) {
      try {
        switch (request_t) {
          // On a successful alias request, the alias that was sent is stored under "key_alias",
          // except the "test" placeholder.
          case 1:
            JSONObject heartObject = new JSONObject(pushMessage.msg);
            if (heartObject.has("alias")) {
              String new_alias = heartObject.getString("alias");
              if (!"test".equals(new_alias)) {
                SP.putString("key_alias", new_alias);
              }
            }
            break;
          case 2:
            // The topic list that was sent, not one echoed by the server, is stored under
            // "key_topics"; this local array hides the topics field.
            JSONObject jsonObject = new JSONObject(pushMessage.msg);
            String[] topics;
            if (jsonObject.has("topic")) {
              topics = jsonStrArr2StringArr(jsonObject.getJSONArray("topic"));
              SP.putStringArr("key_topics", topics);
            }
            break;
          case 3:
            // For topic queries and offline pulls, the reply's "topic" or "msg" field becomes the
            // result text; type 6 is only logged.
            msg = reback.getString("topic");
            break;
          case 4:
            msg = reback.getString("msg");
            break;
          case 6:
            LogUtil.e(TAG, "push success: " + reback.toString());
            break;
          default:
            break;
        }
      } catch (JSONException e) {
        // A missing field then gives success false while errorCode stays OK.
        back_success = false;
      }
    } else {
      back_success = false;
      // Error codes by request type: alias request 1 gives 207, topics request 2 gives 209, and
      // anything else gives 208.
      switch (request_t) {
        case 1:
          errorCode = PushResult.CODE.ERROR_ARGUEMENT_ALIAS;
          break;
        case 2:
          errorCode = PushResult.CODE.ERROR_ARGUEMENT_TOPICS;
          break;
        default:
          errorCode = PushResult.CODE.ERROR_SERVER_RESPONSE;
          break;
      }
      try {
        // The server's "error" text is optional; without it msg stays null.
        msg = reback.getString("error");
      } catch (JSONException e) {
        // 服务器未返回错误说明
      }
    }
    // The result is attached to the request itself, and MAIN_REBACK later hands it to that
    // request's observer.
    pushMessage.result = new PushResult.Builder()
        .type(request_t)
        .success(back_success)
        .msg(msg)
        .errorCode(errorCode)
        .build();
    mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, pushMessage));
  }

  /**
   * 发送消息处理handler用于处理消息在工作线程交给服务器
   */
  private WorkerHandler workerHandler;
  /**
   * 将在工作线程处理得到的消息转到主线程中
   */
  private MainHandler mainHandler;

  /**
   * Runs on the worker thread and blocks it while connecting. The initial message, the alias
   * heartbeat from startConnect, is written through the tracked path so its reply reaches the
   * observer; on failure the observer gets CONNECT_EXCEPTION instead. MAIN_INIT is posted in both
   * cases, carrying the exception or null.
   */
  final void connectPushServer(PushMessage pushMessage) {
    LogUtil.e(TAG, "connectPushServer: " + pushServerIp + ", port" + pushServerPort);

    Exception exp = null;
    try {
      // Blocks until the TCP connect completes or throws.
      pushSocket = new Socket(pushServerIp, pushServerPort);
      pushSocket.setTcpNoDelay(true);
      pushSocket.setKeepAlive(true);
      pushSocket.setReceiveBufferSize(1024);
      // InputStreamReader without a charset uses the platform default, which on Android is UTF-8,
      // matching the UTF-8 writes in sendMsg.
      pushReader = new BufferedReader(new InputStreamReader(pushSocket.getInputStream()));
      // isConnected is set before the two threads start, since both of their loops end at once
      // while it is false.
      pushOs = pushSocket.getOutputStream();
      // 标记已连接
      isConnected = true;
      // 标记心跳线程停止
      heartbeatFlag = false;
      // 开启读线程
      new Thread(readRunnable, "readRunnable").start();
      // 开启心跳线程
      new Thread(heartbeatRunnable,"heartbeatRunnable").start();
      // 用于同步发送心跳包
      sendMsg(pushMessage);
    } catch (Exception e) {
      // An exception thrown after isConnected was set also lands here, so isConnected is reset and
      // the partial connection is released below.
      exp = e;
      Log.e(TAG,"连接出现异常,e" + exp);
      isConnected = false;
    }
    if (!isConnected && exp != null) {
      pushMessage.result = new PushResult.Builder()
          .type(pushMessage.t)
          .success(false)
          .msg(null)
          .errorCode(PushResult.CODE.CONNECT_EXCEPTION)
          .build();
      mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, pushMessage));
    }
    // onInit reads isConnected when the message is handled, not when it is posted.
    mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_INIT, exp));
    // A failed connect releases the connection but keeps the listener, so onInit still reaches it.
    if (!isConnected) disconnectPushServer(false);

  }

  /**
   * 清理资源，释放连接回归初始状态
   */
  final void clearConnectAndReback() {
    // Passes false so the listener survives and still receives the state change.
    disconnectPushServer(false);
    // mainHandler is null after releaseHandlers, and in that case nothing is reported.
    if (mainHandler != null) {
      // 通知链接状态发生了变化
      mainHandler.sendMessage(
          Message.obtain(mainHandler, MainHandler.MAIN_CONNECT_CHANGED, null));
    }
  }

  /**
   * isConnected is cleared first so the reader and heartbeat loops stop. Closing the socket makes
   * a readLine blocked in the reader thread throw, and that thread then calls
   * clearConnectAndReback; after WORKER_DISCONNECT the listener is already null, so that report
   * reaches no one. Close errors are ignored and each field is nulled, so sendMsg then returns
   * false.
   */
  final void disconnectPushServer(boolean cleanListener) {

    // 标记未连接状态
    isConnected = false;
    if (cleanListener)
      listener = null;

    if (pushOs != null) {
      try {
        pushOs.close();
      } catch (IOException e) {
      }
      pushOs = null;
    }
    if (pushReader != null) {
      try {
        pushReader.close();
      } catch (IOException e) {
      }
      pushReader = null;
    }
    if (pushSocket != null) {
      try {
        pushSocket.close();
      } catch (IOException e) {
      }
      pushSocket = null;
    }
  }

  /**
   * 初始化
   */
  private void init() {
    // Each call builds new handlers: the worker handler runs on the engine's looper, and results
    // go to the main looper.
    workerHandler = new WorkerHandler(this, PushEngine.getWorkerLooper());
    mainHandler = new MainHandler(this, Looper.getMainLooper());
  }

  /**
   * 释放内存中两个handler
   */
  public void releaseHandlers() {
    // Pending results are discarded; the worker still sends what was queued (a disconnect queued
    // just before goes out). The send methods need startConnect again before they can post.
    if (workerHandler != null) {
      workerHandler = null;
    }
    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
  }

  /**
   * 构造器
   *
   * @param pushServerIp 推送服务器Ip地址,详见推送服务器配置
   * @param pushServerPort 推送服务器端口号
   * @param alias 用户注册名称 用于多人并发使用可以不同名称使用，名称不需要固定
   */
  PushClient(String pushServerIp,int pushServerPort,String alias) {
    // The nested Builder calls this; the connection is opened later, by startConnect.
    this.pushServerIp = pushServerIp;
    this.pushServerPort = pushServerPort;
    this.alias = alias;
  }

  public void setAlias(String alias,IPushClient.PushObserver pushObserver) {
    // The field changes first, so the heartbeat thread sends the new alias from its next beat.
    // workerHandler is set by startConnect and cleared by releaseHandlers.
    this.alias = alias;
    PushMessage pushMessage = PushMessage.obtain(getHeartMsg());
    pushMessage.observer = pushObserver;
    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, pushMessage));
  }

  /**
   * 推荐使用该种方式启动服务，增加了消息回执，让开发人员更加了解服务器状态与心跳包发送状态同时在工作线程进行连接服务
   */
  public void startConnect(IPushClient.PushObserver pushObserver) {
    // init handlers
    init();
    // create heart msg
    PushMessage msg = PushMessage.obtain(getHeartMsg());
    // A null observer is allowed; MAIN_REBACK then skips the callback.
    msg.observer = pushObserver;
    // start work thread to connect server
    Log.d(TAG,"prepare start connect");
    // The connect runs on the worker looper, so sends queued after it wait until it finishes.
    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_CONNECT_SERVER, msg));
  }

  /**
   * 设置心跳包发送频率
   */
  public void setHeartbeatFrequency(long frequency) {
    // Negative values are ignored; zero is accepted.
    if (frequency < 0) return;
    heartbeatFrequency = frequency;
  }

  /**
   * 查询当前连接状态
   */
  public boolean isConnected() {
    return isConnected;
  }

  /**
   * 设置订阅信息
   */
  public void replaceAllTopics(final String[] tops, final Info info,
      final IPushClient.PushObserver pushObserver) {

    // tops must not be null. Example: tops a and b with community c and name n give
    // {"t":2,"topic":["a","b"],"info":{"communityId":"c","name":"n"}}; info is left out when it is
    // null or either field is an empty string.
    final int length = tops.length;
    StringBuilder topicStr = new StringBuilder();
    topicStr.append("{\"t\":2,\"topic\":[");
    for (int i = 0; i < length; i++) {
      if (i > 0) {
        topicStr.append(",");
      }
      topicStr.append(JSONObject.quote(tops[i]));
    }
    topicStr.append("]");

    if (info != null && !"".equals(info.getCommunityId()) && !"".equals(info.getDeviceName())) {
      topicStr.append(",\"info\":{\"communityId\":")
          .append(JSONObject.quote(info.getCommunityId()))
          .append(",\"name\":")
          .append(JSONObject.quote(info.getDeviceName()))
          .append("}");
    }

    topicStr.append("}");
    PushMessage pushMessage = PushMessage.obtain(topicStr.toString());
    pushMessage.observer = pushObserver;
    // 仅在心跳线程运行时发送
    if (isSendHeartbeat && heartbeatFlag) {
      workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG,
          pushMessage));
    }

  }

  /**
   * 将回执消息转到主线程
   */
  public void sendRebackMsg(PushMessage pushMessage) {
    // Used by sendMsg(PushMessage) to report a failed write.
    mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, pushMessage));
  }

  /**
   * 获取已订阅的主题
   */
  public void getTopics(IPushClient.PushObserver pushObserver) {
    //请求用于获取已订阅主题
    PushMessage pushMessage = PushMessage.obtain("{\"t\":3}");
    // The reply's "topic" field becomes the result text for this type 3 request.
    pushMessage.observer = pushObserver;

    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG,
        pushMessage));
  }

  /**
   * 获取离线消息
   */
  public void pullMsg(IPushClient.PushObserver pushObserver) {
    //请求用于获取离线消息
    PushMessage pushMessage = PushMessage.obtain("{\"t\":4}");
    // The reply's "msg" field becomes the result text for this type 4 request.
    pushMessage.observer = pushObserver;

    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG,
        pushMessage));
    // 请求结果在MainHandler的handleMessage中
  }

  /**
   * 推送信息到指定主题
   *
   * @param topics 指定主题 数组如果为单一主题指定字符串数组包含一个元素即可
   * @param msg 要发送的字符串信息，建议使用json数据格式
   * @param ttl 消息存活时间
   */
  public void pushMsgToTopics(String[] topics, String msg, int ttl, final IPushClient.PushObserver pushObserver) {
    // A null topics array returns without any callback. Example: topic x, msg hi and ttl 60 give
    // {"method":"publish","topic":["x"],"msg":"hi","t":6,"opts":{"time_to_live":60}}, to which
    // obtain adds num.
    if (topics == null) return;
    StringBuilder msgBuilder = new StringBuilder();
    msgBuilder.append("{\"method\":\"publish\",\"topic\":");
    msgBuilder.append(stringArr2JsonArr(topics));
    msgBuilder.append(",\"msg\":");
    msgBuilder.append(JSONObject.quote(msg));
    msgBuilder.append(",\"t\":");
    msgBuilder.append(6);
    msgBuilder.append(",\"opts\":{\"time_to_live\":");
    msgBuilder.append(ttl);
    msgBuilder.append("}}");
    PushMessage pushMessage = PushMessage.obtain(msgBuilder.toString());
    pushMessage.observer = pushObserver;
    LogUtil.e(TAG, "pushMsgToTopics: " + pushMessage.msg);
    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG,
        pushMessage));
    // 请求结果在MainHandler的handleMessage中
  }

  /**
   * 推送信息到指定别名
   *
   * @param alias 指定别名 数组如果为单一别名指定字符串数组包含一个元素即可
   * @param msg 要发送的字符串信息，建议使用json数据格式
   * @param ttl 消息存活时间
   */
  public void pushMsgToAlias(final String[] alias, String msg, int ttl,
      final IPushClient.PushObserver pushObserver) {
    if (alias == null) return;
    // Every double quote in msg becomes a single quote before quoting, so a payload {"a":1}
    // arrives as {'a':1}; msg must not be null.
    msg = msg.replaceAll("\"", "\'");
    StringBuilder msgBuilder = new StringBuilder();
    msgBuilder.append("{\"method\":\"publish_to_alias\",\"alias\":");
    msgBuilder.append(stringArr2JsonArr(alias));
    msgBuilder.append(",\"msg\":");
    msgBuilder.append(JSONObject.quote(msg));
    msgBuilder.append(",\"t\":");
    msgBuilder.append(6);
    msgBuilder.append(",\"opts\":{\"time_to_live\":");
    msgBuilder.append(ttl);
    msgBuilder.append("}}");
    PushMessage pushMessage = PushMessage.obtain(msgBuilder.toString());
    pushMessage.observer = pushObserver;
    LogUtil.e(TAG, "pushMsgToAlias: " + pushMessage.msg);
    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG,
        pushMessage));
    // 请求结果在MainHandler的handleMessage中
  }

  /**
   * 断开connect,用于异常处理
   */
  public void disconnect() {
    // Does nothing before startConnect or after releaseHandlers. The disconnect is queued behind
    // earlier sends and also clears the listener.
    if (workerHandler == null)return;
    workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_DISCONNECT));
  }

  /**
   * 用于最本质的发送数据实现数据发送
   * @return 是否发送成功
   */
  private synchronized boolean sendMsg(String msg) {

    // synchronized keeps the reader, heartbeat and worker threads from mixing bytes of different
    // lines. The appended newline separates lines, the same framing readLine uses on the receiving
    // side.
    LogUtil.e(TAG, "sendMsg——heart: " + msg);
    msg = msg + "\n";
    // Read once into a local, so a concurrent disconnect that nulls the field cannot cause a null
    // dereference after the check; a closed stream makes the write fail instead.
    OutputStream os = pushOs;
    if (os == null) return false;
    try {
      // UnsupportedEncodingException is an IOException, so any encoding or write error returns
      // false.
      os.write(msg.getBytes("UTF-8"));
      os.flush();
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * 将PushMessage缓存在队列中等候服务器返回的结果
   */
  private LinkedHashMap<Long, PushMessage> msgQueue = new LinkedHashMap<>();
  private Map<Runnable,Boolean> heartbeatQueue = new HashMap<>();
  /**
   * Entries are keyed by millis, so two requests obtained in the same millisecond share one entry
   * and the later replaces the earlier. An entry leaves the map only when a reply with its num
   * arrives or its write fails.
   */
  private synchronized void sendMsg(PushMessage pushMessage) {
    // 加入到缓存中等待服务器返回 (before writing: the reply can arrive before the write returns)
    synchronized (msgQueue) { msgQueue.put(pushMessage.millis, pushMessage); }
    boolean success = sendMsg(pushMessage.msg);
    if (success) {
      LogUtil.e(TAG, "sendMsg: " + pushMessage.msg);
    } else {
      // Removed so a failed request is never matched later; its observer gets IO_EXCEPTION
      // instead.
      synchronized (msgQueue) { msgQueue.remove(pushMessage.millis); }
      pushMessage.result = new PushResult.Builder()
          .type(pushMessage.t)
          .msg(null)
          .success(false)
          .errorCode(PushResult.CODE.IO_EXCEPTION)
          .build();
      sendRebackMsg(pushMessage);
    }
  }

  /**
   * 处理副线程中的信息
   */
  static class WorkerHandler extends Handler {

    /**
     * A weak reference, so queued messages do not keep the client alive; once the client is
     * collected, messages are dropped below.
     */
    private WeakReference<PushClient> clientRef;

    WorkerHandler(PushClient client, Looper looper) {
      super(looper);
      clientRef = new WeakReference<>(client);
    }

    /**
     * 连接服务器
     */
    static final int WORKER_CONNECT_SERVER = -1;
    /**
     * 发送信息
     */
    static final int WORKER_SEND_MSG = -2;
    /**
     * 订阅主题
     */
    static final int WORKER_REGISTER_TOPICS = -3;
    /**
     * 断开连接
     */
    static final int WORKER_DISCONNECT = -4;

    @Override
    public void handleMessage(Message msg) {

      PushClient client = clientRef.get();
      if (client == null) return;

      // The looper handles one message at a time, so a connect finishes before any later send
      // runs.
      switch (msg.what) {

        case WORKER_CONNECT_SERVER:
          client.connectPushServer((PushMessage) msg.obj);
          break;
        case WORKER_SEND_MSG:
          if (msg.obj instanceof PushMessage) {
            // PushMessage objects are tracked for a reply; plain strings are written without
            // tracking.
            client.sendMsg((PushMessage) msg.obj);
          } else if (msg.obj instanceof String) {
            client.sendMsg((String) msg.obj);
          }
          break;
        case WORKER_REGISTER_TOPICS:
          // The cast is unchecked; obj must be a List of strings.
          client.registerTopic((List<String>) msg.obj);
          break;
        case WORKER_DISCONNECT:
          // Unlike a failure, an explicit disconnect also clears the listener.
          client.disconnectPushServer(true);
          break;
      }

    }
  }

  /**
   * 发送订阅信息
   */
  final void registerTopic(List<String> top) {
    // Sent with no observer and no info, so its result is posted but reaches nobody.
    StringBuilder topicStr = new StringBuilder();
    final int length = top.size();
    topicStr.append("{\"t\":2,\"topic\":[");
    for (int i = 0; i < length; i++) {
      if (i > 0) {
        topicStr.append(",");
      }
      topicStr.append(JSONObject.quote(top.get(i)));
    }
    topicStr.append("]}");
    sendMsg(PushMessage.obtain(topicStr.toString()));
  }

  /**
   * 处理反馈给主线程中的信息
   */
  static class MainHandler extends Handler {

    /**
     * Holds the client weakly, as WorkerHandler does; callbacks run on the main looper.
     */
    private WeakReference<PushClient> clientRef;

    MainHandler(PushClient client, Looper mainLooper) {
      super(mainLooper);
      clientRef = new WeakReference<>(client);
    }

    /**
     * 连接状态改变
     */
    static final int MAIN_CONNECT_CHANGED = 1;
    /**
     * 得到推送信息
     */
    static final int MAIN_PUSH = 2;
    /**
     * 连接初始化结果
     */
    static final int MAIN_INIT = 3;
    /**
     * 服务器回执
     */
    static final int MAIN_REBACK = 4;
    /**
     * 发送失败
     */
    static final int MAIN_FAIL = 5;

    @Override
    public void handleMessage(Message msg) {

      PushClient client = clientRef.get();
      if (client == null) return;

      switch (msg.what) {

        case MAIN_CONNECT_CHANGED:
          // The state is read when the message is handled; MAIN_CONNECT_CHANGED is posted only
          // with a null obj, so exp is null here.
          if (client.listener != null)
            client.listener.onConnectStateChanged(client.isConnected(), (Throwable) msg.obj);
          break;
        case MAIN_PUSH:
          if (client.listener != null) client.listener.onPushArrive((String) msg.obj);
          break;
        case MAIN_INIT:
          if (client.listener != null)
            client.listener.onInit(client.isConnected, (Throwable) msg.obj);
          break;
        case MAIN_REBACK:
          // The observer receives the result set on the request; the PushMessage is not recycled.
          if (!(msg.obj instanceof PushMessage)) break;
          PushMessage pushMessage = (PushMessage) msg.obj;
          PushResult pushResult = pushMessage.result;
          if (pushMessage.observer != null) {
            pushMessage.observer.onReback(pushResult);
          }
          break;
      }
    }
  }

  /**
   * 客户调用接口
   */
  public interface OnPushListener {
    /**
     * 客户端初始化完成时调用
     *
     * @param isSuccess 完成状态，成功还是失败，如果失败会有异常信息
     */
    void onInit(boolean isSuccess, Throwable exp);

    /**
     * 推送消息到达时在主线程调用
     */
    void onPushArrive(String pushMsg);

    /**
     * 推送服务连接状态改变
     *
     * @param newState 新状态 已断开
     * @param exp 异常说明
     */
    void onConnectStateChanged(boolean newState, Throwable exp);
  }

  /**
   * Fills one PushClient; withListener may be called before build, and build returns that same
   * instance each time.
   */
  public static class Builder {
    private PushClient pushClient;

    /**
     * 构造器
     *
     * @param pushServerIp 推送服务器Ip地址,详见推送服务器配置
     * @param pushServerPort 推送服务器端口号
     * @param alias 用户注册名称 用于多人并发使用可以不同名称使用，名称不需要固定
     */
    public Builder(String pushServerIp, int pushServerPort, String alias) {
      pushClient = new PushClient(pushServerIp, pushServerPort, alias);
    }

    public PushClient build() {
      return pushClient;
    }

    public Builder withListener(OnPushListener listener) {
      pushClient.listener = listener;
      return this;
    }

  }

  /**
   * 程序员服务器利用Json格式兼容数组，在编程中将数组转换为字符串进行网络IO
   *
   * @param strArr 用于存储字符串数组
   * @return Json格式字符串 ["string1","string2"...] 注意 元素间由逗号分隔[ ]起始
   */
  private String stringArr2JsonArr(String strArr[]) {

    // A null array gives null; a and b give ["a","b"], and an empty array gives [].
    if (strArr == null) return null;

    StringBuilder stringBuilder = new StringBuilder();
    int length = strArr.length;
    stringBuilder.append("[");
    for (int i = 0; i < length; i++) {
      if (i > 0) {
        stringBuilder.append(",");
      }
      stringBuilder.append(JSONObject.quote(strArr[i]));
    }
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  private String[] jsonStrArr2StringArr(JSONArray jsonArr) {
    List<String> list = new ArrayList<>();
    // The loop has no bound and ends at the first index whose getString throws, normally the
    // array's length.
    for (int i = 0; ; i++) {
      try {
        list.add(jsonArr.getString(i));
      } catch (Exception e) {
        break;
      }
    }

    return list.toArray(new String[0]);
  }

  /**
   * 心跳线程未运行时需要重连
   */
  public boolean isNeedReconnect() {
    // True if either flag is false, for example in the gap after connectPushServer clears
    // heartbeatFlag and before the new heartbeat thread sets it.
    return !heartbeatFlag || !isSendHeartbeat;
  }
}
