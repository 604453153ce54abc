package garleno.websocket;

/**
 * Asynchronous interface for socket events.
 */
public interface WebSocketEvents {
  /**
   * Raised by WebSocketChannelClient. onWebSocketMessage fires only while the service reports
   * CONNECTED.
   */
  void onWebSocketOpen();
  void onWebSocketMessage(final String message);
  void onWebSocketClose();
  void onWebSocketError(final String description);
}
