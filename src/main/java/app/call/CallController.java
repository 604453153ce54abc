/*
 * Runs one audio/video call on Android over a WebRTC peer connection, carrying signaling either
 * over a direct socket pair or through a bound WebSocket service. The constructor only copies
 * builder settings. startConnect or startPreviewOnly then prepares the EGL context and renderers,
 * creates the peer connection client, signaling client, audio manager and camera source, and binds
 * WebSocketService. Signaling and peer-connection callbacks may arrive off the UI thread, so most
 * are wrapped in task objects, posted with runOnUiThread, and dropped once the activity field is
 * cleared. In direct mode the initiator talks through the SocketClient singleton and the other
 * side through SocketServer; connectToRoom, sendMessageToOther and releaseAll repeat that split,
 * and disconnect tears everything down at most once.
 */
package app.call;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.YuvImage;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.Camera1Enumerator;
import org.webrtc.garleno.Camera2Enumerator;
import org.webrtc.garleno.CameraEnumerator;
import org.webrtc.garleno.CameraVideoCapturer;
import org.webrtc.garleno.EglBase;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.Logging;
import org.webrtc.garleno.PeerConnection;
import org.webrtc.garleno.PeerConnectionFactory;
import org.webrtc.garleno.RendererCommon;
import org.webrtc.garleno.SessionDescription;
import org.webrtc.garleno.StatsReport;
import org.webrtc.garleno.SurfaceViewRenderer;
import org.webrtc.garleno.VideoCapturer;
import org.webrtc.garleno.VideoFileRenderer;
import org.webrtc.garleno.VideoSink;

import app.http.Logger;
import app.services.WebSocketService;
import garleno.audio.AppRtcAudioManager;
import garleno.audio.AudioDevice;
import garleno.audio.PeerConnectionClient;
import garleno.audio.PeerConnectionEvents;
import garleno.audio.PeerConnectionParams;
import garleno.audio.RoomConnectionParameters;
import garleno.audio.SignalingEvents;
import garleno.audio.SignalingParameters;
import garleno.audio.WebSocketRtcClient;
import garleno.audio.SignalingClient;
import garleno.call.CallListener;
import garleno.call.CallState;
import garleno.socket.MessageObserver;
import garleno.socket.SocketClient;
import garleno.socket.SocketServer;
import garleno.websocket.WebSocketEvents;

/**
 * One instance receives signaling, peer-connection, raw socket and WebSocket events, so every
 * callback below shares the same fields and flags.
 */
