/*
 * Receives websocket events for a PicWebSocketClient, writes that client's connected and webSocket
 * fields, and forwards results to the client's callback.
 */
package com.torrovia.doorbellphone.presenter;

import android.text.TextUtils;

import com.torrovia.doorbellphone.util.LogUtil2;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

class PicWebSocketListener extends WebSocketClient {

    final PicWebSocketClient owner;
    public PicWebSocketListener(PicWebSocketClient owner, URI serverUri) {
        super(serverUri);
        this.owner = owner;
    }
    public PicWebSocketListener(PicWebSocketClient owner, URI serverUri, Draft draft){
        super(serverUri,draft);
        this.owner = owner;
    }
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtil2.i(PicWebSocketClient.TAG,"快照websocket连接成功");
        owner.connected = true;
        owner.callback.setUpPicWebSocketStateCallback(true);
    }

    @Override
    public void onMessage(String message) {
        // Empty or one-character messages count as a failed snapshot. Among longer messages, ok, a
        // string starting with http and closeRoom are handled, and anything else is ignored.
        if(!TextUtils.isEmpty(message)&&message.length()>=2){
            if ("ok".equals(message)) {
                owner.callback.picOpendoorStateCallback(true);
            }else if (message.startsWith("http")) {
                LogUtil2.i(PicWebSocketClient.TAG,message);
                owner.callback.backPicUrlCallback(message);

            }else if("closeRoom".equals(message)){
                LogUtil2.i(PicWebSocketClient.TAG,message);
                // The client's socket is closed and released before the view is told that the room
                // closed.
                owner.closeWebSocket();
                owner.callback.closedPicWebSocket();
            }
        }else {
            LogUtil2.i(PicWebSocketClient.TAG,"门口机返回信息长度不够，获取快照失败，提示使用其他方式");
            owner.callback.picOpendoorStateCallback(false);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil2.i(PicWebSocketClient.TAG,"快照websocket关闭连接");
        // Clearing both fields makes sendMessage drop further sends and makes the next connect
        // build a new socket instead of closing an old one.
        owner.connected=false;
        owner.webSocket=null;
    }

    @Override
    public void onError(Exception ex) {
        // Errors are only logged here, and no callback is notified.
        LogUtil2.i(PicWebSocketClient.TAG,"快照websocket连接出错"+ex);
    }
}
