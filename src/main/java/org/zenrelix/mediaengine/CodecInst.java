/*
 * Wraps a native handle whose fields are all read through native getters, and toString joins name,
 * payload type, frequency, packet size, channels and rate into one line, calling each getter.
 */
package org.zenrelix.mediaengine;

public class CodecInst {
  private final long nativeCodecInst;

  private CodecInst(long nativeCodecInst) {
    this.nativeCodecInst = nativeCodecInst;
  }

  public native String name();

  public native int plType();

  public native int plFrequency();

  public native int pacSize();

  @Override
  public String toString() {
    return name() +
        " PlType: " + plType() +
        " PlFreq: " + plFrequency() +
        " Size: " + pacSize() +
        " Channels: " + channels() +
        " Rate: " + rate();
  }

  public native int channels();

  public native int rate();

  public native void dispose();
}
