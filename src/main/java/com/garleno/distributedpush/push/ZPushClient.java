/*
 * Keeps one TCP connection to a push server and exchanges newline-terminated JSON text over it.
 * Public calls wrap a request in a PushMessage and post it to a WorkerHandler on the engine's
 * worker looper, which connects, sends or disconnects. A successful connect starts two pool tasks:
 * one reads bytes and splits them into JSON objects, the other sends a heartbeat every
 * heartbeatFrequency milliseconds. Each sent PushMessage waits in msgQueue, keyed by its millis,
 * until a reply whose "num" matches arrives. The result then goes to MainHandler on the main
 * looper, which calls the message's observer or the OnPushListener. startConnect must run first,
 * because it creates both handlers through init().
 */
package com.garleno.distributedpush.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garleno.distributedpush.core.Info;
import com.garleno.distributedpush.engine.PushEngine;
import com.garleno.distributedpush.utils.MyThreadPool;
import com.garleno.distributedpush.utils.SP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * 推送链接客户端,负责和推送服务器进行通信
 */
public class ZPushClient {

    private static final String TAG = "ZPushClient";
    private static final int SEND_BUFFER_SIZE = 1024 * 4;
    private static final int RECEIVE_BUFFER_SIZE = 1024 * 4;
    private static final String PUSH_SUCCESS_KEY = "成功";
    /**
     * Set through the Builder and cleared by disconnect() or by a failed connect. It is read on
     * the main looper by MainHandler and on a pool thread by callbackServerDisconnect.
     */
    private OnPushListener listener;
    /**
     * 工作队列
     */
    private WorkerHandler workerHandler;
    /**
     * 回调主线程的队列
     */
    private MainHandler mainHandler;

    /**
     * Becomes true only after the socket and both streams exist. The read and heartbeat loops test
     * it on every pass, so setting it false ends both loops.
     */
    private boolean isConnected = false;
    private String pushServerIp;
    private int pushServerPort;
    /**
     * Milliseconds slept after each successful heartbeat; the default is 60 * 1000, one minute.
     */
    private long heartbeatFrequency = 60 * 1000;
    /**
     * Sent inside every heartbeat; getHeartMsg replaces a null value with "test".
     */
    private String alias = "";
    private LinkedList<String> topics = new LinkedList<>();
    /**
     * Requests written to the socket that still wait for a server reply, keyed by
     * PushMessage.millis. The worker thread inserts under the object lock in sendMsg(PushMessage),
     * and the reader thread removes under the same lock.
     */
    private LinkedHashMap<Long, PushMessage> msgQueue = new LinkedHashMap<>();
    private Map<Runnable,Boolean> heartbeatQueue = new HashMap<>();
    /**
     * Controls the heartbeat loop. connectPushServer resets it to false, and the heartbeat task
     * sets it true when it starts. isNeedReconnect and replaceAllTopics check it together with
     * isSendHeartbeat.
     */
    private boolean heartbeatFlag = false;
    /**
     * True only while heartbeatRunnable is executing.
     */
    private boolean isSendHeartbeat =false;
    private Socket pushSocket;
    private OutputStream pushOs;
    private InputStream pushIs;
    /**
     * Input stream of pushSocket that readRunnable reads; disconnectPushServer closes it and sets
     * it to null.
     */
    private InputStream in;


