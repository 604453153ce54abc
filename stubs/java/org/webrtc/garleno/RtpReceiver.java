// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a plain object (the program only names it in onAddTrack).
package org.webrtc.garleno;

public class RtpReceiver {
}
