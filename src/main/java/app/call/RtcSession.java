/*
 * Abstract call-session API that RtcConfigBuilder.build returns; callers drive connection,
 * preview, audio, camera and peer messaging through it and register a CallListener for state
 * changes, with all behaviour left to subclasses.
 */
package app.call;

import android.app.Activity;

import garleno.call.CallListener;

public abstract class RtcSession {

    public abstract void exeConnectOnly();

    public abstract void setAudioEnable(boolean isEnable);

    public abstract void startPreviewOnly(Activity activity);

    public abstract void startConnect(Activity activity);

    public abstract void raiseAudio();

    public abstract void lowAudio();

    public abstract void sendMessageToOther(String message);

    public abstract void switchCamera();

    public abstract void disconnect();

    public abstract void setDelaultStateListener(CallListener stateListener);
}
