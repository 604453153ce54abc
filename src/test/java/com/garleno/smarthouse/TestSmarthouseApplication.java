package com.garleno.smarthouse;

/**
 * Robolectric uses this in place of the manifest's SmarthouseApplication (Test + its name): one
 * class loader serves all tests, so each test's application starts from a fresh process's statics.
 * The VM name is Android's, as on a device: Retrofit delivers its callbacks on the main thread
 * only when it sees Dalvik.
 */
public class TestSmarthouseApplication extends SmarthouseApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        AppProcess.reset();
        super.onCreate();
        // the door-intercom push manager is a holder singleton made with the first test's context
        com.torrovia.doorbellphone.util.PushManager push = com.torrovia.doorbellphone.util.PushManager.getInstance();
        org.robolectric.util.ReflectionHelpers.setField(push, "context", this);
        org.robolectric.util.ReflectionHelpers.setField(push, "alias", "");
        org.robolectric.util.ReflectionHelpers.setField(push, "tags", new java.util.HashSet<String>());
    }
}
