/*
 * Keeps one TCP connection carrying newline-terminated text lines and reports it to a single
 * WebSocketListener. Connect, send and close requests are posted as messages to one HandlerThread,
 * so they run in posting order off the main thread, while ReadThread reads incoming lines in
 * parallel and passes each to notifyMessage and checkBye. A connect opens the socket, sends an
 * open message built from the request parameter, then calls onOpen and starts the reader; a bye in
 * either direction, end of stream or the periodic check can queue a close. state goes from NEW to
 * CONNECTED, then CLOSEING and CLOSED, or to ERROR when a read or write fails.
 */
package app.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.Logger;
import garleno.audio.RoomConnectionParameters;
import garleno.audio.RoomRTCClient;
import garleno.audio.RoomSignalingCallback;
import garleno.call.WebSocketListener;

public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";
    private WebSocketListener listener;
    private Socket socket;
    private OutputStream outputStream;
    /**
     * ReadThread loops while this is set; clearing it before closing the reader stops that thread
     * without its read exception being reported as an error.
     */
    boolean connected = false;
    BufferedReader reader;
    /**
     * 15000 ms limit for Socket.connect.
     */
    private final int connectTimeout = 1000 * 15;
    private final int minRetries = 0;
    private int maxRetries = 2;
    private int retriesLeft = 0;
    /**
     * Starts CLOSED; needsReset treats any other state with no listener as stale.
     */
    private SocketState state = SocketState.CLOSED;
    private final int MSG_CHECK = 1;
    private final int MSG_CONNECT = 2;
    private final int MSG_SEND = 3;
    private final int MSG_CLOSE = 4;
    private Handler handler;
    private HandlerThread handlerThread;
    private final int reconnectDelay = 1000 * 2;
    private StateCheckReceiver stateReceiver;

    /**
     * Runs once; until it has, handler is null and scheduleCheck, sendMessage, close and
     * startConnect drop their work.
     */
    private void initHandler() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_CHECK:
                            // The check repeats every 2000 ms while needsReset keeps finding a
                            // non-CLOSED state with no listener, and stops once that no longer
                            // holds.
                            if (needsReset())
                                scheduleCheck();
                            break;
                        case MSG_CONNECT:
                            connect(msg.obj.toString());
                            break;
                        case MSG_SEND:
                            send(msg.obj.toString());
                            break;
                        case MSG_CLOSE:
                            // Close requests from close and checkBye end here, with callbacks so
                            // the listener gets onClose.
                            disconnectSocketChannel(true);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Also called from ReadThread; marks ERROR so close can still post MSG_CLOSE, but does not
     * close the socket itself.
     */
    void handleError(Exception e) {
        Log.e(TAG, "websocket异常", e);
        Log.e(TAG, "websocket异常后断开websocket");
        state = SocketState.ERROR;
        if (listener != null)
            listener.onError(e);
    }


    // param has the form ip/port/r/u
    private void connect(String param) {
        Logger.i(TAG, "tcpLink:" + param);
        String[] split = param.split("/");
        String ip = split[0];
        String port = split[1];
        String r = split[2];
        String u = split[3];
        Logger.i(TAG, "ip:" + ip);
        Logger.i(TAG, "port:" + port);
        // Returns with no callback, leaving state NEW.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            return;
        }
        try {
            socket = new Socket();
            // A non-numeric port throws NumberFormatException, handled by the catch below.
            socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), connectTimeout);
            // Set before the open message so send does not drop it.
            connected = true;
            outputStream = socket.getOutputStream();
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            JSONObject reqParam = new JSONObject();
            reqParam.put("r", r);
            reqParam.put("u", u);
            reqParam.put("t", "open");
            // send catches its own write errors, so a failed open message still reaches
            // handleOpen.
            send(reqParam.toString());
            handleOpen();
        } catch (Exception e) {
            Log.e(TAG, "连接出现异常" + e);
            // Sent for any connect failure, not only timeouts.
            sendBroadcast(new Intent("com.garleno.sockettimeout"));
            // Cleared first, so handleClose still sets CLOSED but no onClose is delivered.
            listener = null;
            disconnectSocketChannel(true);
        }
    }

    /**
     * Each broadcast adds another delayed check; pending ones are not removed.
     */
    final void scheduleCheck() {
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_CHECK, reconnectDelay);
    }

    /**
     * Appends a newline so the peer can read line by line; an outgoing bye also queues a close.
     */
    final void send(String text) {
        if (!connected) return;
        try {
            if (outputStream != null) {
                outputStream.write((text + "\n").getBytes("UTF-8"));
                outputStream.flush();
            }
            checkBye(text);
        } catch (Exception e) {
            handleError(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on ReadThread, so listener.onMessage is called off both the main and handler threads.
     */
    final void notifyMessage(String message) {
        Logger.i(TAG, "receive:" + message);
        if (listener != null) listener.onMessage(message);
    }

    final boolean needsReset() {
        if (state != SocketState.CLOSED && listener == null) {
            Log.e(TAG, "need clear websocket");
            close();
            return true;
        }
        return false;
    }

    /**
     * The reader starts only after onOpen and only if setWebsocketInterf ran first; otherwise the
     * new socket is closed and state becomes CLOSED.
     */
    private void handleOpen() {
        Log.i(TAG, "onOpen");
        if (listener != null) {
            state = SocketState.CONNECTED;
            listener.onOpen();
            new ReadThread(this).start();
        } else {
            disconnectSocketChannel(true);
        }
    }

    /**
     * Matches {"message":{"type":"bye"}}; non-JSON lines, or a message without a string type,
     * throw JSONException and are ignored.
     */
    final void checkBye(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            if (!json.has("message")) return;
            JSONObject message = json.getJSONObject("message");
            String type = message.getString("type");
            if ("bye".equals(type)) {
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(MSG_CLOSE));
            }
        } catch (JSONException e) {
            // not a JSON message; nothing to check
        }

    }

    /**
     * Dropping the listener after onClose stops later deliveries.
     */
    private void handleClose() {
        state = SocketState.CLOSED;
        Log.i(TAG, "onClose");
        if (listener != null) listener.onClose();
        listener = null;
    }

    /**
     * Only CONNECTED or ERROR move to CLOSEING and post a close; in other states this only zeroes
     * retriesLeft.
     */
    public void close() {
        retriesLeft = 0;
        if (state == SocketState.CONNECTED || state == SocketState.ERROR) {
            state = SocketState.CLOSEING;
            if (handler != null)
                handler.sendMessage(handler.obtainMessage(MSG_CLOSE));
        }
    }

    /**
     * Closes stream, reader and socket in that order, nulling each so a repeat call skips them; an
     * exception skips the remaining closes and, with callbacks, reports handleError instead of
     * handleClose.
     */
    public void disconnectSocketChannel(boolean callbacks) {
        connected = false;
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (reader != null) {
                reader.close();
                reader = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (callbacks)
                handleClose();
        } catch (Exception e) {
            if (callbacks) handleError(e);
            e.printStackTrace();
        }
    }

    public SocketState getState() {
        return state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stateReceiver = new StateCheckReceiver(this);
        // Unregistered in onDestroy.
        registerReceiver(stateReceiver, new IntentFilter("com.torrovia.check_websockect_state"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After quit the queued messages are dropped; the socket is then closed without callbacks,
        // so the listener hears nothing.
        if (stateReceiver != null)
            unregisterReceiver(stateReceiver);
        if (handlerThread != null)
            handlerThread.quit();
        disconnectSocketChannel(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The handler is created here, so the service must be started, not only bound, before
        // requests are queued.
        initHandler();
        return super.onStartCommand(intent, flags, startId);
    }

    public void requestRoom(RoomConnectionParameters roomConnectionParameters, String roomId, RoomSignalingCallback callback) {
        // Independent of the socket; passes whether serverUrl starts with "https" as the second
        // argument.
        new RoomRTCClient(roomConnectionParameters.initiator, roomConnectionParameters.serverUrl.startsWith("https"), roomConnectionParameters.serverUrl, roomId, callback).makeRequest();
    }

    public void sendMessage(String param) {
        // In NEW, sends queue behind MSG_CONNECT and go out only if the connect set connected.
        if (state == SocketState.CLOSED || state == SocketState.CLOSEING)
            return;
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(MSG_SEND, param));
    }

    /**
     * Must precede startConnect, since handleOpen closes the socket when no listener is set.
     */
    public void setWebsocketInterf(WebSocketListener webSocketListener) {
        this.listener = webSocketListener;
    }

    public void startConnect(String param) {
        retriesLeft = maxRetries;
        // Set at once so sendMessage accepts messages before the connect finishes.
        state = SocketState.NEW;
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(MSG_CONNECT, param));
    }
}
