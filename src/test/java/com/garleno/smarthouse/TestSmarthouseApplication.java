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
    }
}
