package garleno.call;

public interface CallControl {

    /**
     * 静音
     * @param enable
     */
    void setAudioEnable(boolean enable);

    /**
     * 打开门禁
     */
    void openDoor();

    /**
     * 挂断
     */
    void handUp();

    /**
     * 切换前后置摄像头
     */
    void switchScamera();

}
