/*
 * Listens on a fixed TCP port, accepts a client through ServerReadTask and sends it queued JSON
 * messages. The selector, port and client channel are static fields shared with the read task,
 * which fills clientChannel and hands received text to notifyObserver. getInstant builds the
 * server whenever no server channel exists. sendData queues a message and flushes the queue on an
 * AsyncTask thread.
 */
package garleno.socket;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SocketServer {

    private static SocketServer instance = null;
    private static ServerSocketChannel serverChannel;
    static Selector selector;
    static ServerReadTask readTask;
    static SocketChannel clientChannel;
    static int port = 12345;
    /**
     * A copy-on-write list lets observers be added or removed while the read thread iterates it,
     * without a ConcurrentModificationException.
     */
    private List<MessageObserver> observers = new CopyOnWriteArrayList<>();
    public Thread readThread;
    public boolean running = true;
    public static boolean ready;
    private static LinkedList<JSONObject> pendingMessages = new LinkedList<JSONObject>();

    public SocketServer(){
        try {
            serverChannel = ServerSocketChannel.open();
            serverChannel.configureBlocking(false);
            // Binding throws if the port is in use. The catch then closes and nulls serverChannel,
            // so a later getInstant tries again.
            serverChannel.socket().bind(new InetSocketAddress(port));
            selector = Selector.open();
            serverChannel.register(selector, SelectionKey.OP_ACCEPT);
            beginReadListerner();
            // ready is set only after the bind succeeds and the listener starts. A failure leaves
            // it at its previous value.
            ready = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (serverChannel != null) {
                try {
                    serverChannel.close();
                } catch (IOException ignored) {
                }
                serverChannel = null;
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
                    // With no client, or a disconnected one, the message is skipped rather than
                    // written.
                    if (clientChannel != null) {
                        if (clientChannel.isConnected()) {
                            ByteBuffer buf = ByteBuffer.wrap(msg.toString().getBytes("UTF-8"));
                            while (buf.hasRemaining()) {
                                clientChannel.write(buf);
                            }

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The whole queue is emptied after one pass, so any message that was skipped or failed
            // above is dropped, not retried.
            pendingMessages.clear();
        }
    }

    public static SocketServer getInstant(){
        // A new server is built each time the channel is null, including after a failed bind.
        if(serverChannel == null){
            instance = new SocketServer();
        }
        return instance;
    }

    public void beginReadListerner(){
        // Each call starts another thread on the same static selector. The read task calls this
        // after an exception to restart listening.
        readTask = new ServerReadTask(this);
        readThread = new Thread(readTask);
        readThread.start();
    }

    public void closeClient(){
        try {
            if(clientChannel != null && clientChannel.isOpen()) {
                clientChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    public synchronized void sendData(JSONObject jsonObject){
        synchronized (pendingMessages) {
            pendingMessages.add(jsonObject);
        }
        // 用另一个子线程去发
        flushAsync();
    }
}
