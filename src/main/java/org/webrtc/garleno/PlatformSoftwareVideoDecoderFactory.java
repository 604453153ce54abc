/*
 * Restricts MediaCodecVideoDecoderFactory, through a fixed predicate, to codecs whose names begin
 * with one of the software prefixes in MediaCodecUtils.
 */
package org.webrtc.garleno;

import android.media.MediaCodecInfo;

import java.util.Arrays;

/** Factory for Android platform software VideoDecoders. */
public class PlatformSoftwareVideoDecoderFactory extends MediaCodecVideoDecoderFactory {
  /**
   * Default allowed predicate.
   */
  static private final Predicate<MediaCodecInfo> defaultAllowedPredicate = new Predicate<MediaCodecInfo>() {
    // Copied once when the class loads, so later writes to the source array do not change the
    // filter.
    private String[] prefixWhitelist = Arrays.copyOf(MediaCodecUtils.SOFTWARE_IMPLEMENTATION_PREFIXES,
        MediaCodecUtils.SOFTWARE_IMPLEMENTATION_PREFIXES.length);

    @Override
    public boolean test(MediaCodecInfo arg) {
      final String name = arg.getName();
      for (String prefix : prefixWhitelist) {
        // The match is case-sensitive and stops at the first matching prefix; an empty prefix list
        // rejects every codec.
        if (name.startsWith(prefix)) {
          return true;
        }
      }
      return false;
    }
  };

  /**
   * Creates a PlatformSoftwareVideoDecoderFactory that supports software video codecs.
   */
  public PlatformSoftwareVideoDecoderFactory(EglBase.Context sharedContext) {
    super(sharedContext, defaultAllowedPredicate);
  }
}
