/*
 * Carries WebRTC call signaling over a WebSocket. connectToRoom posts requestRoom to a private
 * handler thread, which asks the WebSocketService for room parameters. When they arrive they are
 * stored and passed to signalingParametersReady, which sets the initiator role and notifies the
 * SignalingEvents listener; connectWebSocket then uses those stored parameters to open the socket.
 * Outgoing SDP and ICE messages are JSON objects keyed by "type", and incoming ones are dispatched
 * on the same key. roomState is shared by every path: socket open sets CONNECTED, the first error
 * sets ERROR, and disconnect sets CLOSED, while a heartbeat timer runs between open and close.
 */
package garleno.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.SessionDescription;

import app.call.SingleThreadExecutor;
import app.http.Logger;
import app.services.WebSocketService;
import garleno.websocket.WebSocketChannelClient;
import garleno.websocket.WebSocketEvents;

public class WebSocketRtcClient implements SignalingClient, WebSocketEvents{
        /**
         * Set by connectToRoom or setConncectParameters; the loopback flag read by the send
         * methods comes from here.
         */
        private RoomConnectionParameters connectionParameters;
        /**
         * Read only when the socket opens: true suppresses the heartbeat timer.
         */
        private boolean p2pMode = false;
        private ConnectionState roomState;
        private HandlerThread handlerThread;
        Handler handler;
        /**
         * Created by connectWebSocket. The send methods without a null check rely on it being set
         * first.
         */
        WebSocketChannelClient webSocket;
        SignalingEvents events;
    /**
     * Receives socket-open events and any message this class does not handle itself, including
     * unparseable text.
     */
    private WebSocketEvents webSocketObserver;
    /**
     * Filled on the handler thread when the room request succeeds; connectWebSocket reads wsUrl,
     * roomUrl and clientId from it.
     */
    SignalingParameters signalingParameters = null;

