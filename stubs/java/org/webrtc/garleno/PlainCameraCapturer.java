// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a plain camera: while capturing it hands one frame of the asked size to its observer when it
// starts and after each switch, rotated as the sensor is mounted (back 90, front 270).
package org.webrtc.garleno;

class PlainCameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private CapturerObserver observer;
    private boolean capturing;
    private int width;
    private int height;

    PlainCameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        capturing = true;
        observer.onCapturerStarted(true);
        deliverFrame();
    }

    @Override
    public synchronized void stopCapture() {
        if (capturing) {
            capturing = false;
            observer.onCapturerStopped();
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler handler) {
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name) != enumerator.isFrontFacing(deviceName)) {
                deviceName = name;
                deliverFrame();
                if (handler != null) {
                    handler.onCameraSwitchDone(enumerator.isFrontFacing(name));
                }
                return;
            }
        }
        if (handler != null) {
            handler.onCameraSwitchError("No camera to switch to.");
        }
    }

    private void deliverFrame() {
        if (capturing && observer != null) {
            observer.onFrameCaptured(new VideoFrame(width, height, enumerator.isFrontFacing(deviceName) ? 270 : 90, System.nanoTime()));
        }
    }
}
