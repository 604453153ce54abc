package com.garleno.smarthouse;

/**
 * Robolectric uses this in place of the manifest's SmarthouseApplication (Test + its name): one
 * class loader serves all tests, so each test's application starts from a fresh process's statics.
 */
public class TestSmarthouseApplication extends SmarthouseApplication {
    @Override
    public void onCreate() {
        AppProcess.reset();
        super.onCreate();
    }
}
