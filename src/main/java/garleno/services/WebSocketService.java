/*
 * Keeps a line-based JSON connection over a plain TCP socket inside an Android foreground service
 * and reports open, message, error and close events to a single WebSocketEvents listener. Callers
 * reach the instance through the binder, and startConnect, sendMessage, close and
 * scheduleStateCheck post messages to a handler on a background HandlerThread. That thread is only
 * created in onStartCommand, so these calls do nothing until the service has been started.
 * connectSocket sends an "open" frame, and handleOpen then starts a ReaderThread that forwards
 * each incoming line. A "bye" message in either direction, end of stream or a failure ends the
 * connection, and the state and connected fields are shared by the caller, worker and reader
 * threads.
 */
package garleno.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garleno.apprtc.R;

import lib.room.RoomClient;
import lib.room.RoomRequest;
import lib.socket.WebSocketEvents;
import lib.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service {

    private final static String TAG = "WebSocketService";
    private Socket socket;
    /**
     * Volatile because other threads clear it while ReaderThread polls it; once
     * disconnectSocketChannel clears it, the reader's failure on the closed stream is swallowed
     * instead of being reported.
     */
    private volatile boolean connected = false;
    private WebSocketEvents listener;
    private OutputStream outputStream;
    private BufferedReader reader;
    /**
     * Milliseconds passed to Socket.connect; after 15 s without a connection the exception path
     * broadcasts the timeout action and tears everything down.
     */
    private final int connectTimeoutMs = 15000;
    private final int initialRetryCount = 0;
    private int maxRetries = 2;
    /**
     * startConnect sets this to maxRetries (2) and close resets it to 0.
     */
    private int retryCount = 0;
    private ConnectionState state = ConnectionState.CLOSED;
    /**
     * The state becomes NEW in startConnect, CONNECTED in handleOpen, ERROR in handleError,
     * CLOSEING in close and CLOSED in handleClose.
     */
    public enum ConnectionState {NEW, CONNECTED, CLOSED, ERROR, CLOSEING}
    /**
     * What codes for serviceHandler: MSG_CONNECT carries the link and MSG_SEND the text as obj,
     * while MSG_CHECK_STATE and MSG_CLOSE carry nothing.
     */
    private final int MSG_CHECK_STATE = 1;
    private final int MSG_CONNECT = 2;
    private final int MSG_SEND = 3;
    private final int MSG_CLOSE = 4;
    private HandlerThread handlerThread;
    private Handler serviceHandler;
    private StateCheckReceiver stateReceiver;
    StopHandler stopHandler;
    private final int retryDelayMs = 2*1000;

    public WebSocketService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new binder, but each one hands back this same service instance.
        return new WebSocketBinder();
    }

    public class WebSocketBinder extends Binder {
        public WebSocketService getService(){
            return WebSocketService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stateReceiver = new StateCheckReceiver();
        // Unregistered in onDestroy; each matching broadcast queues one delayed state check.
        registerReceiver(stateReceiver, new IntentFilter("com.torrovia.check_websockect_state"));
        stopHandler = new StopHandler();
        showForegroundNotice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        // The worker looper is quit before the socket is closed with isError false, so handleClose
        // is skipped and the listener gets no onClose.
        stopForeground(true);
        if (handlerThread != null) {
            handlerThread.quit();
        }
        disconnectSocketChannel(false);
    }

    /**
     * Built in onCreate on the main thread, so its messages are handled on the main looper.
     */
    class StopHandler extends Handler {
        private StopHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopSelf(int) stops the service only if msg.what equals the latest start id, so a
            // stale id leaves a newer start running.
            WebSocketService.this.stopSelf(msg.what);
        }
    }

    //NOTE:前台服务的id不能 <= 0 否则会闪退
    private static final int FLAG_FOR_NOTICE_SERVICE_RUNNING = 1;
    // 常数
    private static final String CHANNEL_ID = "my_channel_01";

    private void showForegroundNotice(){
        // 针对Android 8.0 前台服务的标准
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_HIGH;

            CharSequence name = getString(R.string.apprtclib_connect_text);
            String description = getString(R.string.apprtclib_connect_text);

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNM.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle("New Message")
                    .setContentText("You've received new messages.")
                    .setChannelId(CHANNEL_ID)
                    .build();

            // Before Android O no notification is posted and the service is not promoted to
            // foreground.
            startForeground(FLAG_FOR_NOTICE_SERVICE_RUNNING, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The worker has to exist before any caller posts messages; if it is missing, posted work
        // is dropped silently.
        ensureWorkerThread();
        if (intent != null){
            int type = intent.getIntExtra("type",1);
            Log.d(TAG,"the create notification type is "+ type + "----" + (type == 1 ? "true" : "false"));

        }
        // Each start command gets its own ConnectThread, given this service and its start id.
        new ConnectThread(this, startId).start();
        return super.onStartCommand(intent, flags, startId);
    }

    public void requestRoom(RoomClient.RoomParameters roomParameters, String message, RoomRequest.Callback callback) {
        // Independent of the socket and of the connection state.
        new RoomRequest(roomParameters.roomUrl, roomParameters.roomId, message, null, callback).makeRequest();
    }

    public void startConnect(String trpLink) {
        // The state is set even when serviceHandler is null, so it can read NEW although no
        // connect was queued.
        retryCount = maxRetries;
        state = ConnectionState.NEW;
        if (serviceHandler != null) {
            serviceHandler.sendMessage(serviceHandler.obtainMessage(MSG_CONNECT, trpLink));
        }
    }

    private class StateCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleStateCheck();
        }
    }

    final void scheduleStateCheck() {
        if (serviceHandler != null) {
            // A broadcast at time t is checked about 2000 ms later, and two broadcasts queue two
            // checks.
            serviceHandler.sendEmptyMessageDelayed(MSG_CHECK_STATE, retryDelayMs);
        }
    }

    public void setWebsocketInterf(WebSocketEvents interf) {
        // handleOpen disconnects when this is null; the connect failure path and handleClose both
        // reset it to null.
        this.listener = interf;
    }

    public void sendMessage(String msg) {
        // In NEW the message is queued rather than refused, even though the socket may not be open
        // yet.
        if (state == ConnectionState.CLOSED || state == ConnectionState.CLOSEING) {
            return;
        }

        if (serviceHandler != null) {
            serviceHandler.sendMessage(serviceHandler.obtainMessage(MSG_SEND, msg));
        }
    }

    public ConnectionState getState() {
        return state;
    }

    public void close() {
        // Only CONNECTED and ERROR move to CLOSEING and queue MSG_CLOSE; from NEW, CLOSED or
        // CLOSEING only the counter changes.
        retryCount = initialRetryCount;
        if (state == ConnectionState.CONNECTED || state == ConnectionState.ERROR) {
            state = ConnectionState.CLOSEING;
            if (serviceHandler != null) {
                serviceHandler.sendMessage(serviceHandler.obtainMessage(MSG_CLOSE));
            }
        }
    }

    private void ensureWorkerThread() {
        // Created at most once; the thread must be started before getLooper, which waits for the
        // looper to exist.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            serviceHandler = new ServiceHandler(this, handlerThread.getLooper());
        }
    }

    final void connectSocket(String tcpLink) {
        Logger.i(TAG, "tcpLink:"+tcpLink);
        String[] params = tcpLink.split("/");
        String ip = params[0];
        String port = params[1];
        String room = params[2];
        String userId = params[3];
        Logger.i(TAG, "ip:"+ip);
        Logger.i(TAG, "port:"+port);
        // An empty ip or port returns quietly: no socket, no broadcast and no state change.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            return;
        }

        try {
            socket = new Socket();
            // Blocks for at most connectTimeoutMs; a non-numeric port also fails here, so it takes
            // the same catch path.
            socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), connectTimeoutMs);
            connected = true;
            outputStream = socket.getOutputStream();
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            JSONObject msg = new JSONObject();
            msg.put("r",room);
            msg.put("u",userId);
            // The first line the server sees is {"r":room,"u":userId,"t":"open"}, and it is sent
            // before the listener's onOpen.
            msg.put("t","open");
            sendRaw(msg.toString());
            handleOpen();
        } catch (Exception e) {
            Log.e(TAG,"连接出现异常"+e);
            sendBroadcast(new Intent("com.garleno.sockettimeout"));
            // Clearing the listener first means handleClose marks the state CLOSED but the old
            // listener never gets onClose.
            listener = null;
            disconnectSocketChannel(true);
        }

    }


    final boolean clearStaleConnection() {
        // Returns true even when close changes nothing, for example while the state is NEW or
        // CLOSEING.
        if (state != ConnectionState.CLOSED && listener == null) {
            Log.e(TAG,"need clear websocket");
            close();
            return true;
        }
        return false;
    }


    final void sendRaw(String msg) {
        if (!connected) {
            return;
        }

        try {
            if(outputStream != null){
                // Each message is written as one UTF-8 line, the same framing ReaderThread reads
                // with readLine, so a newline inside msg splits it into two lines.
                outputStream.write((msg + "\n").getBytes("UTF-8"));
                outputStream.flush();
            }
            // Runs even when outputStream is null, so a sent "bye" also queues MSG_CLOSE and ends
            // the connection from this side.
            checkForBye(msg);
        } catch (Exception e) {
            // A write failure marks ERROR and notifies the listener but leaves the socket open.
            handleError(e);
            e.printStackTrace();
        }
    }

    private class ReaderThread extends Thread {
        @Override
        public void run() {
            try {
                // End of stream closes the connection like a received bye.
                while (connected) {
                    String msg = reader.readLine();
                    if (msg == null) {
                        if (connected) {
                            close();
                        }
                        return;
                    }
                    // The listener sees a "bye" before the close that it triggers is queued.
                    dispatchMessage(msg);
                    checkForBye(msg);
                }
            } catch (Exception e) {
                if (connected) {
                    handleError(e);
                    e.printStackTrace();
                    connected = false;
                }
            }
        }

    }

    public void disconnectSocketChannel(boolean isError) {
        // Cleared before the streams close so the reader treats its resulting exception as
        // expected.
        connected = false;
        try {
            if(outputStream != null){
                outputStream.close();
                outputStream = null;
            }
            if(reader != null){
                reader.close();
                reader = null;
            }
            if(socket != null){
                socket.close();
                socket = null;
            }


            // Only the error path moves to CLOSED and notifies the listener; with false, the state
            // and listener are left unchanged.
            if (isError) {
                handleClose();
            }
        } catch (Exception e) {
            if (isError) {
                handleError(e);
            }
            e.printStackTrace();
        }
    }

    private void handleError(Exception e) {
        Log.e(TAG, "websocket异常", e);
        Log.e(TAG, "websocket异常后断开websocket");
        state = ConnectionState.ERROR;
        if (listener != null) {
            listener.onError(e);
        }
    }

    private void checkForBye(String msg) {
        JSONObject data = null;
        try {
            data = new JSONObject(msg);
            // Only {"message":{"type":"bye"}} acts; non-JSON text, a non-object message or a
            // missing type throws JSONException and is ignored.
            if (!data.has("message")) {
                return;
            }
            JSONObject message = data.getJSONObject("message");
            String type = message.getString("type");
            if ("bye".equals(type)) {
                if (serviceHandler != null) {
                    serviceHandler.sendMessage(serviceHandler.obtainMessage(MSG_CLOSE));
                }
            }
        } catch (JSONException e) {
            return;
        }
    }

    private void dispatchMessage(String msg) {
        Logger.i(TAG,"receive:"+msg);
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    private void handleClose() {
        state = ConnectionState.CLOSED;
        Log.i(TAG, "onClose");
        if (listener != null) {
            listener.onClose();
        }
        // After this the listener must be set again before the next connection reports anything.
        listener = null;
    }

    private void handleOpen() {
        Log.i(TAG, "onOpen");
        // With no listener the connection is torn down at once through the error path and ends in
        // CLOSED, though the open frame has already gone out.
        if (listener != null) {
            state = ConnectionState.CONNECTED;
            listener.onOpen();
            // The reader starts only after onOpen returns, so no message can reach the listener
            // before onOpen.
            new ReaderThread().start();
        } else {
            disconnectSocketChannel(true);
        }
    }
}