    /**
     * 心跳runable  发送心跳
     * 每发送一次心跳，进行休眠一个心跳频率时间，
     */
    private Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            // Both flags are set before the loop, so isNeedReconnect returns false as soon as the
            // task begins.
            isSendHeartbeat = true;
            heartbeatFlag = true;
            // The loop ends when a disconnect clears isConnected, which is seen after the current
            // sleep, or when a heartbeat write fails.
            while (heartbeatFlag && isConnected) {
                if (sendMsg(getHeartMsg())) {
                    try {
                        Log.e(TAG, "heart message send success !");
                        // An interrupted sleep is swallowed and the loop goes straight to the next
                        // heartbeat.
                        Thread.sleep(heartbeatFrequency);
                    } catch (Exception e) {

                    }
                } else {
                    heartbeatFlag = false;
                    clearConnectAndReback();
                    break;
                }
            }
            isSendHeartbeat = false;
        }
    };

    /**
     * 读取runnable 循环接收服务器发来的消息
     */
    private Runnable readRunnable = new Runnable() {

        @Override
        public void run() {
            // Holds the bytes of an unfinished trailing JSON object between reads, so an object
            // split across TCP segments is joined before it is parsed.
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            while (isConnected) {
                try {
                    byte[] buffer = new byte[SEND_BUFFER_SIZE];
                    // Bytes are collected across reads and split into complete JSON objects.
                    int len = in.read(buffer);
                    if (len == 0) {
                        continue;
                    }
                    if (len > 0) {
                        pending.write(buffer, 0, len);
                        byte[] data = pending.toByteArray();
                        int start = 0;
                        int end;
                        List<String> msgs = new ArrayList<>();
                        // Cuts out each complete object in turn. For the bytes {"t":5}{"t" the
                        // first call returns 7 and yields {"t":5}. The next call, starting at 7,
                        // returns -1, so {"t" is left over. A newline separator stays at the front
                        // of the next cut string, and JSONObject accepts it as leading whitespace.
                        while ((end = findMessageEnd(data, start)) > 0) {
                            msgs.add(new String(data, start, end - start, "utf-8"));
                            start = end;
                        }
                        // Only the unparsed tail, from start to the end of data, goes back into
                        // pending.
                        pending.reset();
                        pending.write(data, start, data.length - start);
                        for (String msg : msgs) {
                            Log.e(TAG, "--from server: " + msg);
                            try {
                                // Each object is parsed on its own, so one malformed object is
                                // logged and skipped without losing the objects after it.
                                handleReadMsg(msg);
                            } catch (JSONException e) {
                                Log.e(TAG, "run: throw ex:" + e);
                            }
                        }
                    } else if (len < 0) {
                        // A negative count means end of stream. The listener is told through a
                        // pool thread, and the loop stops.
                        Log.e(TAG, "服务器异常");
                        callbackServerDisconnect();
                        break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: throw ex:" + e);
                    if (e instanceof JSONException) {
                        continue;
                    } else {
                        // Any other failure, such as a read on a socket that disconnectPushServer
                        // closed, closes the connection, posts MAIN_CONNECT_CHANGED and ends the
                        // reader.
                        clearConnectAndReback();
                        break;
                    }
                }
            }
        }
    };

    /**
     * 服务器关闭连接,回调连接状态
     */
    private void callbackServerDisconnect() {
        // Unlike the other callbacks, this one reaches the listener on a pool thread, not on the
        // main looper.
        MyThreadPool.getInstance().getService().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectStateChanged(false,
                            new IllegalStateException("服务器异常"));
                }
            }
        });
    }

    /**
     * Closes the socket but keeps the listener. MainHandler then reports client.isConnected, which
     * is false by then, with a null throwable. The null check covers handlers already dropped by
     * releaseHandlers.
     */
    private void clearConnectAndReback() {
        disconnectPushServer(false);
        if (mainHandler != null) {
            mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_CONNECT_CHANGED, null));
        }
    }

    /**
     * 根据配置信息连接到推送服务器
     * 并向监听该项目的客户端返回操作结果
     *
     * @param message 保存操作推送消息类型的相关附加消息
     */
    private void connectPushServer(PushMessage message) {
        Throwable throwable = null;
        Log.e(TAG, "connectPushServer: " + pushServerIp + ", port" + pushServerPort);
        try {
            // A blocking connect that runs on the worker looper, so messages queued after
            // WORKER_CONNECT_SERVER wait until it finishes.
            pushSocket = new Socket(pushServerIp, pushServerPort);
            pushSocket.setReceiveBufferSize(SEND_BUFFER_SIZE);
            pushSocket.setSendBufferSize(RECEIVE_BUFFER_SIZE);
            in = pushSocket.getInputStream();
            pushOs = pushSocket.getOutputStream();
            // Must be true before the two tasks start, because both loops exit at once while it is
            // false.
            isConnected = true;
            // Until the new heartbeat task sets this flag again, isNeedReconnect returns true.
            heartbeatFlag = false;
            MyThreadPool.getInstance().getService().execute(readRunnable);
            MyThreadPool.getInstance().getService().execute(heartbeatRunnable);
            // Sends the startConnect heartbeat through the PushMessage overload. Its reply is
            // matched through msgQueue and reaches the caller's observer.
            sendMsg(message);
            throwable = null;   //NO Exception when connect successed
        } catch (Exception e) {
            throwable = e;
            Log.e(TAG, "连接出现异常,e" + throwable);
            isConnected = false;
        }
        // On failure, the observer gets a CONNECT_EXCEPTION result through MAIN_REBACK.
        if (!isConnected && throwable != null) {
            message.result = new PushResult.Builder().
                    type(message.t).success(false).msg(null)
                    .errorCode(PushResult.CODE.CONNECT_EXCEPTION).build();
            mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, message));

        }
        // Posted on success and on failure. onInit receives isConnected as it is when the message
        // is handled, plus the throwable, which is null after a successful connect.
        mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_INIT, throwable));
        // A failed connect also clears the listener, after MAIN_INIT has been handled on the main
        // thread.
        if (!isConnected) {
            disconnectPushServer(false);
            // The listener is cleared by a message queued behind MAIN_INIT on the main looper, so
            // onInit still reaches it first.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener = null;
                }
            });
        }
    }

    /**
     * 断开连接,回收资源
     *
     * @param clearListener 是否手动断开连接，清除回调
     */
    private void disconnectPushServer(boolean clearListener) {
        try {
            // Cleared first, so the loops stop. Closing the socket also makes a read blocked in
            // readRunnable fail, which ends that loop.
            isConnected = false;
            if (clearListener) {
                listener = null;
            }
            if (pushOs != null) {
                try {
                    pushOs.close();
                } catch (IOException e) {
                }
                pushOs = null;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
                in = null;
            }
            if (pushSocket != null) {
                try {
                    pushSocket.close();
                } catch (IOException e) {
                }
                pushSocket = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a type-1 message; for example, alias dev1 gives {"t":1,"alias":"dev1"}. startConnect
     * and setAlias send the same text to register the alias.
     */
    private String getHeartMsg() {
        alias = alias == null ? "test" : alias;
        return "{\"t\":1,\"alias\":\"" + alias + "\"}";
    }

    private void handlePushMsg(JSONObject body) throws JSONException {
        String msg = body.getString("msg");

        // Decides whether the listener is called; the acknowledgement below is sent either way.
        boolean dispatch = isPushMsgCanBeDiapatch(body);
        Log.d(TAG, "zzw--> dispatch:" + dispatch);
        if (dispatch) {
            mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_PUSH, msg));
        }
        //回馈server
        String serverCallback = "{\"t\":" + -body.getInt("t") + ",\"mid\":" + body.getLong("mid") + "}";
        Log.d(TAG, "callback to server:" + serverCallback);
        sendMsg(serverCallback);
    }

    private void handleReadMsg(String msg) throws JSONException {
        Log.d(TAG, "zzw--> " +msg);
        JSONObject body = new JSONObject(msg);
        int t = body.getInt("t");
        // A reply to one of our requests carries "num", equal to the millis key in msgQueue.
        // Without "num", only type 5, a pushed message, is handled, and other types are ignored.
        if (body.has("num")) {
            long num = body.getLong("num");
            PushMessage msgBody;
            // Locks the same monitor as sendMsg(PushMessage), which inserts into msgQueue from the
            // worker thread.
            synchronized (this) {
                msgBody = msgQueue.remove(num);
            }
            // A num that is unknown, or was already answered, is logged and dropped.
            if (msgBody == null) {
                Log.e(TAG, "no pending message for num: " + num);
                return;
            }
            handleRebackMsg(body, msgBody);
        } else {
            if (t == 5) {
                handlePushMsg(body);
            }
        }
    }

    private void handleRebackMsg(JSONObject body, PushMessage msgBody) throws JSONException {
        int rebackT = body.getInt("t");
        int pushType = msgBody.t;
        boolean success;
        int error;
        String msg;
        // Reply type 0 means the request failed. The error code follows the request type: 1 is
        // alias, 2 is topics, and anything else is a server response error. The "error" text is
        // optional.
        if (rebackT == 0) {
            success = false;
            if (pushType == 1) {
                error = PushResult.CODE.ERROR_ARGUEMENT_ALIAS;
            } else if (pushType == 2) {
                error = PushResult.CODE.ERROR_ARGUEMENT_TOPICS;
            } else {
                error = PushResult.CODE.ERROR_SERVER_RESPONSE;
            }
            msg = null;
            try {
                msg = body.getString("error");
            } catch (JSONException e) {
            }
        } else {
            success = true;
            error = PushResult.CODE.OK;
            // A successful alias request saves the alias under key_alias, unless the alias is
            // "test".
            if (pushType == 1) {
                JSONObject msgBodys = new JSONObject(msgBody.msg);
                if (msgBodys.has("alias")) {
                    String alias = msgBodys.getString("alias");
                    if (!"test".equals(alias))
                        SP.putString("key_alias", alias);
                }
                msg = null;
            } else if (pushType == 2) {
                // A successful topic request saves the requested topic array under key_topics.
                JSONObject msgBodys = new JSONObject(msgBody.msg);
                if (msgBodys.has("topic")) {
                    SP.putStringArr("key_topics", jsonStrArr2StringArr(msgBodys.getJSONArray("topic")));
                }
                msg = null;
            } else if (pushType == 3) {
                // Type 3 and type 4 replies hand the server's "topic" and "msg" strings to the
                // observer.
                msg = body.getString("topic");
            } else if (pushType == 4) {
                msg = body.getString("msg");
            } else if (pushType == 6){
                Log.e(TAG,"push success: " + body.toString());
                msg = null;
            }else{
                msg = null;
            }
        }
        // The result travels with the original PushMessage, so MainHandler can find the observer
        // that made the request.
        PushResult result = new PushResult.Builder()
                .type(pushType)
                .success(success).msg(msg)
                .errorCode(error).build();
        msgBody.result = result;
        mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, msgBody));
    }

    private void init() {
        // Both handlers are created again on every startConnect. Connecting and sending run on the
        // engine's worker looper, and callbacks run on the main looper.
        workerHandler = new WorkerHandler(this, PushEngine.getWorkerLooper());
        mainHandler = new MainHandler(this, Looper.getMainLooper());
    }


    /**
     * The pushed "msg" is a JSON string whose "ex" field is another JSON string holding the id
     * "i". Only the last id is kept in pm_id, so the ids A, A dispatch once, but A, B, A dispatch
     * three times. Any parse failure or an empty id dispatches.
     */
    private boolean isPushMsgCanBeDiapatch(JSONObject body) {
        try{
            String pushMsg = body.getString("msg");
            String ex = new JSONObject(pushMsg).getString("ex");
            String id = new JSONObject(ex).getString("i");
            if (TextUtils.isEmpty(id)) {
                return true;
            } else if (id.equals(SP.getString("pm_id",null))) {
                return false;
            }else {
                SP.putString("pm_id",id);
                return true;
            }
        }catch (Exception e){}
        return true;
    }

    /**
     * Reads from index 0 and stops at the first index where getString throws, which includes the
     * first index past the end.
     */
    private String[] jsonStrArr2StringArr(JSONArray arr) {
        List<String> list = new ArrayList<>();
        int i = 0;
        while (true) {
            try {
                list.add(arr.getString(i++));
            } catch (Exception e) {
                break;
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Counts braces while skipping any inside string literals, including escaped quotes. It
     * returns the index after the closing brace, or -1 if the object is not complete. For
     * {"a":"}"} the inner } is ignored and the result is 9. A } at depth 0 returns at once.
     * Multi-byte UTF-8 bytes never equal these ASCII characters.
     */
    private int findMessageEnd(byte[] data, int start) {
        int depth = 0;
        boolean inString = false;
        boolean escape = false;
        for (int i = start; i < data.length; i++) {
            byte b = data[i];
            if (inString) {
                if (escape) {
                    escape = false;
                } else if (b == '\\') {
                    escape = true;
                } else if (b == '"') {
                    inString = false;
                }
            } else if (b == '"') {
                inString = true;
            } else if (b == '{') {
                depth++;
            } else if (b == '}' && --depth <= 0) {
                return i + 1;
            }
        }
        return -1;
    }


    /**
     * Builds a type-2 topic registration like replaceAllTopics, without the info block, and sends
     * it as a tracked PushMessage.
     */
    private void registerTopic(List<String> topics) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"t\":2,\"topic\":[");
        int size = topics.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) builder.append(",");
            builder.append("\"");
            builder.append(topics.get(i));
            builder.append("\"");
        }
        builder.append("]}");
        sendMsg(PushMessage.obtain(builder.toString()));
    }


    /**
     * 向推送服务器发送消息
     *
     * @param message json字符串
     *
     * @return 是否发送成功
     */
    private synchronized boolean sendMsg(String message) {
        // Synchronized together with the PushMessage overload, so heartbeats, acknowledgements and
        // worker sends never interleave their bytes on the stream.
        Log.e(TAG, "sendMsg——heart: " + message);
        // The server receives one newline-terminated JSON text per message.
        message += "\n";
        try {
            pushOs.write(message.getBytes("UTF-8"));
            pushOs.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "push send fail " + e.getMessage());
            // Any write failure, including a null stream after a disconnect, closes the connection
            // and reports the change before returning false.
            clearConnectAndReback();
            return false;
        }
    }

    /**
     * 字符串数组 转换为json字符形式数组
     * {"id1","id2"}--->["id1","id2"]
     */
    private String stringArr2JsonArr(String[] strArr) {
        // A null array gives null, so the request text contains the literal null.
        if (strArr == null) return null;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int len = strArr.length;
        for (int i = 0; i < len; i++) {
            if (i > 0) builder.append(",");
            builder.append("\"");
            builder.append(strArr[i]);
            builder.append("\"");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The disconnect runs on the worker looper after any queued sends, and it also clears the
        // listener.
        if (workerHandler != null)
            workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_DISCONNECT));
    }

    /**
     * 获取当前topic列表,结果通过observer返回
     */
    public void getTopics(IPushClient.PushObserver observer) {
        // Type-3 request; the observer receives the reply's "topic" string.
        PushMessage message = PushMessage.obtain("{\"t\":3}");
        message.observer = observer;
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, message));
    }

    public boolean isConnected() {
        return isConnected;
    }


    /**
     * @return 是否需要重连
     * <p>
     * * return  true  -->连接异常，需要重连  false  --》链接正常
     */
    public boolean isNeedReconnect() {
        // Returns false only while the heartbeat task is running with its flag set.
        return !(heartbeatFlag && isSendHeartbeat);
    }

    /**
     * 拉取消息,主动向服务器发送拉取信息
     *
     * @param observer 返回拉取结果
     */
    public void pullMsg(IPushClient.PushObserver observer) {
        // Type-4 request; the observer receives the reply's "msg" string.
        PushMessage message = PushMessage.obtain("{\"t\":4}");
        message.observer = observer;
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, message));
    }

    /**
     * 推送消息到指定的别名
     *
     * @param alias         别名
     * @param msg           消息内容
     * @param timeToLive    过期时间
     * @param pushOberserve 推送结果监听器
     */
    public void pushMsgToAlias(String[] alias, String msg,
                               int timeToLive,
                               IPushClient.PushObserver pushOberserve) {
        if (topics == null) return;
        // Double quotes become single quotes before the text is quoted into the request.
        // pushMsgToTopics sends the text unchanged.
        msg = msg.replaceAll("\"", "'");
        // Builds a type-6 publish_to_alias request. JSONObject.quote escapes the text, and
        // timeToLive 3600 becomes "opts":{"time_to_live":3600}.
        StringBuilder sb = new StringBuilder().append("{")
                .append("\"method\":\"publish_to_alias\",")
                .append("\"alias\":").append(stringArr2JsonArr(alias)).append(",")
                .append("\"msg\":").append(JSONObject.quote(msg)).append(",")
                .append("\"t\":6").append(",")
                .append("\"opts\":").append("{\"time_to_live\":").append(timeToLive).append("}")
                .append("}");

        PushMessage message = PushMessage.obtain(sb.toString());
        message.observer = pushOberserve;
        Log.e(TAG,"pushMsgToAlias: " + message.msg);
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, message));
    }


    /**
     * 推送指定topic,和上面的消息格式one有区别
     *
     * @param topic         指定的话题
     * @param msg           要发送到服务器推送消息内容
     * @param pushorbserver 观察者模式,观察推送结果
     */
    public void pushMsgToTopics(String[] topic, String msg,
                                int timeToLive,
                                IPushClient.PushObserver pushorbserver) {
        if (topic == null) return;
        // Same layout as pushMsgToAlias, but with method publish and a topic array.
        StringBuilder sb = new StringBuilder().append("{")
                .append("\"method\":\"publish\",")
                .append("\"topic\":").append(stringArr2JsonArr(topic)).append(",")
                .append("\"msg\":").append(JSONObject.quote(msg)).append(",")
                .append("\"t\":6").append(",")
                .append("\"opts\":").append("{\"time_to_live\":").append(timeToLive).append("}")
                .append("}");
        PushMessage message = PushMessage.obtain(sb.toString());
        message.observer = pushorbserver;
        Log.e(TAG,"pushMsgToTopics: " + message.msg);
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, message));
    }

    /**
     * 完全释放消息队列,防止内存泄露
     */
    public void releaseHandlers() {
        // Removes every pending message and callback. startConnect must run again before any
        // method that posts to workerHandler, because init recreates both handlers.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * 注册/修改topic
     *
     * @param topics   话题
     * @param info     注册附加信息
     * @param observer 注册过程中出现异常推送消息反馈
     */

    public void replaceAllTopics(String[] topics, Info info, IPushClient.PushObserver observer) {
        int len = topics.length;
        StringBuilder sb = new StringBuilder();
        sb.append("{\"t\":2,\"topic\":[");
        for (int i = 0; i < len; i++) {
            if (i > 0) sb.append(",");
            sb.append("\"");
            sb.append(topics[i]);
            sb.append("\"");
        }
        sb.append("]");
        // The info block is added only when both the community id and the device name are
        // non-empty.
        if (info != null && !"".equals(info.getCommunityId()) && !"".equals(info.getDeviceName())) {
            String infoStr = ",\"info\":{\"communityId\":\"" + info.getCommunityId() + "\"," + "\"name\":\"" + info.getDeviceName() + "\"}";
            sb.append(infoStr);
        }
        sb.append("}");
        PushMessage msg = PushMessage.obtain(sb.toString());
        msg.observer = observer;

        // The request is queued only while the heartbeat task is active. Otherwise nothing is sent
        // and the observer is never called.
        if(isSendHeartbeat && heartbeatFlag){
            this.workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, msg));
        }
    }

    /**
     * 主线程反馈消息
     */
    public void sendRebackMsg(PushMessage message) {
        // Delivers message.result to message.observer on the main looper.
        mainHandler.sendMessage(Message.obtain(mainHandler, MainHandler.MAIN_REBACK, message));
    }

    /**
     * 设置别名
     *
     * @param alias    别名
     * @param observer 观察者模式,观察设置结果,并反馈
     */
    public void setAlias(String alias, IPushClient.PushObserver observer) {
        // Stored first, so every later heartbeat also carries the new alias.
        this.alias = alias;
        PushMessage message = PushMessage.obtain(getHeartMsg());
        message.observer = observer;
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_SEND_MSG, message));
    }


    /**
     * 设置心跳频率
     *
     * @param heartbeatFrequency 频率
     */
    public void setHeartbeatFrequency(long heartbeatFrequency) {
        // Negative values are ignored and zero is accepted. The running heartbeat picks up a new
        // value after its current sleep.
        if (heartbeatFrequency < 0) return;
        this.heartbeatFrequency = heartbeatFrequency;
    }

    /**
     * 开始连接
     *
     * @param observer 连接信息反馈
     */
    public void startConnect(IPushClient.PushObserver observer) {
        // Creates the handlers and queues the connect. The heartbeat text sent on connect carries
        // the alias given to the Builder.
        init();
        PushMessage message = PushMessage.obtain(getHeartMsg());
        message.observer = observer;
        Log.d(TAG, "prepare start connect");
        workerHandler.sendMessage(Message.obtain(workerHandler, WorkerHandler.WORKER_CONNECT_SERVER, message));
    }

    /**
     * Private; instances come only from Builder.
     */
    private ZPushClient(String pushServerIp, int pushServerPort, String alias) {
        this.pushServerIp = pushServerIp;
        this.pushServerPort = pushServerPort;
        this.alias = alias;
    }


    /**
     * onInit and onPushArrive run on the main looper. onConnectStateChanged runs there too, except
     * after end of stream, when it runs on a pool thread.
     */
    public interface OnPushListener {

        void onInit(boolean success, Throwable exception);

        void onConnectStateChanged(boolean isConnect, Throwable throwable);

        void onPushArrive(String content);
    }


    /**
     * Only withListener can be set after construction; build returns the same instance each time
     * it is called.
     */
    public static class Builder {

        private ZPushClient ZPushClient_2;

        public Builder(String pushServerIp, int pushServerPort, String alias) {
            ZPushClient_2 = new ZPushClient(pushServerIp, pushServerPort, alias);
        }

        public Builder withListener(OnPushListener listener) {
            ZPushClient_2.listener = listener;
            return this;
        }


        public ZPushClient build() {
            return ZPushClient_2;
        }
    }

    /**
     * couple with UI thread, callback listener
     */
    static class MainHandler extends Handler {

        static final int MAIN_CONNECT_CHANGED = 1;
        static final int MAIN_PUSH = 2;
        static final int MAIN_INIT = 3;
        static final int MAIN_REBACK = 4;
        static final int MAIN_FAIL = 5;

        /**
         * A weak reference, so queued messages do not keep the client alive; handleMessage returns
         * early once the client has been collected.
         */
        private WeakReference<ZPushClient> clientRef;

        MainHandler(ZPushClient client, Looper looper) {
            super(looper);
            clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            ZPushClient client = clientRef.get();
            if (client == null) return;

            switch (msg.what) {
                case MAIN_PUSH:
                    OnPushListener listener = client.listener;
                    Log.d(ZPushClient.TAG,"callbackListener:" + listener);
                    if (listener != null) {
                        Log.d(ZPushClient.TAG,"callback listener 不为空回调");
                        client.listener.onPushArrive((String) msg.obj);
                    } else {
                        Log.d(ZPushClient.TAG,"zzw推送回调为空");
                    }
                    break;
                case MAIN_CONNECT_CHANGED:
                    if (client.listener != null)
                        client.listener.onConnectStateChanged(client.isConnected, (Throwable) msg.obj);
                    break;
                case MAIN_INIT:
                    if (client.listener != null)
                        client.listener.onInit(client.isConnected, (Throwable) msg.obj);
                    break;
                case MAIN_REBACK:
                    // Only PushMessage objects are answered, and a message without an observer is
                    // dropped silently.
                    if (msg.obj instanceof PushMessage) {
                        PushMessage message = (PushMessage) msg.obj;
                        PushResult result = message.result;
                        IPushClient.PushObserver observer = message.observer;
                        if (observer != null) observer.onReback(result);
                    }
                    break;
            }
        }
    }

    /**
     * couple with work thread , register a topic/register a topic ...
     */
    static class WorkerHandler extends Handler {

        static final int WORKER_CONNECT_SERVER = -1;
        static final int WORKER_SEND_MSG = -2;
        static final int WORKER_REGISTER_TOPICS = -3;
        static final int WORKER_DISCONNECT = -4;

        private WeakReference<ZPushClient> clientRef;

        WorkerHandler(ZPushClient client, Looper workerLooper) {
            super(workerLooper);
            clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every request runs on one looper in posting order, so a send posted after a connect
            // runs after the connect has finished.
            ZPushClient client = clientRef.get();
            if (client == null) return;
            switch (msg.what) {
                //链接推送服务器
                case WORKER_CONNECT_SERVER:
                    client.connectPushServer((PushMessage) msg.obj);
                    break;
                //发送数据到推送服务器
                case WORKER_SEND_MSG:
                    Object realMsg = msg.obj;
                    if (realMsg instanceof PushMessage)
                        client.sendMsg((PushMessage) realMsg);
                    else if (realMsg instanceof String)
                        client.sendMsg((String) realMsg);
                    break;
                //注册话题
                case WORKER_REGISTER_TOPICS:
                    client.registerTopic((List<String>) msg.obj);
                    break;
                //断开连接
                case WORKER_DISCONNECT:
                    // true also clears the listener, so later state callbacks are not delivered.
                    client.disconnectPushServer(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加消息队列
     * <p>
     * 成功发送则加入队列等待服务器反馈消息
     *
     * @param msg 要发送的消息
     */
    private synchronized void sendMsg(PushMessage msg) {
        // A message enters msgQueue only after its write succeeds. A failed write reports
        // IO_EXCEPTION straight to the observer. A second message with the same millis replaces
        // the first entry.
        if (sendMsg(msg.msg)) {
            Log.e(TAG,"sendMsg: " + msg.msg);
            msgQueue.put(msg.millis, msg);
        } else {
            msg.result = new PushResult.Builder().type(msg.t).msg(null).success(false).errorCode(PushResult.CODE.IO_EXCEPTION).build();
            sendRebackMsg(msg);
        }

    }

}
