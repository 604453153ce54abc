/*
 * Drives an Android MediaCodec video encoder, normally H.264. start, or setCodecState, must
 * succeed before offerEncoder, and dispose stops and releases the codec. offerEncoder pushes one
 * raw frame, drains whatever output is ready into the caller's buffer, keeps the first start-code
 * output as config data in m_info, and prepends it to key frames. It also sets m_key_frame, which
 * isKeyFrame reports.
 */
package org.zenrelix.mediaengine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

class MediaCodecVideoEncoder {
    private static String TAG;

    enum CodecName {
        ON2_VP8,
        GOOGLE_VPX,
        EXYNOX_VP8,
        H264
    }
    public static final int            ENCODE = 1;
    /**
     * Reset on every offerEncoder call, so it describes only the latest frame.
     */
    boolean  m_key_frame = false;
    /**
     * Stays null until setCodecState configures and starts a codec; offerEncoder uses it
     * unchecked.
     */
    MediaCodec codec = null;
    MediaFormat format;

    private Context context;

    /**
     * Null until the first encoder output is captured; dispose clears it so a new session captures
     * fresh config data.
     */
    byte[] m_info = null;

    public MediaCodecVideoEncoder(Context context) {
        TAG = "SAPENGINE";
        this.context = context;
    }

    /**
     * When the condition is false, logs the message and shows a modal dialog, which needs a
     * Context able to host one.
     */
    private void check(boolean condtion, String msg) {
        if (condtion) {
            return;
        }
        Log.e("ENGINE-CHECK",msg);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("ENGINE Error");
        dialog.setMessage(msg);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();


    }
    private boolean setCodecState(int width, int height, CodecName name,
                                  int mode, int fps, int iiFrameInterval) {
        // Format starts as AVC; only ON2_VP8 swaps the MIME type to VP8.
        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // 100 kbps: KEY_BIT_RATE is in bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 100 * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // Semi-planar 4:2:0 means a full luma plane followed by interleaved chroma at half size,
        // so 640x480 needs 307200 + 153600 = 460800 bytes.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // MediaCodec reads this interval in seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iiFrameInterval);

        try {
            switch (name) {
                case ON2_VP8: {
                    format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_VP8);
                    codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_VP8);
                    break;
                }
                case GOOGLE_VPX: {
                    codec = MediaCodec.createByCodecName("OMX.google.vpx.decoder");
                    break;
                }
                case EXYNOX_VP8: {

                    codec = MediaCodec.createByCodecName("OMX.Exynos.VP8.Decoder");
                    break;
                }
                case H264: {
                    codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    break;
                }
                default:
                    return false;
            }
        } catch (Exception e) {
            // Only IOException is logged and turned into false; any other creation error is
            // rethrown unchecked.
            if (e instanceof IOException) {
                Log.e(TAG, "Failed to create MediaCodec.", e);
            } else {
                throw new RuntimeException(e);
            }
            return false;
        }

        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            Log.e(TAG, "Failed to configure MediaCodec.", e);
            // Release and null the codec so dispose and later calls never touch a half-configured
            // encoder.
            codec.release();
            codec = null;
            return false;
        }

        return true;
    }

    private boolean start(int width, int height,
                          int mode, int fps, int iiFrameInterval) {
        Log.d(TAG, "enter codec start");
        return setCodecState(width, height, CodecName.H264, mode, fps, iiFrameInterval);
    }

    /**
     * YV12 stores Y, then V, then U, while I420 stores Y, U, V. For 4x4, nSize is 16: source bytes
     * 20..23 go to 16..19, and source 16..19 go to 20..23.
     */
    private void swapYV12toI420(byte[] yv12bytes, byte[] i420bytes, int width, int height) {
        int nSize = width * height;
        System.arraycopy(yv12bytes, 0, i420bytes, 0, nSize);
        System.arraycopy(yv12bytes, nSize + nSize/4, i420bytes,nSize, nSize/4);
        System.arraycopy(yv12bytes, nSize, i420bytes,nSize+nSize/4, nSize/4);
    }

    public void dispose() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to dispose encode codec.", e);
        }
        // Dropping the config data forces the next session to capture it again.
        m_info = null;
    }

    public boolean isKeyFrame() {
        return m_key_frame;
    }

    public int offerEncoder(ByteBuffer dmyindata,ByteBuffer dmyoutdata) {
        Log.d(TAG,"offer encode");

        // Lets an exception or early exit report a non-key frame.
        m_key_frame = false;
        int result = 0;
        // array() needs heap buffers with an accessible backing array; the whole array is used,
        // whatever the position or limit.
        byte[] input = dmyindata.array();
        byte[] output = dmyoutdata.array();

        try {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();

            // A timeout of -1 blocks until an input slot frees up.
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inputBufferIndex];
                buffer.clear();
                buffer.put(input);
                codec.queueInputBuffer(inputBufferIndex, 0, input.length, 0/*presentationTimeUs*/, 0);
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A timeout of 0 returns at once; any negative code ends the loop, and output not
            // ready yet comes out on a later call.
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);
                if (m_info != null) {
                    // The caller's output array must have room for all drained bytes plus m_info.
                    System.arraycopy(outData,0, output,result, outData.length);
                    result+=outData.length;
                } else {
                    ByteBuffer frame = ByteBuffer.wrap(outData);
                    // getInt reads the first four bytes big-endian, so they must be 00 00 00 01;
                    // output shorter than four bytes throws and is caught below.
                    if ( frame.getInt() != 1) {
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        return -1;
                    }
                    // the first output starting with a start code is the codec config data; keep it
                    m_info = new byte[outData.length];
                    System.arraycopy(outData,0, m_info,0, outData.length);
                }

                codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            }

            // Byte 4 follows a four-byte start code; 0x65 is an H.264 NAL header with type 5, an
            // IDR slice.
            if (result > 4 && output[4]==0x65)
            {
                // key frame: prepend the saved config data
                byte[] encoded = new byte[result];
                // Source and destination overlap, so the frame is copied out first. With a 20-byte
                // m_info and result 1000, output ends with 1020 bytes.
                System.arraycopy(output,0, encoded,0, result);
                System.arraycopy(m_info,0,output,0,m_info.length);
                System.arraycopy(encoded,0,output,m_info.length,result);
                result += m_info.length;
                m_key_frame = true;
            }
        } catch (Throwable t) {
            // Any failure is printed, and the bytes gathered so far are still returned.
            t.printStackTrace();
        }
        return result;
    }
}
