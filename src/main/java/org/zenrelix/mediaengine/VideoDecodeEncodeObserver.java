/*
 * Receives per-channel incoming and outgoing frame and bit rates, incoming codec changes, and key
 * frame requests.
 */
package org.zenrelix.mediaengine;

public interface VideoDecodeEncodeObserver {
  void incomingRate(int videoChannel, int framerate, int bitrate);

  void incomingCodecChanged(int videoChannel, VideoCodecInst videoCodec);

  void requestNewKeyFrame(int videoChannel);

  void outgoingRate(int channel, int framerate, int bitrate);
}
