/*
 * Runs on the client's read thread, waiting on the shared static selector for the connected
 * channel to become readable. Each readable event drains the channel into one string and passes it
 * to every observer. Strings holding certain marker words also trigger connect callbacks. The loop
 * ends when select returns zero or when any exception is raised, which is reported as a lost
 * connection.
 */
package garleno.socket;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

class ClientReadTask implements Runnable{
    int counter;
    final SocketClient client;
    public ClientReadTask(SocketClient client){
        this.client = client;
        counter = 0;
    }

    @Override
    public void run() {

        try {
            while (true){
                // A zero from select ends the task and its thread, so nothing more is read until
                // beginReadListerner starts a new one.
                if(SocketClient.selector.select()>0){
                    Set<SelectionKey> keySet = SocketClient.selector.selectedKeys();
                    Iterator<SelectionKey> iter = keySet.iterator();
                    while (iter.hasNext()) {
                        SelectionKey key = iter.next();
                        // 删除正在处理的SelectionKey，防止下次select时被便利到
                        iter.remove();

                        if(key.isReadable()){
                            SocketChannel channel = (SocketChannel)key.channel();
                            ByteBuffer buffer = ByteBuffer.allocate(4096);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            int bytesRead = 0;
                            // Reads until the channel yields nothing more, so one event may join
                            // several peer messages into one string.
                            while ((bytesRead=channel.read(buffer))>0){
                                out.write(buffer.array(),0,bytesRead);
                                buffer.flip();
                            }
                            // A negative count means the peer closed: the key is cancelled and the
                            // channel closed, but bytes already read are still delivered below.
                            if(bytesRead<0){
                                key.cancel();
                                channel.close();
                            }
                            String info =new String( out.toByteArray(), "UTF-8");
                            if(info.length()==0||info.isEmpty()||info.equals("")){
                                //不提示
                            }else{
                                // Both markers are checked independently, so text containing both
                                // calls notifyConnect twice, first true then false.
                                if(info.contains("comeonbaby")){
                                    client.notifyConnect(true);
                                }
                                if(info.contains("ohnobaby")){
                                    client.notifyConnect(false);
                                }
                                client.notifyObserver(info);
                            }
                        }

                        // A ConcurrentModificationException here abandons the rest of this round's
                        // keys and goes back to select.
                        try {
                            SocketClient.selector.selectedKeys().remove(key);
                        }catch (ConcurrentModificationException e){
                            break;
                        }
                    }
                }else{
                    return;
                }
            }
        } catch (Exception e) {
            Log.d("SCLIENT","连接出错");
            client.notifyConnect(false);
            e.printStackTrace();
        }
    }
}
