package xiaofei.library.hermes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Hermes IPC library's service in the main process. In this in-process
 * stand-in nothing binds to it.
 */
public class HermesService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
