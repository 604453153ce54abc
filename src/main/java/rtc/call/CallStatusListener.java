package rtc.call;

/**
 * Implemented by the call activity: the call controls (CallControlFragment) hang the call up through it.
 */
public interface CallStatusListener {
    void handUp();
}
