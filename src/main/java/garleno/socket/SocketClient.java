/*
 * Connects to one server over a non-blocking TCP channel, sends JSON messages and passes received
 * text to observers. The channel, selector and address are static and shared with ClientReadTask,
 * so getInstant keeps returning one client until closeSocketChannel clears them. connectServer
 * opens the selector, starts the read thread and flushes any messages sendMsg queued earlier.
 * Sends run on AsyncTask threads under a lock on the pending queue.
 */
package garleno.socket;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SocketClient {

    static String serverIp = "192.168.2.102";
    static int serverPort = 12345;
    static SocketChannel channel;
    static Selector selector;

    private static SocketClient instance = null;
    private static LinkedList<JSONObject> pendingMessages = new LinkedList<JSONObject>();

    ClientReadTask readTask;
    Thread readThread;

    public List<ConnectCallback> callbacks = new ArrayList<>();
    private List<MessageObserver> observers = new ArrayList<>();

    private boolean listening = false;
    /**
     * This replaces the shared static channel, so every instance then uses this new channel.
     */
    public SocketClient(){
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls callback once for each entry in callbacks equal to finalCallback, so a callback
     * registered twice through connectServer is told twice.
     */
    final void notifyResult(ConnectCallback callback, final ConnectCallback finalCallback, boolean connected){
        if (!callbacks.isEmpty()) {
            for (ConnectCallback mo : callbacks) {
                if(mo!=null) {
                    if (mo.equals(finalCallback)) {
                        callback.onRusultCallBack(connected);
                    }
                }
            }
        }
    }

    /**
     * Called by the read task when incoming text carries a marker; it reaches every registered
     * callback, not only the latest one.
     */
    final void notifyConnect(boolean connected){
        for (ConnectCallback mo : callbacks) {
            if(mo!=null) {
                mo.onConnectToCall(connected);
            }
        }
    }

    private void flushAsync() {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                flushPending();

                return null;
            }
        }).execute();
    }

    final void flushPending() {
        synchronized (pendingMessages) {
            Iterator<JSONObject> iter = pendingMessages.iterator();
            for (; iter.hasNext(); ) {
                JSONObject msg = iter.next();
                try {
                    ByteBuffer buf = ByteBuffer.wrap(msg.toString().getBytes("UTF-8"));
                    // A message is removed only once it is fully written. While the channel is not
                    // connected, or if a write throws, it stays queued for the next flush.
                    if (channel.isConnected()) {
                        while (buf.hasRemaining()) {
                            channel.write(buf);
                        }
                        iter.remove();
                        // messages carry no delimiter: a gap keeps the peer from reading two as one
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A new client is built whenever the static channel is null, for example after
     * closeSocketChannel.
     */
    public static SocketClient getInstant(){
        if(channel == null){
            instance = new SocketClient();
        }
        return instance;
    }

    public static String getString(ByteBuffer buffer){
        try {
            // Decodes a read-only view, so the caller's buffer position does not move. Malformed
            // input yields an empty string.
            return Charset.forName("UTF-8").newDecoder().decode(buffer.asReadOnlyBuffer()).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Affects only connections started afterwards, because connectServer reads serverIp when its
     * thread runs.
     */
    public static void initIpAddress(String address){
        serverIp = address;
    }

    public void beginReadListerner(){
        listening = true;
        readTask = new ClientReadTask(this);
        readThread = new Thread(readTask);
        readThread.start();
    }

    public void closeSocketChannel(){
        try {
            if(channel != null){
                channel.close();
            }
            channel = null;
            instance = null;
            listening = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void connectServer( final ConnectCallback callback){
        callbacks.add(callback);
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetSocketAddress address = new InetSocketAddress(serverIp, serverPort);
                try {
                    // If the channel is already connected, the callback gets false and no selector
                    // or read thread is created.
                    if (!channel.isConnected()) {
                        // A refused connection makes connect or finishConnect throw, which reaches
                        // the catch and reports false.
                        if (channel.connect(address)) {
                            // 立即连接，返回true
                        } else {
                            //延迟连接则在这里处理
                            while (!channel.finishConnect()) {// 这个是非阻塞方式的关键,通过这个函数检查是否连接成功
                            }
                        }
                        // The selector exists only from here, so the read task can start only
                        // after this point.
                        selector = Selector.open();
                        channel.register(selector, SelectionKey.OP_READ);

                        notifyResult(callback, callback,true);
                        beginReadListerner();
                        flushPending();
                    }else {
                        notifyResult(callback, callback,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyResult(callback, callback,false);
                }
            }
        }).start();

    }

    public void notifyObserver(final String message){
        for (MessageObserver mo : observers) {
            mo.handleMessage(message);
        }
    }

    public void registerObserver(MessageObserver mo){
        observers.add(mo);
    }

    public void removeObserver(MessageObserver mo){
        observers.remove(mo);
    }

    /**
     * Queues first and then flushes on a background thread, so the message is kept even if the
     * channel is not yet connected.
     */
    public synchronized void sendMsg(JSONObject jsonObject){
        synchronized (pendingMessages) {
            pendingMessages.add(jsonObject);
        }
        // 用另一个子线程去发
        flushAsync();
    }
}
