/*
 * Callbacks for a socket connection's open, close, incoming text and exceptions.
 */
package garleno.call;

public interface WebSocketListener {
    void onOpen();

    void onClose();

    void onMessage(String message);

    void onError(Exception e);
}
