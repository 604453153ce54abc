/*
 * States the service tracks, checked before queuing sends and closes.
 */
package app.services;

public enum SocketState {
    NEW, CONNECTED, CLOSED, ERROR, CLOSEING;
}
