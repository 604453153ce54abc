package com.garleno.smarthouse;

import com.garleno.blelib.model.core.ZZWBLEManager;
import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.ad.ADCrowdUtil;
import com.garleno.zzwlib.push.NotificationChannelUtil;
import com.garleno.zzwlib.push.PushHelper;
import com.garleno.zzwlib.push.PushMsgIml;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.util.ActivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.List;

import garleno.socket.SocketClient;
import garleno.socket.SocketServer;

/**
 * Test helper: Robolectric keeps one class loader for all tests, so the app's process-wide
 * statics outlive a test. reset() puts those of the start path back to a fresh process.
 */
public final class AppProcess {
    private AppProcess() {
    }

    public static void reset() {
        set(SmarthouseApplication.class, "initPrivacy", false);
        set(SmarthouseApplication.class, "isAgreePrivacyChanged", false);
        ZLibModule.isAgreePrivacy = false;
        set(PushMsgIml.class, "instance", null);
        set(MixPushClient.class, "instance", null);
        ((List<?>) get(ActivityManager.class, "currentActivitys")).clear();
        PushHelper.pushMsgCached.clear();
        set(NotificationChannelUtil.class, "nm", null);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        for (String crowdCache : new String[]{"userBaseInfo", "phone", "userSex", "userBirthday"}) {
            set(ADCrowdUtil.class, crowdCache, null);
        }
        // blelib's singletons keep the first context they were given: the app's init gives them this one
        Object ad = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(AppProcess.class.getClassLoader(),
                "com.garleno.blelib.model.core.ZBluetoothAd"), "getInstance");
        ReflectionHelpers.setField(ad, "mContext", null);
        ReflectionHelpers.setField(ad, "mBluetoothLeAdvertiser", null);
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(AppProcess.class.getClassLoader(),
                "com.garleno.blelib.model.core.ZBluetoothScan"), "getInstance"), "context", null);
        // the LAN call's port (12345 on a phone) is a free one on this machine, taken once per process, so
        // that a second test run beside this one does not link to this run's phones
        if ((Integer) get(SocketServer.class, "port") == 12345) {
            try (ServerSocket free = new ServerSocket(0)) {
                set(SocketServer.class, "port", free.getLocalPort());
                set(SocketClient.class, "serverPort", free.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Field m : ZZWBLEManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(m.getModifiers()) && !m.getType().isPrimitive()) {
                ReflectionHelpers.setField(ZZWBLEManager.getInstance(), m.getName(), null);
            }
        }
    }

    static void set(Class<?> clazz, String name, Object value) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Class<?> clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
