package ui.call.event.listener;

/**
 * Implemented by the call activity: the call controls report that the call was answered (true with
 * video) and that the room was busy, full or gone, so the call closes.
 */
public interface CallUiListener {
    void inCallStar(boolean video);

    void fullBusyToClose();
}