    /**
     * Creates the signaling HandlerThread and its handler.
     */
    public WebSocketRtcClient(SignalingEvents events, WebSocketEvents webRtcChannelClient) {
        this.events = events;
        this.webSocketObserver = webRtcChannelClient;
        roomState = ConnectionState.NEW;
        // Room requests and their results run on this dedicated looper thread, in the order they
        // are posted.
        handlerThread = new HandlerThread("WSRTCClient");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

        // 以下 为实现接口的方法区
        // --------------------------------------------------------------------
        // Implement SignalingClient interface.
        @Override
        public void connectToRoom(final RoomConnectionParameters connectionParameters, final WebSocketService service) {
            this.connectionParameters = connectionParameters;
            // disconnect nulls the handler, so a connectToRoom call after disconnect stores the
            // parameters but never requests the room.
            if (handler == null) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestRoom(service);
                }
            });
        }

    @Override
    public void closeWebSocket() {
        if (webSocket != null) {
            webSocket.close();
        }
    }

        @Override
        public void sendOfferSdp(final SessionDescription sdp) {
            // CONNECTED is set only by onWebSocketOpen, so an offer before the socket opens moves
            // the state to ERROR and is dropped.
            if (roomState != ConnectionState.CONNECTED) {
                reportError("Sending offer SDP in non connected state.");
                return;
            }
            JSONObject json = new JSONObject();
            putJsonValue(json, "sdp", sdp.description);
            putJsonValue(json, "type", "offer");
            webSocket.send(json );
            if (connectionParameters.loopback) {
                // In loopback mode rename this offer to answer and route it back.
                SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), sdp.description);
                events.onRemoteDescription(sdpAnswer);
            }
        }

        @Override
        public void sendAnswerSdp(final SessionDescription sdp) {
            // In loopback mode the offer was already echoed back as the answer, so a real answer
            // is not sent.
            if (connectionParameters.loopback) {
                Logger.e("WSRTCClient", "Sending answer in loopback mode.");
                return;
            }
            JSONObject json = new JSONObject();
            putJsonValue(json, "sdp", sdp.description);
            putJsonValue(json, "type", "answer");
            webSocket.send(json );
        }

        @Override
        public void sendLocalIceCandidate(final IceCandidate candidate) {
            JSONObject json = new JSONObject();
            putJsonValue(json, "type", "candidate");
            putJsonValue(json, "label", candidate.sdpMLineIndex);
            putJsonValue(json, "id", candidate.sdpMid);
            putJsonValue(json, "candidate", candidate.sdp);
            // Only the initiator checks the connection state and echoes candidates in loopback
            // mode; a non-initiator sends the candidate unconditionally.
            if (initiator) {
                if (roomState != ConnectionState.CONNECTED) {
                    reportError("Sending ICE candidate in non connected state.");
                    return;
                }
                if (connectionParameters.loopback) {
                    // Loopback feeds our own candidate back as if the remote peer had sent it, and
                    // it is still sent over the socket afterwards.
                    events.onRemoteIceCandidate(candidate);
                }
            }
            webSocket.send(json );
        }

        @Override
        public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
            JSONObject json = new JSONObject();
            putJsonValue(json, "type", "remove-candidates");
            JSONArray jsonArray = new JSONArray();
            // Each candidate is serialized with the same label, id and candidate keys that
            // jsonToIceCandidate reads back.
            for (final IceCandidate candidate : candidates) {
                jsonArray.put(iceCandidateToJson(candidate));
            }
            putJsonValue(json, "candidates", jsonArray);
            if (initiator) {
                if (roomState != ConnectionState.CONNECTED) {
                    reportError("Sending ICE candidate removals in non connected state.");
                    return;
                }
                boolean loopback = connectionParameters.loopback;
            }
            webSocket.send(json );

        }

        @Override
        public void disconnectFromRoom() {
            Logger.i("xin_webrtc_log", "disconnectFromRoom");
            disconnect();
        }

        // -------------------------------------------------------------------
        // WebSocketEvents interface implementation.
        @Override
        public void onWebSocketMessage(final String msg) {
            JSONObject json;
            String type;
            // optString returns an empty string when "type" is missing, so such a message reaches
            // the final else and is forwarded.
            try {
                json = new JSONObject(msg);
                type = json.optString("type");
                if (type.equals("candidate")) {
                    // The keys id, label and candidate match what sendLocalIceCandidate writes; a
                    // missing key throws JSONException and goes to the catch below.
                    IceCandidate candidate = new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
                    events.onRemoteIceCandidate(candidate);
                } else if (type.equals("answer")) {
                    // An answer is accepted only when this side is not the initiator; otherwise it
                    // is reported as an error, which also moves roomState to ERROR.
                    if (!initiator) {
                        SessionDescription sdp = new SessionDescription(
                                SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
                        events.onRemoteDescription(sdp);
                    } else {
                        reportError("Received answer for call initiator: " + msg);
                    }
                } else if (type.equals("offer")) {
                    // An offer is accepted only when this side is the initiator.
                    if (initiator) {
                        SessionDescription sdp = new SessionDescription(
                                SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
                        events.onRemoteDescription(sdp);
                    } else {
                        reportError("Received offer for call receiver: " + msg);
                    }
                } else if (type.equals("remove-candidates")) {
                    // Each array entry goes through jsonToIceCandidate; one malformed entry aborts
                    // the whole removal through the JSONException handler.
                    JSONArray candidateArray = json.getJSONArray("candidates");
                    IceCandidate[] candidates = new IceCandidate[candidateArray.length()];
                    for (int i = 0; i < candidateArray.length(); ++i) {
                        candidates[i] = jsonToIceCandidate(candidateArray.getJSONObject(i));
                    }
                    events.onRemoteIceCandidatesRemoved(candidates);
                } else if (type.equals("hi")) {
                    System.out.println("heart");
                }else {
                    // Messages with any other type, such as application commands, are handed to
                    // the observer unchanged.
                    webSocketObserver.onWebSocketMessage(msg);
                    System.out.println("Unexpected WebSocket message:" + msg);
                }
            } catch (JSONException e) {
                Logger.e("WebSocketService","json 转换异常");
                // Text that is not JSON, for example a bare word, is still forwarded to the
                // observer before the parse error is reported.
                webSocketObserver.onWebSocketMessage(msg);
                reportError("WebSocket message JSON parsing error: " + e.toString());
            }
        }

        // Connection opened: mark the room connected and start the heartbeat unless in P2P mode.
        @Override
        public void onWebSocketOpen() {
            Logger.d("WSRTCClient", "Websocket open connection completed. Registering...");
            // This also replaces an earlier ERROR state, so reportError can notify the listener
            // again after a reconnect.
            roomState = ConnectionState.CONNECTED;
            webSocketObserver.onWebSocketOpen();
            if (!p2pMode){
                // Each heartbeat sends {"type":"hi"} on the timer's own thread, not on the handler
                // thread.
                heartbeatTask = new TimerTask() {
                    @Override
                    public void run() {
                        JSONObject json = new JSONObject();
                        putJsonValue(json, "type", "hi");
                        webSocket.send(json );
                    }
                };
                // The first heartbeat goes after 30000 ms and then every 30000 ms. A new timer is
                // created on each open, because a cancelled Timer throws IllegalStateException on
                // schedule, so the heartbeat restarts after close.
                timer = new Timer();
                timer.schedule(heartbeatTask, 30000, 30000);
            }


        }

        @Override
        public void onWebSocketClose() {
            events.onChannelClose();
            // Both fields are set together in onWebSocketOpen, so they are null only when the
            // socket never opened with P2P mode off.
            if (heartbeatTask != null && timer!=null){
                timer.cancel();
                heartbeatTask.cancel();
            }
        }

        @Override
        public void onWebSocketError(String error) {
            reportError("WebSocket error: " + error);
        }

        // --------------------------------------------------------------------
        // Helper functions.
        IceCandidate jsonToIceCandidate(JSONObject json) throws JSONException {
            IceCandidate candidate = new IceCandidate(
                    json.getString("id"), json.getInt("label"), json.getString("candidate"));
            return candidate;
        }

        // Disconnect from remote resources, dispose of local resources, and exit.
        private void disconnect() {
            Logger.d("WSRTCClient", "Disconnect. Room state: " + roomState);
            // The timer is stopped first, so no heartbeat is sent while the socket is being torn
            // down.
            if (heartbeatTask != null && timer != null) {
                timer.cancel();
                heartbeatTask.cancel();
                timer.purge();
            }

            try {
                if (handler != null) {
                    // The null token removes every pending post, for example a requestRoom or
                    // parameter callback not yet run.
                    handler.removeCallbacksAndMessages(null);
                    // Nulling the handler turns later connectToRoom calls and late room callbacks
                    // into no-ops.
                    handler = null;
                }
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (roomState == ConnectionState.CONNECTED) {
                Log.d("WSRTCClient", "Closing room.");
            }
            // Set before the socket disconnect is queued, so sends checking for CONNECTED are
            // refused from here on.
            roomState = ConnectionState.CLOSED;
            if (webSocket != null) {
                // The socket is closed on the shared single-thread executor, so the calling thread
                // does not wait for it.
                SingleThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        webSocket.disconnect(false);
                    }
                });
            }
        }

        // 报告问题
        private void reportError(final String errorMessage) {
            Logger.e("WSRTCClient", errorMessage);
            // Only the first error after a state change reaches the listener: two errors in a row
            // log twice but call onChannelError once.
            if (roomState != ConnectionState.ERROR) {
                roomState = ConnectionState.ERROR;
                events.onChannelError(errorMessage);
            }
        }

        /**
         * Runs on the handler thread, posted there by connectToRoom.
         */
        private void requestRoom(WebSocketService service){
            String roomUrl = getRoomId(connectionParameters);
            RoomSignalingCallback callback = new RoomSignalingCallback() {
                @Override
                public void onSignalingParametersReady(final SignalingParameters params) {
                    // A result arriving after disconnect is dropped because the handler has been
                    // nulled.
                    if (handler == null) return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("WSRTCClient", "requested room");
                            signalingParameters = params;
                            Log.d("WSRTCClient", "requested room not closed");
                            // The parameters are stored before signalingParametersReady runs, so
                            // connectWebSocket can use them once the listener has been told.
                            signalingParametersReady(params);
                        }
                    });
                }

                @Override
                public void onSignalingParametersError(final String description) {
                    // Unlike the success path, errors are reported on whatever thread the service
                    // uses for its callback.
                    reportError(description);
                }

                @Override
                public void fullRoomCallBack() {
                    events.fullRoomCallBack();
                }

                @Override
                public void busyRoomCallBack() {
                    events.busyRoomCallBack();
                }

                @Override
                public void onOredrError(){
                    events.onOredrError();
                }

                @Override
                public void noRoomCallBack() {
                    events.noRoomCallBack();
                }
            };
            // The room id doubles as the room URL argument passed to the service.
            service.requestRoom(connectionParameters, roomUrl, callback);
        }

        private String getRoomId(RoomConnectionParameters roomConnectionParameters) {
        return roomConnectionParameters.roomId;
    }

        private JSONObject iceCandidateToJson(IceCandidate candidate) {
            JSONObject json = new JSONObject();
            putJsonValue(json, "label", candidate.sdpMLineIndex);
            putJsonValue(json, "id", candidate.sdpMid);
            putJsonValue(json, "candidate", candidate.sdp);
            return json;
        }

    @Override
    public void signalingParametersReady(final SignalingParameters params) {
        Logger.d("WSRTCClient", "Room connection completed.");
        // In loopback the same client must create the room; joining an existing one as
        // non-initiator counts as a busy room.
        if (connectionParameters.loopback && (!params.initiator)) {
            reportError("Loopback room is busy.");
            return;
        }
        // The role chosen here decides which incoming offers and answers are accepted and whether
        // candidate sends check the state.
        initiator = params.initiator;
        // The state returns to NEW until the socket opens and sets CONNECTED.
        roomState = ConnectionState.NEW;
        events.onConnectedToRoom(params);
    }

    @Override
    public void sendWebSockerMes(JSONObject json) {
        if (webSocket != null) {
            webSocket.send(json);
        }
    }

    private TimerTask heartbeatTask;
    private Timer timer;

        /**
         * Turns the checked JSONException into an unchecked one, so callers such as the heartbeat
         * task need no try block.
         */
        private static void putJsonValue(JSONObject o, String key, Object value) {
            try {
                o.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

    @Override
    public void connectWebSocket(WebSocketService service) {
        // A new channel client is created on each call, with this object receiving its open,
        // message, close and error events.
        webSocket = new WebSocketChannelClient(this);
        // Reads signalingParameters, so this must come after the room request has delivered them.
        webSocket.connect(
                signalingParameters.wsUrl,
                signalingParameters.roomUrl,
                signalingParameters.clientId,
                service);
    }

        private boolean initiator;

        @Override
        public void sendBye(JSONObject msg) {
            webSocket.send(msg);
        }

    @Override
    public void setIsP2PMode(boolean p2pMode) {
        // Takes effect at the next socket open, because that is where the heartbeat decision is
        // made.
        this.p2pMode = p2pMode;
    }

    @Override
    public void setConncectParameters(RoomConnectionParameters roomConnectionParameters) {
        this.connectionParameters = roomConnectionParameters;
    }
}
