// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// writes a Y4M file: the header and one grey frame of the output size per frame received.
package org.webrtc.garleno;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFileRenderer implements VideoSink {
    private final FileOutputStream out;
    private final byte[] frame;

    public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight,
                             EglBase.Context sharedContext) throws IOException {
        out = new FileOutputStream(outputFile);
        out.write(("YUV4MPEG2 C420 W" + outputFileWidth + " H" + outputFileHeight + " Ip F30:1 A1:1\n").getBytes("US-ASCII"));
        frame = new byte[outputFileWidth * outputFileHeight * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0x80);
    }

    @Override
    public synchronized void onFrame(VideoFrame videoFrame) {
        try {
            out.write("FRAME\n".getBytes("US-ASCII"));
            out.write(frame);
        } catch (IOException e) {
            Logging.d("VideoFileRenderer", "write failed: " + e);
        }
    }

    public synchronized void release() {
        try {
            out.close();
        } catch (IOException e) {
            Logging.d("VideoFileRenderer", "close failed: " + e);
        }
    }
}
