// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// codec call results.
package org.webrtc.garleno;

public enum VideoCodecStatus { OK, ERROR }
