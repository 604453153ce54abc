/*
 * Sends room messages over a WebSocketService and reports its open, message and close callbacks to
 * WebSocketEvents. connect stores the ids and service and installs a listener. send then queues a
 * JSON object, wraps it with the connection and user ids, and posts it to a private handler thread
 * that writes it out. A sent payload of type bye, a socket error or a call to disconnect ends the
 * session, and disconnect(true) waits on lock for onClose to set connectionClosed.
 */
package garleno.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.SingleThreadExecutor;
import app.http.Logger;
import app.services.SocketState;
import app.services.WebSocketService;
import garleno.call.WebSocketListener;

/**
 * WebSocket client implementation.
 *
 * <p>Outgoing messages are sent from a dedicated handler thread.
 */

public class WebSocketChannelClient {
  final WebSocketEvents events;
  WebSocketService webSocketService;
  /**
   * Guards connectionClosed so onClose can wake a disconnect(true) waiting on it.
   */
  final Object lock = new Object();
  private Handler handler;
  private HandlerThread handlerThread;
  /**
   * Handler message codes: 1 carries a payload string in obj, 2 sends bye.
   */
  private final int sendMessageType = 1;
  private final int byeMessageType = 2;
  private boolean released = false;
  private LinkedList<JSONObject> pendingMessages;

  private String roomId;
  private String connectionId;
  private String userId;

  boolean connectionClosed = false;

  public WebSocketChannelClient(WebSocketEvents events) {
    this.events = events;
    pendingMessages = new LinkedList<>();
    startHandlerThread();
  }

  final void clearWebSocketListener() {
    if (webSocketService != null) {
      webSocketService.setWebsocketInterf(null);
    }
  }


  /**
   * Messages arriving while the service is absent or not CONNECTED are dropped.
   */
  final void handleIncomingMessage(String msg) {
    if (webSocketService != null
            && webSocketService.getState() == SocketState.CONNECTED) {
      events.onWebSocketMessage(msg);
    }
  }

