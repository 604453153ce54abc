package garleno.call;

public interface CallListener {
    /**
     * websocket打开成功
     */
    void onWebSocketOpen();

    /**
     * websocket出现异常
     * @param e
     */
    void onError(int e);

    /**
     * webSocket关闭
     */
    void onClose();

    /**
     * log与Toast共用方法
     * @param message
     */
    void logAndToast(String message);

    /**
     * 状态回调
     * @param state
     */
    void onStatusChange(CallState state);

    void onMessage(String message);
}
