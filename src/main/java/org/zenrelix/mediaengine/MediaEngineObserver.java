package org.zenrelix.mediaengine;

/**
 * Receives engine statistics as a single preformatted string.
 */
public interface MediaEngineObserver {
    // Callback fired to deliver stats result.
    void newStats(final String stats);
}
