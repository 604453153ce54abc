package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the uni-app (DCloud) offline SDK's application class. The real one starts the
 * JS runtime; this host program has no runtime here, so it is a plain Application.
 */
public class DCloudApplication extends Application {
}
