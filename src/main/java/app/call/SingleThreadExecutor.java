/*
 * Runs tasks one at a time on a lazily created single-thread ExecutorService held in a static
 * field shared by all instances.
 */
package app.call;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    public static SingleThreadExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    private static volatile ExecutorService executor;


    private void ensureExecutor() {
        synchronized (SingleThreadExecutor.class) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
    }

    public void execute(Runnable runnable) {
        ensureExecutor();
        // A rejected submission is printed and the task dropped, not rethrown.
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shutDownExecutor() {
        if (executor != null) {
            Log.i("SingleThread", "shutdown single thread");
            try {
                executor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field lets the next execute build a fresh service, while tasks already
            // queued still finish under shutdown.
            executor = null;
        }
    }

}
