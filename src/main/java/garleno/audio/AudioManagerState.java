/*
 * Three audio manager states; the ordinals follow the declared order, starting from UNINITIALIZED.
 */
package garleno.audio;

public enum AudioManagerState {
    UNINITIALIZED,
    PREINITIALIZED,
    RUNNING
}
