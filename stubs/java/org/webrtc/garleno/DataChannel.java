// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a data channel; once its connection is up it is paired with the far end's copy, and send()
// delivers the bytes there (on the in-process signalling thread).
package org.webrtc.garleno;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    private volatile DataChannel farEnd;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public boolean send(Buffer buffer) {
        final DataChannel to = farEnd;
        if (state != State.OPEN || to == null) {
            return false;
        }
        ByteBuffer data = buffer.data.slice();
        final byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        final boolean binary = buffer.binary;
        PeerConnection.signaling.execute(new Runnable() {
            @Override
            public void run() {
                Observer o = to.observer;
                if (to.state == State.OPEN && o != null) {
                    o.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
                }
            }
        });
        return true;
    }

    /** Pairs two ends and opens both (called on the signalling thread). */
    static void pair(DataChannel a, DataChannel b) {
        a.farEnd = b;
        b.farEnd = a;
        a.setState(State.OPEN);
        b.setState(State.OPEN);
    }

    void setState(State newState) {
        if (state != newState && state != State.CLOSED) {
            state = newState;
            Observer o = observer;
            if (o != null) {
                o.onStateChange();
            }
        }
    }

    public void close() {
        setState(State.CLOSED);
        farEnd = null;
    }

    public void dispose() {
        close();
    }
}