public final class CallController extends RtcSession implements
        SignalingEvents,
        PeerConnectionEvents,
        MessageObserver,
        WebSocketEvents {

    private static final String TAG = "AppRTC";

    /**
     * Set through setDelaultStateListener. Most callbacks null-check it and log "has destroy" when
     * absent, but createPeerConnectionAndStart and startCallSession call it directly, so it must
     * be set before startConnect or startPreviewOnly.
     */
    CallListener statusListener;

    //绑定WebSocket的Service
    ServiceConnection serviceConnection = new ServiceConnectionImpl(this);
    /**
     * Stays null until the bound service is delivered. onConnectedToRoomInternal and connectToRoom
     * pick between handing it to the signaling client and running an executor task without it,
     * depending on whether it is set.
     */
    WebSocketService webSocketService;
    /**
     * Read only when the peer sends "resendanswer"; its description is sent back as a fresh answer
     * message.
     */
    SessionDescription lastAnswer;

    /**
     * Replaced on every createPeerConnectionAndStart and nulled in releaseResources, so the public
     * toggles that null-check it do nothing after release.
     */
    PeerConnectionClient peerConnectionClient;
    /**
     * Nulled by disconnectFromRoom; callers check it, so signaling sends and room connection are
     * skipped after that.
     */
    SignalingClient appRtcClient;
    SignalingParameters signalingParams;
    private AppRtcAudioManager audioManager;
    private EglBase rootEglBase;
    private VideoFileRenderer videoFileRenderer;
    /**
     * Built from roomUri, roomId, a false flag and isInitiator, then handed to the signaling
     * client in connectToRoom.
     */
    RoomConnectionParameters roomConnectionParams;      //房间对象
    PeerConnectionParams peerConnectionParams;          //连接参数对象

    /**
     * Latch shared by onChannelError and onPeerConnectionError so that only the first of them
     * reports an error; once set, onCallConnected also ignores a late connection.
     */
    private boolean errorReported;
    private boolean isActive;

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET"
    };

    // 本地和对方视频的显示
    private ProxyVideoSink remoteSink = new ProxyVideoSink();
    /**
     * initCall points both proxies at their renderers and resetRenderTargets points them there
     * again. releaseAll detaches them before any renderer is released. Only remoteSink is added to
     * videoSinks.
     */
    private ProxyVideoSink localSink = new ProxyVideoSink();

    private boolean commandLineRun = false;
    /**
     * Holds the remote proxy and, when a save path is configured, the file renderer. It is cleared
     * and set to null in releaseResources.
     */
    private List<VideoSink> videoSinks = new ArrayList<VideoSink>();
    /**
     * Reset in startCall and cleared on ICE disconnect. sendMessageToOther uses the data channel
     * only while it is true.
     */
    boolean isIceConnected = false;
    private boolean micEnabled = true;
    private boolean screenCapture = false;

    /**
     * Applied to both the local and the remote renderer in initCall.
     */
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;

    /**
     * Set in startCallSession and subtracted in onCallConnected's log. On the screen-capture path
     * startCallSession is not reached from createPeerConnectionAndStart, so the value stays 0 and
     * the logged delay equals the current epoch milliseconds.
     */
    private long callStartTimeMs = 0;
    /**
     * Chooses SocketClient (true) or SocketServer (false) in direct mode. Only when true is
     * CALL_WAITING reported at setup.
     */
    private boolean isInitiator = true;
    private int runTimeMs = 0;
    private boolean receiveVideo = true;
    private boolean receiveAudio = true;

    private boolean audioCallReceiveEnabled = true;     //外部配置参数
    private boolean audioCallSendEnabled = true;
    private boolean stereoAudio = false;

    private int extraVideoWidth = 0;
    private int extraVideoHeight = 0;
    private int extraVideoFps = 0;
    private int extraVideoBitrate = 0;
    private String extraVideoCodec = "VP9";
    private boolean extraHwCodecEnabled = true;
    private boolean extraNoAudioProcessing = false;

    private int extraAudioBitrate = 0;
    private String extraAudioCodec = "ISAC";
    /**
     * Compared with RtcDefaults.defaultCameraType in createCameraCapturer: equal selects a
     * front-facing device, any other value selects the first non-front device.
     */
    private int cameraType = RtcDefaults.defaultCameraType;
    private boolean aecEnabled = true;                  //回声消除
    private boolean levelControlEnabled = false;
    private boolean noiseSuppression = true;            //噪音抑制
    private boolean dumpAudio = false;
    private boolean audioRecordDebug = false;
    private boolean audioLowLatency = false;
    private boolean useStereoAudio = false;

    private boolean extraCaptureToTexture = true;

    //  输出视频宽和高
    private int outVideoWidth = 240;
    private int outVideoHeight = 320;

    /**
     * Selects the direct socket path instead of WebSocket signaling in setup, message sending and
     * teardown.
     */
    boolean p2pDirect = false;

    private boolean ignoreNetworkMask = false;
    private boolean rtpDataEnabled = true;
    private boolean remoteVideoMirror = true;
    private boolean localVideoMirror = true;

    /**
     * Set in onConnectedToRoomInternal before the peer connection exists. sendMessageToOther needs
     * it before sending anything over signaling.
     */
    private boolean isConnectedToRoom = false;

    /**
     * Bound to the main looper. It is nulled by releaseAll and onChannelClose, after which
     * postDelayedMessage silently does nothing.
     */
    private Handler messageHandler = new MessageHandler(this, Looper.getMainLooper());

    /**
     * Guard for disconnect. Only ever set to true, so releaseAll runs at most once per instance.
     */
    private boolean disconnecting = false;

    // View
    private SurfaceViewRenderer localRender;
    private SurfaceViewRenderer remoteRender;
    /**
     * Set in startCall and nulled at the end of releaseAll. Every runOnUiThread callback checks
     * it, so events that arrive after release are dropped.
     */
    private Activity activity;

    private Uri roomUri;
    String roomId;

    private String saveRemoteVideoFile;
    String defaultName;

    /**
     * Copies settings only; no view, client or service is touched until startCall. receiveAudio
     * takes builder.videoCallSendEnabled and later decides whether the local renderer is
     * initialised.
     */
    CallController(RtcConfigBuilder builder) {
        isInitiator = builder.defaultIniter;    //是否是第一个入房间的人
        localRender = builder.localRender;
        remoteRender = builder.remoteRender;
        audioCallReceiveEnabled = builder.audioCallReceiveEnabled;
        audioCallSendEnabled = builder.audioCallSendEnabled;
        receiveVideo = builder.videoCallReceiveEnabled;
        receiveAudio = builder.videoCallSendEnabled;

        extraVideoWidth = builder.extraVideoWidth;
        extraVideoHeight = builder.extraVideoHeight;
        extraCaptureToTexture = builder.extraCaptureToTexture;
        remoteVideoMirror = builder.remoteVideoMirror;
        localVideoMirror = builder.localVideoMirror;

        extraVideoFps = builder.extraVideoFps;
        extraVideoBitrate = builder.extraVideoBitrate;
        extraVideoCodec = builder.extraVideoCodec;
        extraHwCodecEnabled = builder.extraHwCodecEnabled;
        extraNoAudioProcessing = builder.extraNoAudioProcessing;

        extraAudioBitrate = builder.extraAudioBitrate;
        extraAudioCodec = builder.extraAudioCodec;
        p2pDirect = builder.p2pDirect;
        commandLineRun = builder.commandLineRun;
        runTimeMs = builder.runTimeMs;

        roomUri = builder.roomUri;
        roomId = builder.roomId;
        saveRemoteVideoFile = builder.saveRemoteVideoFile;
        outVideoWidth = builder.outVideoWidth;
        outVideoHeight = builder.outVideoHeight;
        screenCapture = builder.screencaptureEnabled;
        cameraType = builder.cameraType;
        defaultName=builder.defaultName;

    }

    /**
     * getRealMetrics reports the full display including system decorations, which needs API 17. It
     * is used to size screen capture when no explicit size was given.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Walks the enumerator's device names in order and returns the first capturer that is created
     * successfully among devices of the wanted facing. A device whose createCapturer returns null
     * is skipped rather than ending the search.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();
        Logging.d(TAG, "Looking for front facing cameras.");
        if (cameraType == RtcDefaults.defaultCameraType) {
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    Logging.d(TAG, "Creating front facing camera capturer.");
                    CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        } else {
            // 判断是否还有后部摄像头。
            Logging.d(TAG, "Looking for other cameras.");
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    Logging.d(TAG, "Creating other camera capturer.");
                    CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        }
        // No matching device gave a capturer; the caller passes the null straight on to
        // createPeerConnection.
        return null;
    }

    /**
     * Error codes as used in this class: 0 WebSocket error, 1 peer connection error, 2 channel
     * error, 3 failure during initCall.
     */
    private void reportError(int errorType) {
        if (statusListener != null) {
            statusListener.onError(errorType);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * Coalesces repeats: if a message with the same code is still pending, the new request is
     * dropped. For example, posting code 5 with 5000 ms at t=0 and again at t=1000 still fires
     * once, at t=5000.
     */
    void postDelayedMessage(int message, long delayMs) {
        if (messageHandler != null && !messageHandler.hasMessages(message)) {
            messageHandler.sendEmptyMessageDelayed(message, delayMs);
        }
    }

    /**
     * Resets ICE and signaling state, builds the whole call pipeline, then binds and starts
     * WebSocketService. Because the service is also started, it is not tied only to this binding,
     * and releaseAll only unbinds it.
     */
    private void startCall(Activity mActivity, boolean isConnect) {
        activity = mActivity;
        isIceConnected = false;
        signalingParams = null;
        initCall(isConnect);
        Intent intent = new Intent(activity.getApplicationContext(), WebSocketService.class);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        activity.startService(intent);
    }

    /**
     * The AppRtcAudioManager is created from the application context so it does not keep the
     * activity. Device-change events go to AudioManagerStartTask, which is given this controller.
     */
    private void startAudioManager(Context context) {
        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        //创建并且启动音频管理类
        audioManager = AppRtcAudioManager.create(context.getApplicationContext());
        //设置回调以音频设备状态更改。
        Log.d(TAG, "Starting the audio manager...");
        audioManager.start(new AudioManagerStartTask(this));
    }

    void onAudioManagerDevicesChanged(
            final AudioDevice device, final Set<AudioDevice> availableDevices) {
        Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device);
    }


    ///////////////////////////////////// Signal event 信令服务执行完成调用的回调///////////////////////////////////

    @Override
    public void onConnectedToRoom(final SignalingParameters params) {
        // May be called off the UI thread, so the parameters are handed to a task on the UI
        // thread. The event is dropped after release, when activity is null.
        if (activity != null) {
            activity.runOnUiThread(new ConnectedToRoomTask(this, params));
        }
    }


    /**
     * Records the parameters and marks the room connected even when the peer connection client is
     * missing. In that case it returns before any capturer or peer connection is created.
     */
    void onConnectedToRoomInternal(final SignalingParameters params) {
        //开始连接
        Log.e(TAG, "onConnectedToRoomInternal: ");
        signalingParams = params;
        isConnectedToRoom = true;   //房间以连接到

        if (peerConnectionClient == null) {
            Log.w(TAG, "Room is connected, but EGL context is not ready yet.");
            return;
        }

        VideoCapturer videoCapturer = createVideoCapturer();
        // videoCapturer may be null when no suitable camera was found or camera2 texture capture
        // is disabled.
        peerConnectionClient.createPeerConnection(localRender, remoteRender, videoCapturer, signalingParams, "zzwDATAChannel");
        // Direct mode has no server handshake, so the open event is raised immediately through
        // onWebSocketOpen, which posts WebSocketOpenTask.
        if (p2pDirect) {
            onWebSocketOpen();
            return;
        }

        //rtc 服务端连接
        if (webSocketService != null) {
            // The follow-up work runs on the shared single-thread executor, so it is ordered after
            // anything queued earlier, such as ConnectTask.
            SingleThreadExecutor.getInstance().execute(new ExecuteWithSocketTask(this));

        } else {
            SingleThreadExecutor.getInstance().execute(new ExecuteWithoutSocketTask(this));
        }

    }


    /**
     * The EGL context is created first because both renderers and the file renderer share it. Any
     * exception here, including the RuntimeException wrapping a failed file open, is caught and
     * reported as error 3, so setup stops without throwing to the caller.
     */
    private void initCall(boolean init) {
        Log.i(TAG, "init videoCallReceiveEnabled: " + receiveVideo);
        try {
            //根据配置初始化    view 本地视图 远程视图
            rootEglBase = EglBase.create();
            if (receiveVideo) {
                remoteRender.init(rootEglBase.getEglBaseContext(), null);
                remoteRender.setZOrderMediaOverlay(false);
                remoteRender.setScalingType(scalingType);
                remoteRender.setEnableHardwareScaler(true);
                remoteRender.setMirror(remoteVideoMirror);
                remoteSink.setTarget(remoteRender);
                videoSinks.add(remoteSink);

                if (saveRemoteVideoFile != null) {
                    try {
                        videoFileRenderer = new VideoFileRenderer(saveRemoteVideoFile, outVideoWidth, outVideoHeight, rootEglBase.getEglBaseContext());
                        videoSinks.add(videoFileRenderer);
                    } catch (IOException e) {
                        throw new RuntimeException("Failed to open video file for output: " + saveRemoteVideoFile, e);
                    }
                }
            }

            // The local preview renderer is prepared only when receiveAudio is true, which is the
            // builder's videoCallSendEnabled value.
            if (receiveAudio) {
                localRender.init(rootEglBase.getEglBaseContext(), null);
                localRender.setScalingType(scalingType);
                localRender.setEnableHardwareScaler(true);
                localRender.setMirror(localVideoMirror);
                localSink.setTarget(localRender);

                // A width and height of 0 mean "not configured" for screen capture. For example,
                // 0x0 on a 1080x2340 display becomes 1080x2340 before the peer connection
                // parameters are built.
                if (screenCapture && extraVideoWidth == 0 && extraVideoHeight == 0) {
                    DisplayMetrics displayMetrics = getDisplayMetrics();
                    extraVideoWidth = displayMetrics.widthPixels;
                    extraVideoHeight = displayMetrics.heightPixels;
                }
            }
            createPeerConnectionAndStart(init);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(3);
        }
    }

    /**
     * Starts the system screen-capture consent screen with request code 1. The result goes to the
     * activity's onActivityResult, and nothing in this method continues the call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScreenCapture() {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) activity.getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(), 1);
    }

    /**
     * Order matters: the factory must exist before signaling starts, and the room parameters must
     * exist before startCallSession can connect. roomUri must be non-null because toString is
     * called on it.
     */
    private void createPeerConnectionAndStart(boolean init) {
        peerConnectionParams = new PeerConnectionParams(
                ignoreNetworkMask,
                rtpDataEnabled, extraVideoWidth, extraVideoHeight,
                extraVideoFps, extraVideoBitrate, extraVideoCodec,
                extraHwCodecEnabled, aecEnabled, extraAudioBitrate,
                extraAudioCodec, extraNoAudioProcessing, levelControlEnabled,
                noiseSuppression, dumpAudio, audioRecordDebug, audioLowLatency,
                stereoAudio, receiveVideo, receiveAudio, useStereoAudio, audioCallSendEnabled,
                cameraType, p2pDirect, audioCallReceiveEnabled);

        if (peerConnectionClient != null) {
            peerConnectionClient = null;
        }
        peerConnectionClient = new PeerConnectionClient(activity.getApplicationContext(), rootEglBase, peerConnectionParams, this);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        if (ignoreNetworkMask) {
            // Set the AdapterType to unknown so that all networks are used
            options.networkIgnoreMask = 0;
        }
        peerConnectionClient.createPeerConnectionFactory(options);

        appRtcClient = new WebSocketRtcClient(this, this);
        appRtcClient.setIsP2PMode(p2pDirect);

        roomConnectionParams =
                new RoomConnectionParameters(roomUri.toString(), roomId, false, isInitiator);

        // The screen-capture branch skips startCallSession, so neither callStartTimeMs nor
        // connectToRoom is reached from here.
        if (screenCapture) {
            startScreenCapture();
        } else {
            startCallSession(init);
        }


        startAudioManager(activity);

        if (isInitiator) {
            statusListener.onStatusChange(CallState.CALL_WAITING);

        }

        // Camera capture starts at once. Screen capture is left running only when it is started
        // elsewhere after the user consents.
        if (peerConnectionClient != null && !screenCapture) {
            peerConnectionClient.startVideoSource();
        }
    }


    // --------------------- Remote connection ----------------------------------------

    private void connectToRoom() {
        // In direct mode the controller registers as the socket observer and builds signaling
        // parameters locally with no ICE servers, because the two peers reach each other directly.
        // Otherwise it connects through the bound service, or queues ConnectTask when the service
        // is not bound yet.
        Logger.i(TAG, "connect call p2pdirect:" + p2pDirect);
        if (p2pDirect) {

            if (isInitiator) {
                SocketClient.getInstant().registerObserver(this);

            } else {
                SocketServer.getInstant().registerObserver(this);
            }

            List<PeerConnection.IceServer> lists = new LinkedList<>();
            SignalingParameters params = new SignalingParameters(
                    lists,
                    isInitiator, roomId, "username_me", "");

            if (appRtcClient != null) {
                appRtcClient.setConncectParameters(roomConnectionParams);
                appRtcClient.signalingParametersReady(params);

            }
            return;

        }

        if (webSocketService != null) {
            if (appRtcClient != null) {
                appRtcClient.connectToRoom(roomConnectionParams, webSocketService);
            }
        } else {
            SingleThreadExecutor.getInstance().execute(new ConnectTask(this));
        }
    }


    /**
     * Requires appRtcClient, which createPeerConnectionAndStart sets just before. With init false
     * (preview only) the clock is still set, but no room connection starts.
     */
    private void startCallSession(boolean init) {
//        当前的appRtcClient为null时 直接退出
        if (appRtcClient == null) {
            Log.e(TAG, "AppRTC client is not allocated for a call.");
            return;
        }
        callStartTimeMs = System.currentTimeMillis();
        // Start room connection.
        statusListener.logAndToast("初始化通话");
        if (init) {
            connectToRoom();

        }
    }

    //调用创建视频捕获实例 创建视频捕获基于相机2API 或者相机1 API
    private VideoCapturer createVideoCapturer() {
        // Prefers camera2 when the device supports it. When camera2 is available but
        // capture-to-texture is off, it returns null instead of falling back to camera1.
        final VideoCapturer videoCapturer;
        if (useCamera2()) {
            if (!extraCaptureToTexture) {
                Log.d(TAG, "camera2_texture_only_error");
                return null;
            }
            Logging.d(TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(activity));
        } else {
            Logging.d(TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(extraCaptureToTexture));
        }

        if (videoCapturer == null) {
            return null;
        }

        return videoCapturer;
    }

    private boolean useCamera2() {
        return Camera2Enumerator.isSupported(activity) ;
    }

    /**
     * Ignored once resources are released or an error has been reported. Otherwise it points both
     * proxies back at their renderers.
     */
    final void onCallConnected() {
        Log.i(TAG, "Call connected: delay=" + (System.currentTimeMillis() - callStartTimeMs) + "ms");
        if (peerConnectionClient == null || errorReported) {
            Log.w(TAG, "Call is connected in closed or error state");
            return;
        }

        resetRenderTargets();

    }

    private void resetRenderTargets() {
        localSink.setTarget(localRender);
        remoteSink.setTarget(remoteRender);
    }

    final void onCallBegin() {

        if (statusListener != null) {
            statusListener.onStatusChange(CallState.CALL_BEGIN);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * Flips the mic only when a client exists and returns the resulting state. For example,
     * starting from true, the first call returns false; with no client it returns the unchanged
     * true.
     */
    public boolean onToggleMic() {
        if (peerConnectionClient != null) {
            micEnabled = !micEnabled;
            peerConnectionClient.setAudioEnabled(micEnabled);
        }
        return micEnabled;
    }

    /**
     * Order: proxies are detached first so no frame reaches a renderer that is being released.
     * Pending handler messages are dropped, EGL and audio are stopped, the socket or room
     * connection is closed with releaseResources, and then the executor is shut down and the
     * service unbound.
     */
    private void releaseAll() {
        Log.i(TAG, "ondestroy");
        isActive = false;
        //首先做ProxyVideoSink
        if (remoteSink != null) {
            remoteSink.setTarget(null);
            remoteSink = null;
        }
        if (localSink != null) {
            localSink.setTarget(null);
            localSink = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }

        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        if (p2pDirect) {
            if (isInitiator) {
                SocketClient instant = SocketClient.getInstant();
                instant.removeObserver(this);
                instant.closeSocketChannel();
            } else {
                SocketServer instant = SocketServer.getInstant();
                instant.removeObserver(this);
                instant.closeClient();
            }
            releaseResources();
        } else {

            //最后销毁
            Log.i(TAG, "ondestroy disconnect");
            disconnectFromRoom();
        }

        //执行线程销毁
        SingleThreadExecutor.getInstance().shutDownExecutor();
        if (activity != null) {
            activity.unbindService(serviceConnection);
            Log.i(TAG, "release: activity.unbindService(serviceConnection)");

        }
        activity = null;
        if (peerConnectionClient != null && !screenCapture) {

            Log.i(TAG, "release: peerConnectionClient.stopVideoSource()");
            peerConnectionClient.stopVideoSource();
        }
    }

    /**
     * Closes the signaling client before releaseResources frees the peer connection and renderers.
     */
    private void disconnectFromRoom() {
        if (appRtcClient != null) {
            appRtcClient.disconnectFromRoom();
            appRtcClient = null;
        }
        releaseResources();
    }

    /**
     * Each resource is null-checked and then nulled, so a second call finds nothing to release.
     */
    private void releaseResources() {
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            System.out.println("注销资源");
            peerConnectionClient = null;
        }

        if (videoFileRenderer != null) {
            videoFileRenderer.release();
            videoFileRenderer = null;
        }


        if (remoteRender != null) {
            remoteRender.release();
            remoteRender = null;
        }

        if (localRender != null) {
            localRender.release();
            localRender = null;
        }

//        清空视频视图
        if (videoSinks != null) {
            videoSinks.clear();
            videoSinks = null;
        }
    }

    //-------------------websocket--------------
    @Override
    public void busyRoomCallBack() {
        // Room status callbacks forward a CallState to the listener, or only log when it has been
        // cleared.
        if (statusListener != null) {
            statusListener.onStatusChange(CallState.CAll_BUSY);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * The flag is never reset, so any call after the first returns without effect.
     */
    @Override
    public void disconnect() {
        if (!disconnecting) {
            disconnecting = true;
            releaseAll();
        }
    }

    @Override
    public void exeConnectOnly() {
        // Connects with the existing clients and parameters without rebuilding anything.
        connectToRoom();
    }

    @Override
    public void fullRoomCallBack() {
        if (statusListener != null) {
            statusListener.onStatusChange(CallState.CALL_IS_FULL);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    @Override
    public void handleMessage(String data) {

        // The side that receives "resendoffer" replies through SocketServer asking for the answer
        // again.
        if (data.contains("resendoffer")) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", "resendanswer");
                SocketServer.getInstant().sendData(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (data.contains("resendanswer")) {
            try {

                JSONObject json = new JSONObject();
                json.put("sdp", lastAnswer.description);
                json.put("type", "answer");
                if (p2pDirect) {

                    SocketClient.getInstant().sendMsg(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            if (appRtcClient != null) {
                appRtcClient.onWebSocketMessage(data);
            }
        }
    }

    @Override
    public void lowAudio() {
        if (audioManager != null) {
            audioManager.adjustLowerStreamVolume();
        }
    }

    public YuvImage takeCapTure() {

        return null;
    }

    @Override
    public void noRoomCallBack() {
        if (statusListener != null) {
            statusListener.onStatusChange(CallState.CALL_NOROOM);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * The handler is nulled here rather than only cleared, so later postDelayedMessage calls do
     * nothing.
     */
    @Override
    public void onChannelClose() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (statusListener != null) {
            statusListener.onClose();
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * Pending messages are cleared but the handler is kept. Error 2 is reported only if no earlier
     * channel or peer connection error was reported.
     */
    @Override
    public void onChannelError(String description) {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (!errorReported) {
            errorReported = true;
            reportError(2);
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDataMes(String data) {
        if (statusListener != null) {
            statusListener.onMessage(data);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * This and the ICE and description callbacks below are posted to the UI thread as task objects
     * and dropped once activity is null.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        if (activity != null) {
            activity.runOnUiThread(new IceCandidateTask(this, candidate));
        }


    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (activity != null) {
            activity.runOnUiThread(new IceCandidatesRemovedTask(this, candidates));
        }
    }

    @Override
    public void onIceConnected() {

        long delta = System.currentTimeMillis() - callStartTimeMs;

        if (activity != null) {

            activity.runOnUiThread(new IceConnectedTask(this));
        }


    }

    /**
     * Runs on the calling thread. Clearing the flag stops sendMessageToOther from using the data
     * channel until it is set again.
     */
    @Override
    public void onIceDisconnected() {
        Log.e(TAG, "ice disconnected");
        if (statusListener != null) {
            statusListener.logAndToast("当前网络环境不稳定");
        }
        isIceConnected = false;
    }


    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        if (activity != null) {
            activity.runOnUiThread(new LocalDescriptionTask(this, sdp));
        }
    }

    @Override
    public void onOpenDoor() {

    }

    /**
     * Reported as CALL_NOROOM, the same state as noRoomCallBack.
     */
    @Override
    public void onOredrError() {

        if (statusListener != null) {
            statusListener.onStatusChange(CallState.CALL_NOROOM);
        } else {
            Log.e(TAG, "has destroy");
        }

    }

    @Override
    public void onPeerConnectionClosed() {

    }

    /**
     * Shares the errorReported latch with onChannelError, so only the first critical error reaches
     * the listener, as code 1.
     */
    @Override
    public void onPeerConnectionError(final String description) {
        Log.e(TAG, "Critical error: " + description);
        if (!errorReported) {
            errorReported = true;
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            reportError(1);
        }
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        final long delta = System.currentTimeMillis() - callStartTimeMs;
        if (activity != null) {
            activity.runOnUiThread(new RemoteDescriptionTask(this, sdp));
        }
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        if (activity != null) {
            activity.runOnUiThread(new RemoteIceCandidateTask(this, candidate));
        }
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (activity != null) {
            activity.runOnUiThread(new RemoteIceCandidatesRemovedTask(this, candidates));
        }
    }

    @Override
    public void onWebSocketClose() {
        if (statusListener != null) {
            statusListener.onClose();
        } else {
            Log.e(TAG, "has destroy");
        }

    }

    /**
     * Not latched: every WebSocket error reports code 0 again, even after other errors.
     */
    @Override
    public void onWebSocketError(String mes) {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        reportError(0);
    }

    @Override
    public void onWebSocketMessage(String message) {
        if (statusListener != null) {
            statusListener.onMessage(message);
        } else {
            Log.e(TAG, "has destroy");
        }
    }

    /**
     * Reached from the WebSocket layer and, in direct mode, from onConnectedToRoomInternal.
     */
    @Override
    public void onWebSocketOpen() {
        if (activity != null) {
            activity.runOnUiThread(new WebSocketOpenTask(this));
        }

    }

    @Override
    public void raiseAudio() {
        if (audioManager != null) {
            audioManager.adjustRaiseStreamVolume();
        }
    }

    /**
     * One message can go out twice: over the data channel while ICE is connected, and over
     * signaling once the room is connected. The signaling path needs valid JSON. For example,
     * "hello" fails to parse, so it goes only over the data channel and the parse error is
     * swallowed.
     */
    @Override
    public void sendMessageToOther(String message) {
        Logger.e("isP2p", "hello:" + message);

        if (isIceConnected && peerConnectionClient != null) {
            peerConnectionClient.sendDataChannel(message);
        }

        if (isConnectedToRoom) {
            Logger.e("isP2p", p2pDirect + "");
            // In direct mode it sends on the socket that matches the role and returns before
            // reaching the WebSocket signaling client.
            if (p2pDirect) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (isInitiator) {
                        SocketClient.getInstant().sendMsg(jsonObject);
                    } else {
                        SocketServer.getInstant().sendData(jsonObject);
                    }
                } catch (JSONException e) {
                }
                return;
            }
            if (appRtcClient != null) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    appRtcClient.sendWebSockerMes(jsonObject);
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void setAudioEnable(boolean enable) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setAudioEnabled(enable);
        }
    }

    /**
     * Must be called before startConnect or startPreviewOnly, because setup reports status without
     * a null check.
     */
    @Override
    public void setDelaultStateListener(CallListener listener) {
        statusListener = listener;
    }

    /**
     * Full start: renderers, clients, service binding and room connection.
     */
    @Override
    public void startConnect(Activity mActivity) {
        startCall(mActivity, true);
    }

    /**
     * Same setup as startConnect, including service binding and audio, but connectToRoom is
     * skipped, so only local capture runs.
     */
    @Override
    public void startPreviewOnly(Activity mActivity) {
        startCall(mActivity, false);

    }

    /**
     * Camera switching and video toggling are delegated to the client and do nothing once it is
     * released.
     */
    @Override
    public void switchCamera() {
        if (peerConnectionClient != null) {
            peerConnectionClient.switchCamera();
        }
    }

    @Override
    public void setVideoEnable(boolean enable) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setVideoEnabled(enable);
        }
    }
}
