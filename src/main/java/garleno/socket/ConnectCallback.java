/*
 * Callbacks for the outcome of a server connection and for call-connection changes.
 */
package garleno.socket;

public interface ConnectCallback {

    //连接Server回调
    void onRusultCallBack(boolean connected);

    //连接Call回调
    void onConnectToCall(boolean connected);
}
