/*
 * Runs a polling TCP client on its own thread: run() opens and configures the socket, then loops
 * until stop(), handing incoming bytes to callbacks, while other threads may call send() once
 * connected. msgCallback receives null when the connection is up, then a copy of each chunk read,
 * and any exception. If inputStreamCallback is set, it gets the raw stream instead and must read
 * the data itself. Socket options are applied only if their setters were called before run(). When
 * the loop ends, the streams and socket are closed and cleared, so a later send() returns false.
 */
package com.garleno.zzwlib.socket;

import com.garleno.zzwlib.common.ICallback;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.ZLogger;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpClient implements Runnable{

    private static final String TAG = "TcpClient";

    private String host;
    private int port;

    private ICallback<byte[]> msgCallback;
    private ICallback<InputStream> inputStreamCallback;

    private Socket socket;

    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Read buffer reused across loop passes; it starts at the constructor size and grows to fit
     * whatever available() reports.
     */
    private byte[] data;

    private volatile boolean run = false;
    // Set by stop(), so that a stop() that comes while run() connects is not undone by it.
    private volatile boolean stopped = false;

    /**
     * Null means the setter was not called, and the socket keeps its default for that option.
     */
    private Boolean isKeepAlive;
    private Boolean tcpNoDelay;
    private Integer receiveBufferSize;
    private Integer sendBufferSize;
    private Integer timeout;

    /**
     * Serializes write and flush so that messages sent from several threads do not interleave on
     * the stream.
     */
    private Object sendLock = new Object(); //发送锁

    public TcpClient(String host, int port) {
        // The default read buffer is 4096 bytes.
        this(host,port,4*1024);
    }

    public TcpClient(String host, int port,int bs) {
        this.host = host;
        this.port = port;

        data = new byte[bs];
    }

    public void setKeepAlive(boolean isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }

    public void setTcpNoDelay(Boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    public void setReceiveBufferSize(int receiveBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
    }

    public void setSendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMsgCallback(ICallback<byte[]> msgCallback) {
        this.msgCallback = msgCallback;
    }

    public void setInputStreamCallback(ICallback<InputStream> inputStreamCallback) {
        this.inputStreamCallback = inputStreamCallback;
    }

    public void stop() {
        stopped = true;
        run = false;
    }

    /**
     * Returns true only after the whole message is written and flushed. It returns false when not
     * yet connected, when the message is null or empty, or when the write fails; a failure is
     * reported to msgCallback.
     */
    public boolean send(byte[] message) {
        try {
            if(outputStream != null && message != null && message.length > 0) {
                synchronized (sendLock){

                    outputStream.write(message);
                    outputStream.flush();

                    return true;
                }
            }
        } catch (Exception e) {
            if(msgCallback != null) {
                msgCallback.exception(e);
            }
        }

        return false;
    }

    public boolean isRun() {
        return run;
    }

    @Override
    public void run() {
        try {
            socket = new Socket();
            if(isKeepAlive != null) {
                socket.setKeepAlive(isKeepAlive);
            }
            if(tcpNoDelay != null) {
                socket.setTcpNoDelay(tcpNoDelay);
            }
            if(receiveBufferSize != null) {
                socket.setReceiveBufferSize(receiveBufferSize);
            }
            if(sendBufferSize != null) {
                socket.setSendBufferSize(sendBufferSize);
            }
            if(timeout != null) {
                socket.setSoTimeout(timeout);
            }
            socket.connect(new InetSocketAddress(host,port));

            inputStream = new PushbackInputStream(socket.getInputStream());
            outputStream = socket.getOutputStream();
        } catch (Exception e) {
            CommonUtil.close(socket);
            if(msgCallback != null) {
                msgCallback.exception(e);
            }else {
                e.printStackTrace();
            }
        }

        // The streams are assigned only after connect succeeds, so a null here means that setting
        // an option or connecting threw.
        if(socket == null || inputStream == null || outputStream == null) {
            ZLogger.d("TcpClient Socket 建立失败");
            return;
        }

        run = true;
        // stop() sets stopped before run: either this sees it, or stop()'s run = false comes after.
        if (stopped) {
            run = false;
        }

        if(msgCallback != null) {
            msgCallback.callback(null); //回调null表示连接已建立
        }

        // Each pass starts with a 100 ms sleep, and stop() ends the loop only after the current
        // pass finishes.
        while (run) {

            try {
                Thread.sleep(100);//降低循环强度
            } catch (Exception e) {
            }

            if (inputStream == null) {
                continue;
            }

            try {
                int len = inputStream.available();
                if (len == 0) {
                    // available() never reports a closed connection: a read of at most 1 ms does,
                    // and a byte it gets goes back for the read below.
                    socket.setSoTimeout(1);
                    try {
                        int b = inputStream.read();
                        if (b < 0) {
                            // This EOFException reaches the outer catch below and is reported
                            // through msgCallback.exception.
                            throw new EOFException("connection closed by the server");
                        }
                        ((PushbackInputStream) inputStream).unread(b);
                        len = inputStream.available();
                    } catch (SocketTimeoutException e) {
                    } finally {
                        // Restores the configured read timeout, where 0 means block without limit,
                        // whether the probe read data, timed out or hit end of stream.
                        socket.setSoTimeout(timeout == null ? 0 : timeout);
                    }
                }

                if (len > 0) {
                    if (inputStreamCallback != null) {
                        try {
                            inputStreamCallback.callback(inputStream);
                        } catch (Exception e) {
                            inputStreamCallback.exception(e);
                        }
                        // The buffered read below is skipped, and any bytes the stream callback
                        // leaves unread show up again in available() on the next pass.
                        continue;
                    }

                    // For example, with the 4096-byte default and 6000 bytes available, the buffer
                    // is replaced by a 6000-byte one that is kept for later reads.
                    if (len > data.length) {
                        data = new byte[len];//缓冲区不够时换一个更大的
                    }

                    // read may return fewer bytes than len, so only the returned count is copied
                    // out.
                    len = inputStream.read(data, 0, len); //到buffer读取

                    //将读取的数据复制一份，避免缓冲区被下次读取覆盖
                    if (msgCallback != null && len > 0) {
                        byte[] msg = new byte[len];
                        System.arraycopy(data, 0, msg, 0, len);
                        msgCallback.callback(msg);
                    }
                }
            } catch (Exception e) {
                if(msgCallback != null) {
                    msgCallback.exception(e);
                }else {
                    e.printStackTrace();
                }
            }
        }

        CommonUtil.close(inputStream);
        CommonUtil.close(outputStream);
        CommonUtil.close(socket);

        inputStream = null;
        outputStream = null;
        socket = null;
    }
}
