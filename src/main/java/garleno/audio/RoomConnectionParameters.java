package garleno.audio;

/**
 * Where and how to join a room: the room URL (http://host/room/0|1/os+code), the room id, loopback
 * and whether this side starts the room.
 */
public class RoomConnectionParameters {
    public final String serverUrl;
    public final String roomId;
    public final boolean loopback;
    public final boolean initiator;

    public RoomConnectionParameters(String serverUrl, String roomId, boolean loopback, boolean initiator) {
        this.serverUrl = serverUrl;
        this.roomId = roomId;
        this.loopback = loopback;
        this.initiator = initiator;
    }
}
