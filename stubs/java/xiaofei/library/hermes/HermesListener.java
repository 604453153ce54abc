package xiaofei.library.hermes;

/**
 * Stand-in for the Hermes IPC library's connection listener.
 */
public abstract class HermesListener {
    public abstract void onHermesConnected(Class<? extends HermesService> service);

    public void onHermesDisconnected(Class<? extends HermesService> service) {
    }
}
