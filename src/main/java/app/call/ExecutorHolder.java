/*
 * Holds the one shared SingleThreadExecutor that SingleThreadExecutor.getInstance returns.
 */
package app.call;

class ExecutorHolder {
    static final SingleThreadExecutor instance = new SingleThreadExecutor();

}
