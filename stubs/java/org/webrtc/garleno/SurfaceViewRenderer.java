// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a plain renderer view: it draws nothing, takes the size of the frames it receives once
// initialised (as the real one measures itself), and reports the first frame and size changes.
package org.webrtc.garleno;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Draws nothing: the first frame and each change of rotated size or rotation fire the events, and
 * a task posted to the UI thread sets the size used in measuring.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private volatile boolean initialized;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation = -1;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    /**
     * Ignored here, as are the hardware scaler and mirror settings, which the SDK view applies
     * when drawing.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        final int w = frame.getRotatedWidth();
        final int h = frame.getRotatedHeight();
        boolean first = frameRotation < 0;
        if (first || w != frameWidth || h != frameHeight || frame.getRotation() != frameRotation) {
            frameRotation = frame.getRotation();
            post(new Runnable() {
                @Override
                public void run() {
                    frameWidth = w;
                    frameHeight = h;
                    requestLayout();
                }
            });
            if (events != null) {
                if (first) {
                    events.onFirstFrameRendered();
                }
                events.onFrameResolutionChanged(w, h, frameRotation);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (frameWidth == 0 || frameHeight == 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        setMeasuredDimension(resolveSize(frameWidth, widthSpec), resolveSize(frameHeight, heightSpec));
    }
}
