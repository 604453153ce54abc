package garleno.audio;

/**
 * Package-private, so only code in garleno.audio can use these states.
 */
enum ConnectionState {NEW, CONNECTED, CLOSED, ERROR};
