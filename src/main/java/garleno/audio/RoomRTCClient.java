/*
 * Fetches room signaling data over HTTP and turns the reply into callbacks. makeRequest sends a
 * GET through HttpWorker, and a successful reply feeds onRoomResponse. That method either parses
 * full connection parameters (ICE servers, keys, links, initiator flag) into SignalingParameters
 * or interprets a room status reply. Transport failures go straight to onSignalingParametersError.
 * The callback and connection settings are fixed in the constructor and reused for every reply.
 */
package garleno.audio;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.PeerConnection;

import app.http.HttpCallback;
import app.http.HttpWorker;
import app.http.Logger;

public class RoomRTCClient {
    private final String url;
    private final boolean isSsl;
    private final String roomId;
    /**
     * Worker for the most recent request; replaced on each makeRequest call.
     */
    private HttpWorker e;
    final RoomSignalingCallback callback;
    /**
     * Role this side expects; it is compared with the server's initiator flag and passed into
     * SignalingParameters whatever the comparison gives.
     */
    private boolean initiator;

    public RoomRTCClient(Boolean initiator, boolean is_ssl, String url, String roomId, RoomSignalingCallback callback) {
        super();
        this.isSsl = is_ssl;
        this.url = url;
        this.roomId = roomId;
        this.callback = callback;
        // Unboxing means a null initiator throws NullPointerException at construction.
        this.initiator = initiator.booleanValue();
    }

    final void onRoomResponse(String response) {
        Logger.d("RoomRTCClient", "Room response: " + response);
        // With no callback there is nowhere to report, so the reply is only logged.
        if (this.callback == null) {
            return;
        }

        // The branch depends on the exact substring {"room": so a reply like {"room":"full"} takes
        // the status path, and anything else is parsed as full parameters.
        if (response.indexOf("{\"room\":") < 0) {
            try {
                JSONObject object = new JSONObject(response);
                LinkedList<PeerConnection.IceServer> iceServers = this.parseIceServers(object.getString("pcConfig"));
                String roomKey = object.getString("roomKey");
                String me = object.getString("me");
                String tcpLink = object.getString("tcpLink");
                // The value is discarded, but getString still throws if roomLink is absent, so the
                // key is required.
                object.getString("roomLink");
                // A server value of "0" yields true; any other string yields false.
                boolean local = (object.getString("initiator").equals("0") ? true : false);
                // A mismatch is reported through onOredrError, but parsing continues and the
                // parameters are still delivered with this client's own initiator value.
                if (this.initiator != local) {
                    Logger.i("xin_webrtc_log", "initiator=" + local + ",initer=" + this.initiator + ".不同");
                    this.callback.onOredrError();
                }

                SignalingParameters parameters = new SignalingParameters(iceServers, this.initiator, roomKey, me, tcpLink);
                this.callback.onSignalingParametersReady(parameters);
            } catch (JSONException e) {
                RoomSignalingCallback signalingCallback = this.callback;
                signalingCallback.onSignalingParametersError("Room JSON parsing error: " + e.toString());
            }
        } else {
            try {
                Logger.i("xin_webrtc_log", response);
                response = new JSONObject(response).getString("room");
                // Only noroom, busy and full produce callbacks; any other room value, or a JSON
                // error here, produces no callback at all.
                if (response.equals("noroom")) {
                    this.callback.noRoomCallBack();
                    return;
                }

                if (response.equals("busy")) {
                    this.callback.busyRoomCallBack();
                    return;
                }

                if (response.equals("full")) {
                    this.callback.fullRoomCallBack();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pcConfig arrives as a JSON string, so it is parsed again here; text is then reused to hold
     * each key name.
     */
    private LinkedList<PeerConnection.IceServer> parseIceServers(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        text = "iceServers";
        JSONArray iceServers = json.getJSONArray(text);
        LinkedList<PeerConnection.IceServer> servers = new LinkedList<>();

        for (int i = 0; i < iceServers.length(); ++i) {
            JSONObject server = iceServers.getJSONObject(i);
            text = "url";
            String url = server.getString(text);
            text = "credential";
            // credential and username are optional and default to empty strings. A missing url
            // throws and aborts the whole list, and an empty iceServers array yields an empty
            // list.
            String password = (server.has(text) ? server.getString(text) : "");
            text = "username";
            String username = (server.has(text) ? server.getString(text) : "");

            // Every server gets the secure TLS certificate policy.
            servers.add(new PeerConnection.IceServer(url, username, password, PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE));
        }

        return servers;
    }

    public void makeRequest() {
        Log.e("RoomRTCClient", "makeRequest: " + this.url + ", " + this.roomId);
        // Both outcomes arrive through this HttpCallback; the error path checks callback for null,
        // just as onRoomResponse does.
        this.e = new HttpWorker("GET", this.url, this.roomId, new HttpCallback() {
            public void onHttpComplete(String response) {
                RoomRTCClient.this.onRoomResponse(response);
            }

            public void onHttpError(String description) {
                Logger.e("RoomRTCClient", "Room connection error: " + description);
                if (callback != null) {
                    callback.onSignalingParametersError(description);
                }

            }
        });
        this.e.send();
    }
}