  private void startHandlerThread() {
    if (handlerThread == null) {
      handlerThread = new HandlerThread("WebSocketChannelClient");
      handlerThread.start();
      // Bound to the new thread's looper, so queued payloads go out one at a time in post order,
      // off the caller's thread.
      handler = new Handler(handlerThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case sendMessageType:
              Logger.i("WSChannelRTCClient", "发送消息" + msg.obj.toString());
              sendToServer(msg.obj.toString());
              break;
            case byeMessageType:
              sendByeMessage();
              break;
          }
        }
      };
    }
  }

  /**
   * Runs on the handler thread. An outgoing payload whose message type is "bye" ends the session.
   * disconnect(true) can wait up to a second, so it runs on the shared executor.
   */
  final void sendToServer(String msg) {
    if(webSocketService!=null) {
      webSocketService.sendMessage(msg);
    }

    if (isByeMessage(msg)) {
      // a bye message ends the session
      Log.i("WSChannelRTCClient", "bye字段");
      SingleThreadExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          disconnect(true);
        }
      });
    }
  }


  /**
   * True only for JSON whose message object has type bye, e.g. {"message":{"type":"bye"}};
   * malformed text or a missing message object gives false.
   */
  private static boolean isByeMessage(String msg) {
    try {
      JSONObject message = new JSONObject(msg).optJSONObject("message");
      return message != null && "bye".equals(message.optString("type"));
    } catch (JSONException e) {
      return false;
    }
  }

  /**
   * Synchronized with the released flag so teardown runs once; queued unsent payloads are
   * discarded before the looper quits.
   */
  final synchronized void quitHandlerThread() {
    if(!released) {
      released = true;
      Logger.i("WSChannelRTCClient", "清除发送消息线程");
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
      }
      if (handlerThread != null) {
        handlerThread.quit();
        handlerThread = null;
      }
    }
  }

  private void flushPendingMessages() {
    sendPendingMessages();
  }

  /**
   * Each queued object becomes {"r": connectionId, "u": userId, "message": object} and is posted
   * to the handler; the queue is then cleared even for items not posted because the service or
   * handler was null.
   */
  private void sendPendingMessages() {
    synchronized (pendingMessages) {
      JSONObject wsSendMsgJson = null;

      try {
        for (JSONObject msg : pendingMessages) {
          wsSendMsgJson = new JSONObject();
          wsSendMsgJson.put("r", connectionId);
          wsSendMsgJson.put("u", userId);
          wsSendMsgJson.put("message", msg);

          if (webSocketService != null && handler != null) {
            handler.sendMessage(handler.obtainMessage(sendMessageType, wsSendMsgJson.toString()));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // The throw skips the clear below, so the queue keeps its items.
        throw new RuntimeException(e);
      }
      pendingMessages.clear();

    }
  }

  /**
   * Writes directly on the calling thread, not through the handler, so it still works after the
   * handler thread has quit; failures are printed and swallowed.
   */
  final void sendByeMessage() {
    try {
      JSONObject wsSendMsgJson = new JSONObject();
      wsSendMsgJson.put("r", connectionId);
      wsSendMsgJson.put("u", userId);
      wsSendMsgJson.put("message", new JSONObject().put("type", "bye"));

      if (webSocketService != null) {
        webSocketService.sendMessage(wsSendMsgJson.toString());
        Logger.d("WSChannelRTCClient", "closed send bye " + wsSendMsgJson.toString());
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  private void cleanup() {

  }

  public void close() {
    Log.e("WSChannelRTCClient", "websocket close");
    if (webSocketService != null) {
      webSocketService.close();
    }
  }

  /**
   * Must run before send, which does nothing while webSocketService is null.
   */
  public void connect(String roomId, String connectionId, String useId, WebSocketService webSocketService) {
    this.roomId= roomId;
    this.connectionId = connectionId;
    this.userId = useId;
    connectionClosed = false;
    this.webSocketService = webSocketService;
    Logger.i("WSChannelRTCClient", "connect websocket");

    webSocketService.setWebsocketInterf(new WebSocketListener() {

      @Override
      public void onOpen() {
        Logger.i("WSChannelRTCClient", "onOpen");
        events.onWebSocketOpen();
      }

      @Override
      public void onClose() {
        Logger.i("WSChannelRTCClient", "onClose");
        clearWebSocketListener();
        synchronized (lock) {
          connectionClosed = true;
          lock.notify();
        }

        quitHandlerThread();
        events.onWebSocketClose();
      }

      @Override
      public void onError(Exception description) {
        // Disconnect runs on the shared executor because it can block up to a second waiting for
        // onClose; the error itself is not forwarded.
        SingleThreadExecutor.getInstance().execute(new Runnable() {
          @Override
          public void run() {
            disconnect(true);
          }
        });
      }

      @Override
      public void onMessage(String message) {
        // A literal close text is ignored rather than passed to events.
        if(message.equals("close")) {
          return;
        }
        handleIncomingMessage(message);
      }
    });
    webSocketService.startConnect(roomId);
  }

  public void disconnect(boolean waitForComplete) {
    cleanup();
    if (webSocketService != null) {
      Log.d("WSChannelRTCClient", "Disonnect WebSocket. State: " + webSocketService.getState());
    }
    // Bye is written before the thread quits and the socket closes, so it can still go out.
    sendByeMessage();
    quitHandlerThread();

    if (webSocketService != null) {
      Log.d("WSChannelRTCClient", "Disonnect WebSocket");
      webSocketService.close();
    }
    if (waitForComplete) {
      synchronized (lock) {
        while (!connectionClosed) {
          try {
            // Waits once for at most 1000 ms; the break leaves even if connectionClosed is still
            // false, e.g. when onClose never fires.
            lock.wait(1000);
            break;
          } catch (InterruptedException e) {
            webSocketService.setWebsocketInterf(null);
            webSocketService = null;
            Log.e("WSChannelRTCClient", "Wait error: " + e.toString());
          }
        }
      }
    }
    Log.d("WSChannelRTCClient", "Disonnecting WebSocket done.");
  }

    public void post(String message) {
        cleanup();
    }

  public synchronized void send(final JSONObject object) {
    if(webSocketService!=null) {
      Logger.i("WSChannelRTCClient", "webSocketService状态:" + webSocketService.getState());
      switch (webSocketService.getState()) {
        // NEW and CONNECTED both queue and flush at once; states not listed here drop the object.
        case NEW:
        case CONNECTED:
          synchronized (pendingMessages) {
            pendingMessages.add(object);
          }
          flushPendingMessages();
          break;
        case ERROR:
        case CLOSED:
          // In ERROR or CLOSED the object is only logged, never queued, and the socket is closed
          // on the shared executor.
          SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
              Logger.e("WSChannelRTCClient", "WebSocket send() in error or closed state : " + object);
              if(webSocketService!=null) {
                webSocketService.close();
              }
            }
          });
          break;
          default:
      }
    }
  }


}
