/*
 * Runs on the server's read thread, looping on the shared static selector to accept clients and
 * read their data. An accepted client becomes SocketServer.clientChannel, the channel that
 * flushPending writes to. Each read becomes a string, is replaced by a fixed JSON message if it is
 * malformed, and goes to every observer. Any exception ends this thread after a new listener is
 * started through the server.
 */
package garleno.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;

class ServerReadTask implements Runnable{
    final SocketServer server;
    public ServerReadTask(SocketServer server){
        this.server = server;
    }

    @Override
    public void run() {
        try {
            while (true){

                SocketServer.selector.select();
                Set<SelectionKey> keys = SocketServer.selector.selectedKeys();
                for(SelectionKey k:keys){
                    if(k.isAcceptable()){
                        ServerSocketChannel serverChannel = (ServerSocketChannel)k.channel();
                        // Each accept overwrites clientChannel, so only the most recent client
                        // receives sent data, though every client is still read.
                        SocketServer.clientChannel = serverChannel.accept();
                        SocketServer.clientChannel.configureBlocking(false);
                        SocketServer.clientChannel.register(SocketServer.selector,SelectionKey.OP_READ);
                    }else if(k.isReadable()){
                        SocketChannel sc = (SocketChannel)k.channel();
                        ByteBuffer buffer = ByteBuffer.allocate(5120);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int bytesRead;
                        try {
                            // There is only one read of up to 5120 bytes per event, so a longer
                            // message arrives in pieces across events.
                            bytesRead = sc.read(buffer);
                        } catch (IOException readError) {
                            bytesRead = -1;
                        }

                        if(bytesRead>=0){
                            out.write(buffer.array(),0,bytesRead);
                            buffer.flip();
                            String info = new String(out.toByteArray(),"UTF-8");

                            if(info.length()==0||info.isEmpty()||info.equals("")){
                                //不提示
                            }else{
                                // Text not starting with a brace becomes a fixed resendoffer
                                // message. Text that starts with one but does not end with one
                                // gets a different fixed type, so observers never see the partial
                                // payload.
                                if(!info.startsWith("{")){
                                    info = "{\"type\":\"resendoffer\"}";
                                }else if(!info.endsWith("}")){
                                    info = "{\"type\":\"23333\"}";
                                }
                                server.notifyObserver(info);
                            }

                            out.close();
                            buffer.clear();
                        }else{
                            // A read error or end of stream cancels and closes that channel, and
                            // clears clientChannel only if it was this one.
                            k.cancel();
                            sc.close();
                            if(SocketServer.clientChannel == sc){
                                SocketServer.clientChannel = null;
                            }
                        }
                    }else{
                        SocketServer.clientChannel.close();
                        SocketServer.clientChannel = null;

                        break;
                    }
                }
                // The for loop never removes keys, so without this clear the handled keys would be
                // selected again.
                keys.clear();
            }
        } catch (Exception e) {
            // 出错后重新启动监听线程
            server.beginReadListerner();

            e.printStackTrace();
        }
    }
}
