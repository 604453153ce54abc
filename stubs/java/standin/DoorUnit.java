// Stand-in for a door unit (outdoor intercom panel), the far end of an intercom call (no device can
// be had). It waits for calls to its room on a CallRoomServer; when the room is started it joins it
// over HTTP (/<room>/1/door<code>), opens its relay link, and, as the joining side, offers: an
// in-process WebRTC peer (org.webrtc.garleno stand-in) with a camera track (a 320x240 frame every
// 100 ms while the call is up), a microphone track and a data channel. call() makes the door the caller:
// it starts its room (/<room>/0/door<code>) and answers the offer of the phone that joins. It records every message it gets
// (relay lines and data channel), counts open-door messages ("malimalihome") and ends the call on
// "bye".
package standin;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.DataChannel;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.MediaConstraints;
import org.webrtc.garleno.MediaStream;
import org.webrtc.garleno.PeerConnection;
import org.webrtc.garleno.PeerConnectionFactory;
import org.webrtc.garleno.RtpReceiver;
import org.webrtc.garleno.SdpObserver;
import org.webrtc.garleno.SessionDescription;
import org.webrtc.garleno.StatsObserver;
import org.webrtc.garleno.StatsReport;
import org.webrtc.garleno.VideoFrame;
import org.webrtc.garleno.VideoSink;
import org.webrtc.garleno.VideoSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DoorUnit implements PeerConnection.Observer {
    public final String roomId;
    private final List<String> messages = new CopyOnWriteArrayList<String>();
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private volatile PeerConnection pc;
    private volatile VideoSource camera;
    private volatile Socket socket;
    private Writer out;
    private String roomKey;
    private String me;
    private volatile boolean inCall;
    private volatile int doorOpenings;
    private volatile VideoFrame callerFrame;

    public DoorUnit(CallRoomServer server, String roomId) {
        this.roomId = roomId;
        server.addDoorUnit(this);
    }

    /** Every message received, in order (relay lines and data channel texts). */
    public List<String> messages() {
        return messages;
    }

    public int doorOpenings() {
        return doorOpenings;
    }

    /** True from the moment the peer connection connects until the call ends. */
    public boolean inCall() {
        return inCall;
    }

    /** The caller's last video frame, or null. */
    public VideoFrame callerFrame() {
        return callerFrame;
    }

    /** Whether the caller's sound arrives (the caller has not muted), from the connection's stats. */
    public boolean hearsCaller() throws InterruptedException {
        final AtomicBoolean hears = new AtomicBoolean();
        final CountDownLatch done = new CountDownLatch(1);
        PeerConnection connection = pc;
        if (connection == null) {
            return false;
        }
        connection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                for (StatsReport report : reports) {
                    for (StatsReport.Value value : report.values) {
                        if ("audioOutputLevel".equals(value.name) && !"0".equals(value.value)) {
                            hears.set(true);
                        }
                    }
                }
                done.countDown();
            }
        }, null);
        // The wait lasts at most 5 seconds. If the stats have not come by then, whatever was seen
        // so far is returned, which is false when nothing arrived. A non-"0" audioOutputLevel in
        // any report is taken as hearing the caller.
        done.await(5, TimeUnit.SECONDS);
        return hears.get();
    }

    void ring(final String host) {
        start(host, "1");
    }

    /** The door calls the phone: it starts its room and answers the offer of the phone that joins it. */
    public void call(String host) {
        start(host, "0");
    }

    private void start(final String host, final String join) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    join(host, join);
                } catch (Exception e) {
                    messages.add("error: " + e);
                }
            }
        }, "door-unit");
        t.setDaemon(true);
        t.start();
    }

    private void join(String host, String join) throws IOException, JSONException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + host + roomId + "/" + join + "/door0001").openConnection();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        JSONObject room = new JSONObject(body.toString("UTF-8"));
        if (room.has("room")) {
            messages.add(room.toString());
            return;
        }
        roomKey = room.getString("roomKey");
        me = room.getString("me");
        String[] link = room.getString("tcpLink").split("/");
        socket = new Socket(link[0], Integer.parseInt(link[1]));
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        send(new JSONObject().put("r", roomKey).put("u", me).put("t", "open"));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readRelay();
            }
        }, "door-unit-relay");
        reader.setDaemon(true);
        reader.start();

        pc = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>()), this);
        pc.createDataChannel("door", new DataChannel.Init());
        MediaStream stream = factory.createLocalMediaStream("DOOR");
        camera = factory.createVideoSource(false);
        stream.addTrack(factory.createVideoTrack("DOORv0", camera));
        stream.addTrack(factory.createAudioTrack("DOORa0", factory.createAudioSource(new MediaConstraints())));
        pc.addStream(stream);
        if ("0".equals(join)) {
            return;
        }
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        pc.createOffer(new SdpAdapter() {
            @Override
            public void onCreateSuccess(final SessionDescription offer) {
                pc.setLocalDescription(new SdpAdapter() {
                    @Override
                    public void onSetSuccess() {
                        sendMessage(sdpJson(offer));
                    }
                }, offer);
            }
        }, constraints);
    }

    /** Hangs up from the door: bye to the caller, then the call ends here. */
    public void hangUp() {
        try {
            sendMessage(new JSONObject().put("type", "bye"));
        } catch (JSONException ignored) {
        }
        end();
    }

    private void readRelay() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                handle(line);
            }
        } catch (IOException e) {
            // link closed
        }
    }

    private void handle(String text) {
        messages.add(text);
        if (text.equals("malimalihome")) {
            doorOpenings++;
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("type");
            if ("offer".equals(type)) {
                pc.setRemoteDescription(new SdpAdapter(), new SessionDescription(SessionDescription.Type.OFFER, json.getString("sdp")));
                pc.createAnswer(new SdpAdapter() {
                    @Override
                    public void onCreateSuccess(final SessionDescription answer) {
                        pc.setLocalDescription(new SdpAdapter(), answer);
                        sendMessage(sdpJson(answer));
                    }
                }, new MediaConstraints());
            } else if ("answer".equals(type)) {
                pc.setRemoteDescription(new SdpAdapter(), new SessionDescription(SessionDescription.Type.ANSWER, json.getString("sdp")));
            } else if ("candidate".equals(type)) {
                pc.addIceCandidate(new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate")));
            } else if ("malimalihome".equals(type)) {
                doorOpenings++;
            } else if ("bye".equals(type)) {
                end();
            }
        } catch (JSONException e) {
            // plain text: recorded only
        }
    }

    private synchronized void end() {
        inCall = false;
        if (pc != null) {
            pc.close();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static JSONObject sdpJson(SessionDescription sdp) {
        try {
            return new JSONObject().put("type", sdp.type.canonicalForm()).put("sdp", sdp.description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendMessage(JSONObject message) {
        try {
            send(new JSONObject().put("r", roomKey).put("u", me).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void send(JSONObject line) {
        try {
            out.write(line + "\n");
            out.flush();
        } catch (IOException e) {
            messages.add("send failed: " + e);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        try {
            sendMessage(new JSONObject().put("type", "candidate").put("label", candidate.sdpMLineIndex)
                    .put("id", candidate.sdpMid).put("candidate", candidate.sdp));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            inCall = true;
            Thread streaming = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (inCall) {
                        // The camera picture is made up here rather than taken from a real camera.
                        // A fixed-size frame goes to the video source's capturer observer every
                        // 100 ms on this thread. It stops once inCall turns false, which happens
                        // on end() or on ICE DISCONNECTED. A CONNECTED that comes again starts one
                        // more such thread.
                        camera.getCapturerObserver().onFrameCaptured(new VideoFrame(320, 240, 0, System.nanoTime()));
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "door-unit-camera");
            streaming.setDaemon(true);
            streaming.start();
        } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
            inCall = false;
        }
    }

    @Override
    public void onAddStream(MediaStream stream) {
        for (org.webrtc.garleno.VideoTrack track : stream.videoTracks) {
            track.addSink(new VideoSink() {
                @Override
                public void onFrame(VideoFrame frame) {
                    callerFrame = frame;
                }
            });
        }
    }

    @Override
    public void onDataChannel(DataChannel channel) {
        channel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                ByteBuffer data = buffer.data;
                byte[] bytes = new byte[data.remaining()];
                data.get(bytes);
                handle(new String(bytes, Charset.forName("UTF-8")));
            }
        });
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }

    private static class SdpAdapter implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
        }
    }
}
