/*
 * Loading this class loads sap_media_engine; register hands native code an Android Context, and
 * unRegister is native.
 */
package org.zenrelix.mediaengine;

import android.content.Context;

public class NativeWebRtcContextRegistry {
  public NativeWebRtcContextRegistry() {
  }

  public native void register(Context context);

  public native void unRegister();

  static {
    System.loadLibrary("sap_media_engine");
  }
}
