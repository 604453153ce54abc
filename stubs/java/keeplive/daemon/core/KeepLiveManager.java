/*
 * Stand-in for the keep-alive library's environment holder (keeplive.daemon.core.KeepLiveManager,
 * not served by a registry): the app context, the work service to keep running and the wake-up
 * interval. startServiceMayBind starts the service and binds it; when the binding drops, it
 * starts it again.
 */
package keeplive.daemon.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class KeepLiveManager {
    public static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;

    public static boolean initialized;
    public static Context app;
    public static Class<? extends Service> daemonService;
    public static int wakeUpInterval = DEFAULT_WAKE_UP_INTERVAL;

    private static final Map<Class<? extends Service>, ServiceConnection> BOUND = new HashMap<>();

    public static void initialize(Context context, Class<? extends Service> serviceClass, Integer interval) {
        app = context.getApplicationContext();
        daemonService = serviceClass;
        if (interval != null) {
            wakeUpInterval = interval;
        }
        initialized = true;
    }

    public static void startServiceMayBind(final Class<? extends Service> serviceClass) {
        if (!initialized) return;
        final Intent intent = new Intent(app, serviceClass);
        startServiceSafely(intent);
        if (BOUND.containsKey(serviceClass)) return;
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                BOUND.remove(serviceClass);
                startServiceMayBind(serviceClass);
            }
        };
        BOUND.put(serviceClass, connection);
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void startServiceSafely(Intent intent) {
        if (!initialized) return;
        try {
            app.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
