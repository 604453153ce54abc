/*
 * Opens a websocket to a snapshot room and sends it requests for a picture URL or a door opening.
 * setUpPicWebSocket runs connect on a pool thread; connect fetches the room details over HTTP and
 * then opens a PicWebSocketListener. The listener sets and clears the shared connected and
 * webSocket fields from its open and close events. Requests carry the room key and user id read
 * during connect and go out only while connected; replies reach the PicSocketView through the
 * listener.
 */
package com.torrovia.doorbellphone.presenter;

import com.torrovia.doorbellphone.presenter2.PicSocketView;
import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.util.MyThreadPool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.json.JSONObject;

public class PicWebSocketClient {
    static final String TAG = "d";
    /**
     * Package-visible, together with connected and webSocket, so PicWebSocketListener can report
     * to it and update them.
     */
    PicSocketView callback;
    PicWebSocketListener webSocket = null;
    boolean connected = false;
    private String userId;
    private String roomKey;

    public PicWebSocketClient(PicSocketView callback) {
        this.callback = callback;
    }

    // Fetches the snapshot room info over HTTP, then connects its websocket
    final void connect(String snapshotNum) {
        HttpURLConnection urlConnection = null;
        try {
            // The base comes from the smarthouse.capture system property when it is set, else from
            // UrlConfig. The path is appended with no separator added, so snapshot 42 puts
            // capture-42/1 directly after the base.
            URL url = new URL("http://"+ System.getProperty("smarthouse.capture", UrlConfig.getRquestCaptureUrl())+"capture-" + snapshotNum + "/1");
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(8000);//单位毫秒，服务器连接超时
            urlConnection.setReadTimeout(8000);//单位毫秒，响应超时
            urlConnection.connect();//连接服务器
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String msg = sb.toString();
            JSONObject jsonObject = new JSONObject(msg);
            // optString yields an empty string for a missing key, so a reply without roomLink, me
            // or roomKey leaves those values empty rather than null.
            String serverUrl = jsonObject.optString("roomLink");
            userId = jsonObject.optString("me");
            roomKey = jsonObject.optString("roomKey");
            URI uri = new URI("" + serverUrl);
            // On the first connection, success is reported by the listener's onOpen, not here.
            if (webSocket == null) {
                webSocket = new PicWebSocketListener(this,uri,new org.java_websocket.drafts.Draft_6455()) ;
                webSocket.connectBlocking();
            } else {
                // the old socket's onClose clears webSocket and connected, so it must run before the new one opens
                webSocket.closeBlocking();
                webSocket = new PicWebSocketListener(this,uri,new org.java_websocket.drafts.Draft_6455()) ;
                boolean isConnected = webSocket.connectBlocking();
                if (isConnected) {
                    callback.setUpPicWebSocketStateCallback(true);
                }
            }
        } catch (Exception e) {
            callback.setUpPicWebSocketStateCallback(false);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * Drops the message silently when no socket is open; a send exception is reported as an
     * open-door failure, whichever message was being sent.
     */
    private void sendMessage(String msg) {
        try {
            if (webSocket != null && connected) {
                webSocket.send(msg);
            } else {
                return;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.clickOpendoorStateCallback(false);
            }
            e.printStackTrace();
        }
    }

    public void closeWebSocket() {
        if (webSocket != null) {
            // close() does not wait for the socket to finish closing; the listener's onClose
            // clears connected later.
            webSocket.close();
            webSocket = null;
        }
    }
    public void reuqestGetPicUrl(){
        // With room key rk and user u1 this sends {"r":"rk","u":"u1","t":"mobile","m":"url"}; the
        // reply comes back through the listener as a message starting with http.
        String message = "{\"r\":\"" + roomKey + "\",\"u\":\"" + userId + "\",\"t\":\"mobile\",\"m\":\"url\"}";
        sendMessage(message);
    }
    public void sendPicOpendoor(){

        String msg = "{\"r\":\"" + roomKey + "\",\"u\":\"" + userId + "\",\"t\":\"mobile\",\"m\":\"openDoor\"}";
        // Unlike the URL request, an unconnected socket here is reported at once as an open-door
        // failure; the result of a sent request arrives as ok in the listener.
        if (webSocket != null && connected) {
            sendMessage(msg);
        } else {
            callback.clickOpendoorStateCallback(false);
            return;
        }
    }

    /**
     * connect blocks on HTTP and on the websocket handshake, which is why it runs on a pool
     * thread.
     */
    public void setUpPicWebSocket(final String snapshotNum){
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
                                                                 @Override
                                                                 public void runTask() {
                                                                         connect(snapshotNum);
                                                                 }
                                                             }
        ));
    }

}
