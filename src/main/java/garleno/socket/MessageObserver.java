/*
 * Receives each text message read from a client or server socket.
 */
package garleno.socket;

public interface MessageObserver {

    void handleMessage(String message);
}
