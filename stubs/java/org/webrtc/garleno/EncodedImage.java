// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a plain encoded frame.
package org.webrtc.garleno;

public class EncodedImage {
}
