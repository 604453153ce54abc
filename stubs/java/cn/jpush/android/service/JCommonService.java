/* Stand-in for the JPush SDK's JCommonService (the SDK's own long-lived service; nothing runs in it here). */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
