/*
 * Three connection lifecycle values: inactive, started and stopped.
 */
package garleno.audio;

enum ConnectionState2 {
    INACTIVE,
    STARTED,
    STOPPED;

    private ConnectionState2() {
    }
}
