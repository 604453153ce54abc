package garleno.call;

public enum CallState {

    // 呼叫等待中
    CALL_WAITING,

    // 超出占线
    CALL_IS_FULL,

    // 没有房间
    CALL_NOROOM,

    // 地址不存在
    CALL_NOBODY,

    // 收到应答
    CALL_BEGIN,

    //房间占线
    CAll_BUSY,

    // 结束通话
    CALL_FINISH,

    // 本地结束通话
    CALL_HANGUP
}
