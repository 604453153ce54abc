/*
 * Holds a native handle passed to the private constructor; dispose is native.
 */
package org.zenrelix.mediaengine;

public class CameraDesc {
  private final long nativeCameraDesc;

  private CameraDesc(long nativeCameraDesc) {
    this.nativeCameraDesc = nativeCameraDesc;
  }

  public native void dispose();

}
