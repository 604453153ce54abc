/*
 * Runs the push connection as an Android service: bound clients drive it through the binder, whose
 * calls map onto private methods that save state to SP and forward to one PushClient. Alias,
 * topics, device info, heartbeat frequency and the key_allow_run flag are kept in SP, so onCreate
 * and every reconnect can rebuild the client from them through restoreCacheData. A dropped
 * connection broadcasts push_break and, while allowRun is true, reconnects and then re-registers
 * the saved topics. Failed connects are retried through ServiceHandler messages on the times
 * schedule, and after repeated checks without network a connectivity receiver takes over. Arriving
 * messages are rebroadcast to the app's own package.
 */
package com.garleno.distributedpush.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.garleno.distributedpush.core.Info;
import com.garleno.distributedpush.engine.PushEngine;
import com.garleno.distributedpush.interf.ICallBack;
import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushClient;
import com.garleno.distributedpush.push.PushResult;
import com.garleno.distributedpush.utils.LogUtil;
import com.garleno.distributedpush.utils.SP;
import com.garleno.distributedpush.utils.TestTypeControl;

public class ZZWPushService extends Service implements PushClient.OnPushListener {
  private static final String TAG = "ZZWPushService";
  //推送异常重新连接时间表
  private static int[] times = new int[]{5,10,15,25,40};

  /**
   * Static, so both retry paths share this position in times, and it lasts across service
   * instances in the same process. A successful reconnect does not reset it.
   */
  private static int timeIndex = 0;
  private ServiceHandler serviceHandler;
  /**
   * The single live client. loginPushClient replaces it, and releasePushClient or a pause sets it
   * to null, so checkPushIsUseable tests for null and connection before server calls.
   */
  private PushClient pushClient;
  private String alias;
  /**
   * Reloaded from SP by restoreCacheData and re-sent after a reconnect.
   * replaceTopicsFromPushServer saves new topics to SP but never assigns this field.
   */
  private String[] topics;
  private Info info;
  private long frequency;
  private NetBroadcast netBroadcast;
  /**
   * In-memory copy of key_allow_run. While it is false, the alias, topics, info and frequency are
   * not written to SP, server calls fail with PUSH_PAUSE, a dropped connection is not reconnected
   * and recheckNet stops.
   */
  private boolean allowRun;
  private static final String PUSH_SERVER_KEY = "pushServer";
  private static final String PUSH_PORT_KEY = "host";


  @Override
  public IBinder onBind(Intent intent) {
    LogUtil.e(TAG,"push_onBind: ");
    // Each bind gets a new binder, but all binders act on this service's shared client and state.
    return new PushClientBinder();
  }

  /**
   * Each method delegates to a private service method. setFrequency, pausePush and stop never call
   * their observer.
   */
  private class PushClientBinder extends Binder implements IPushClient {
    @Override
    public void startConnect(String pushServer, int port, String alias, PushObserver observer) {
      loginPushClient(pushServer, port, alias, observer);
    }

    @Override
    public void registeTopics(String[] topics, Info info, PushObserver observer) {
      replaceTopicsFromPushServer(topics,info, observer);
    }

    @Override
    public void setAlias(String alias, PushObserver observer) {
      setAliasFromPushServer(alias, observer);
    }

    @Override
    public void setFrequency(long newFrequency, PushObserver observer) {
      setHeartFrequency(newFrequency);
    }

    @Override
    public void pushMsgByAlias(String[] alias, String message,int type ,PushObserver observer) {
      pushMsgToAlias(alias, message,type, observer);
    }

    @Override
    public void pushMsgByTopics(String[] topics, String message,int type ,PushObserver observer) {
      pushMsgToTopics(topics, message,type ,observer);
    }

    @Override
    public void pausePush(PushObserver result) {
      pausePushClient();
    }

    @Override
    public void start(String alias, PushObserver observer) {
      startPushWithAlias(alias, observer);
    }

    @Override
    public void stop(PushObserver observer) {
      pausePushClient();
    }

    @Override
    public void reconnect(PushObserver observer) {
      // Marks the service as running in memory. reconnectPush saves the same flag to SP before
      // reconnecting.
      allowRun = true;
      reconnectPush(observer);
    }

    @Override
    public void getTopics(PushObserver observer) {
      getTopicsFromPushServer(observer);
    }

    @Override
    public void pullMsg(PushObserver observer) {
      pullMsgFromPushServer(observer);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LogUtil.e(TAG,"onCreate");
    // The no-argument Handler binds to the looper of the thread running onCreate, which for a
    // service is the main thread, so retry messages run there.
    serviceHandler = new ServiceHandler(this);
    // SP must be initialised before isNeedReconnect reads the saved flag and alias.
    if(!SP.isAlreadyInit()){
      SP.init(getApplicationContext());
    }

    // On a fresh service pushClient is still null, so this is true exactly when key_allow_run is
    // saved as true and an alias is saved.
    boolean needReconnect = isNeedReconnect();
    LogUtil.e(TAG,"needReconnect: "+needReconnect);
    //重新连接
    if(needReconnect){
      LogUtil.e(TAG,"onCreate; isNeedReconnect: "+true);
      reconnect();
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.e(TAG,"PushonDestroy: ");
    // Cleared first, so if the disconnect below reports a lost connection, onConnectStateChanged
    // does not reconnect.
    allowRun = false;
    releasePushClient();
    //清空消息回调队列
    serviceHandler.removeCallbacksAndMessages(null);
    if(netBroadcast!=null){
      unregisterNetBroadcast();
    }
    PushEngine.releaseWorkerLooper();
  }


  @Override
  public void onConnectStateChanged(boolean isConnected, Throwable error) {
    LogUtil.e(TAG,"isConnected: "+isConnected);
    if(isConnected){
      return;
    }
    sendPushBreakBroadcast();
      if(!allowRun){
          return;
      }
    //推送网络异常，重新连接
    reconnect();
  }

  private void reconnect() {
    // Automatic reconnect path. Unlike reconnectPush, it neither checks for a pending retry nor
    // saves key_allow_run, and on success it re-applies the heartbeat frequency restored from SP.
    reconnectSocket(new IPushClient.PushObserver() {
      @Override
      public void onReback(PushResult result) {
        if(result.success){
          LogUtil.e(TAG,"onReback: 连接成功了");
          pushClient.setHeartbeatFrequency(frequency);
          sendPushReconnectBroadcast();
        }else{
          int errorCode = result.errorCode;
          // Schedules the next attempt for connection errors, so a chain of failures keeps
          // retrying through ServiceHandler.
          handleError(result);
        }
      }
    });
  }

  @Override
  public void onInit(boolean success, Throwable e) {
    LogUtil.e(TAG,"推送连接状态: "+"success:"+success);
  }

  @Override
  public void onPushArrive(String msg) {
    //通知接收者
    Intent intent = new Intent("com.garleno.push.push_arrive");
    // Limits delivery to this app's package. The extra key matches the one ZZWPushReceiver reads.
    intent.setPackage(getPackageName());
    intent.putExtra("key_push_arrive",msg);
    sendBroadcast(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // From Android 8 on, every start command moves the service to the foreground with a
    // low-importance channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  private void createNotificationChannel() {
    // getId supplies both the channel id, as text, and the notification id. It is protected, so a
    // subclass can change both at once.
    String id = String.valueOf(getId());
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel notificationChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW);
    manager.createNotificationChannel(notificationChannel);
    // The notification names the channel created just above, which startForeground needs on these
    // versions.
    Notification notification = new Notification.Builder(this).setChannelId(id).build();
    startForeground(getId(), notification);
  }

  protected int getId() {
    return 10024;
  }


  /**
   * As a static nested class it holds no implicit outer reference and reaches the service through
   * its field. RECHECK_NET carries the number of checks so far in msg.obj.
   */
  static class ServiceHandler extends Handler {
    static final int RECONNECT_WITH_NET = 1;
    static final int RECHECK_NET = 2;
    private ZZWPushService service;

    ServiceHandler(ZZWPushService service) {
      this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
          case RECONNECT_WITH_NET:
              service.reconnect();
              break;
          case RECHECK_NET:
              // Only handleError and recheckNet post this message, each with a boxed int, so the
              // cast holds.
              service.recheckNet((Integer) msg.obj);
              break;
      }
    }
  }


  /**
   * Disconnects and drops the client whatever its state. Callers run it before building a new
   * client, so only one exists at a time.
   */
  private void releasePushClient() {
    if(pushClient!=null){
      pushClient.disconnect();
      pushClient.releaseHandlers();
      pushClient = null;
    }
  }

  private void loginPushClient(String pushServer, int port, String alias, IPushClient.PushObserver observer) {
    // When the system property smarthouse.distributedpush is set, it replaces the given server and
    // port entirely. The text is split at the last colon, so host:9800 gives host and port 9800. A
    // value without a colon makes substring throw, and a non-numeric port makes parseInt throw.
    String server = System.getProperty("smarthouse.distributedpush", pushServer + ":" + port);
    releasePushClient();
    pushClient = new PushClient.Builder(server.substring(0, server.lastIndexOf(':')), Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)), alias)
            //内存回调
            .withListener(this)
            .build();
     pushClient.startConnect(observer);
  }


  private void saveTopics2Sp(String[] topics) {
      // Skipped while paused, so topics passed in that state are not kept for later reconnects.
      if(allowRun){
          SP.putStringArr("key_topics",topics);
      }
  }

  private void saveAlias2Sp(String alias) {
      if(allowRun) {
          SP.putString("key_alias", alias);
      }
  }

  private boolean isPushConnected() {
    if(pushClient==null){
      return false;
    }
    return pushClient.isConnected();
  }

  private void pausePush() {
    pausePushClient();
  }

  /**
   * Saving false stops onCreate from reconnecting on the next service start. Pending retries and
   * the network receiver are removed so nothing revives the connection.
   */
  private void pausePushClient() {
      //写入Sp
      SP.putBoolean("key_allow_run",false);
      allowRun = false;
      LogUtil.e(TAG,"allowRun: "+allowRun);
      serviceHandler.removeMessages(ServiceHandler.RECONNECT_WITH_NET);
      serviceHandler.removeMessages(ServiceHandler.RECHECK_NET);
      if(netBroadcast!=null){
        unregisterNetBroadcast();
      }
    if(pushClient!=null && pushClient.isConnected()){
      pushClient.disconnect();
      pushClient.releaseHandlers();
      pushClient = null;
    }
  }

  private void reconnectPush(IPushClient.PushObserver observer) {
    LogUtil.e(TAG,"reconnectPush: 重连推送");
      // Already connected: report success with OK and leave the connection alone.
      if(isPushConnected()){
      if(observer!=null){
        observer.onReback(new PushResult.Builder()
                .success(true)
                .type(1)
                .errorCode(PushResult.CODE.OK)
                .build());
      }
      return;
    }

      //异常状态正在重连
      if(serviceHandler!=null && (serviceHandler.hasMessages(ServiceHandler.RECONNECT_WITH_NET)
              || serviceHandler.hasMessages(ServiceHandler.RECHECK_NET))){
          if(observer!=null){
              observer.onReback(new PushResult.Builder()
                      .success(false)
                      .type(1)
                      .errorCode(PushResult.CODE.PUSH_RECONNECT_TRY)
                      .build());
          }
      return;
      }


    //允许手动启动
      SP.putBoolean("key_allow_run",true);
    reconnectSocket(new IPushClient.PushObserver() {
      @Override
      public void onReback(PushResult result) {
          LogUtil.e(TAG,"reconnectPush- onReback: "+result.success);
        if(observer!=null) {
          // The caller's observer is told first; failures then enter the same retry schedule as
          // automatic reconnects.
          observer.onReback(result);
        }
          if (result.success) {
              sendPushReconnectBroadcast();
          }else{
              handleError(result);
          }
      }
    });
  }

    /**
     * 重新连接
     */
  private void reconnectSocket(IPushClient.PushObserver observer) {
      // Reloads alias, topics, info, frequency and allowRun from SP, so every reconnect uses the
      // last saved values rather than the in-memory ones.
      restoreCacheData();
      releasePushClient();
      String serverIp = getServerIp();
    // Reconnects use the server from TestTypeControl with port 9800 unless the system property
    // read in loginPushClient overrides it.
    loginPushClient(serverIp, 9800, alias,
            new IPushClient.PushObserver() {
      @Override
      public void onReback(PushResult result) {
          if(result.success){
              //重新注册TOPICS
            resetTopics(observer,info);
              LogUtil.e(TAG,"onReback: success---");
          }else{
              if(observer!=null){
                  observer.onReback(result);
              }
              LogUtil.e(TAG,"onReback: fail");
          }
      }
    });
  }

  private void replaceTopicsFromPushServer(String[] topics, Info info, IPushClient.PushObserver observer) {
    // Saving comes before the usability check, so topics given while running but disconnected are
    // still stored for the next reconnect.
    this.info = info;
    //保存Info
    saveDeviceInfo2Sp(info);
    //保存到SP
    saveTopics2Sp(topics);
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.replaceAllTopics(topics, info, observer);
  }

  private void saveDeviceInfo2Sp(Info info) {

      if(!allowRun) {
          return;
      }
      // A null info is stored as an empty community id and device name, which restoreCacheData
      // turns back into an Info with empty fields.
      if (info != null) {
          SP.putString("key_communityId", info.getCommunityId());
          SP.putString("key_device_name", info.getDeviceName());
      } else {
          SP.putString("key_communityId", "");
          SP.putString("key_device_name", "");
      }
  }

  private void resetTopics(IPushClient.PushObserver observer,Info info){
    // Re-sends the topics field, which reconnectSocket has just reloaded from SP.
    replaceTopicsFromPushServer(topics,info,observer);
  }

  /**
   * Returns false after reporting the reason to a non-null observer. PUSH_PAUSE wins over
   * PUSH_BREAK when both apply.
   */
  private boolean checkPushIsUseable(IPushClient.PushObserver observer){
      if(!allowRun){
          if(observer!=null){
              observer.onReback(new PushResult.Builder()
                      .success(false)
                      .errorCode(PushResult.CODE.PUSH_PAUSE)
                      .build());
          }
          return false;
      }

    if(pushClient==null || !pushClient.isConnected()){
      if(observer!=null){
        observer.onReback(new PushResult.Builder()
                .errorCode(PushResult.CODE.PUSH_BREAK)
                .success(false)
                .build());
      }
      return false;
    }
    return true;
  }

  private void setAliasFromPushServer(String alias, IPushClient.PushObserver observer) {
    //记录当前alias
    saveAlias2Sp(alias);
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.setAlias(alias, observer);
  }

   public void setHeartFrequency(long newFrequency) {
       // A negative value selects the default from TestTypeControl; zero and positive values are
       // used as given. The value applies to a connected client now and is re-applied by
       // reconnect() after an automatic reconnect.
       if(newFrequency<0){
         frequency = TestTypeControl.getFreQuencyTime();
       }else{
           frequency = newFrequency;
       }
       if(allowRun){
           SP.putLong("key_frequency",frequency);
       }
    if(!checkPushIsUseable(null)){
      return;
    }
    pushClient.setHeartbeatFrequency(frequency);
  }

  /**
   * 重连机制：
   * 连接类异常时按 times 中的间隔循环重试：有网则延迟重新连接，无网则延迟重新检测网络
   * 参数类异常（207、209）则发送对应的广播通知本地观察者
   */
  private void handleError(PushResult result) {
    switch (result.errorCode){
      case PushResult.CODE.SOCKET_EXCEPTION:
      case PushResult.CODE.SOCKET_TIMEOUT_EXCEPTION:
      case PushResult.CODE.CONNECT_EXCEPTION:
      case PushResult.CODE.IO_EXCEPTION:
        if(checkNet()){
          //有网络状态
            LogUtil.e(TAG,"handleError: 有网状态, 5秒后重新连接推送");
          // Example: with timeIndex 0 the first failure waits 5 s and leaves timeIndex at 1. After
          // the 40 s wait, timeIndex reaches 5 and the modulo below returns it to 0.
          serviceHandler.sendEmptyMessageDelayed(ServiceHandler.RECONNECT_WITH_NET,times[timeIndex++]*1000);
        } else {
            LogUtil.e(TAG,"handleError: 无网络状态下, 5秒后重新检测网络");
            // The check count starts at 0 and travels in msg.obj to recheckNet.
            serviceHandler.sendMessageDelayed(Message.obtain(serviceHandler, ServiceHandler.RECHECK_NET,0), times[timeIndex++]*1000);
        }
          timeIndex = timeIndex % times.length;
        break;
      case PushResult.CODE.ERROR_ARGUEMENT_ALIAS:
          sendArguementBroadcast(PushResult.CODE.ERROR_ARGUEMENT_ALIAS);
          break;
      case PushResult.CODE.ERROR_ARGUEMENT_TOPICS:
          sendArguementBroadcast(PushResult.CODE.ERROR_ARGUEMENT_TOPICS);
          break;
      // Server response errors are neither retried nor broadcast.
      case PushResult.CODE.ERROR_SERVER_RESPONSE:
          break;
        default:
            LogUtil.e(TAG,"handleError: "+"其它原有导致重新连接失败"+result.errorCode);
      }

  }

  private void sendArguementBroadcast(int errorCode) {
    Intent intent = new Intent();
    intent.setAction("com.garleno.push.args_error");
    // The error code travels as an int extra.
    intent.putExtra("key_args_errorcode",errorCode);
    sendBroadcast(intent);
  }

  private void sendPushBreakBroadcast() {
    Intent intent = new Intent();
    intent.setAction("com.garleno.push.push_break");
    sendBroadcast(intent);
  }

  private void sendPushReconnectBroadcast() {
    Intent intent = new Intent();
    intent.setAction("com.garleno.push.reconnect_push");
    sendBroadcast(intent);
  }

  /**
   * The message helpers share one shape: checkPushIsUseable reports why a call cannot run, and
   * otherwise the call and its observer go straight to the client.
   */
  private void pushMsgToTopics(String[] topics, String message,int type,IPushClient.PushObserver observer) {
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.pushMsgToTopics(topics, message, type, observer);
  }

  private void getTopicsFromPushServer(IPushClient.PushObserver observer) {
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.getTopics(observer);
  }

  private void pullMsgFromPushServer(IPushClient.PushObserver observer) {
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.pullMsg(observer);
  }

  private void pushMsgToAlias(String[] alias, String message,int type, IPushClient.PushObserver observer) {
    if(!checkPushIsUseable(observer)){
      return;
    }
    pushClient.pushMsgToAlias(alias, message, type,observer);
  }


  private boolean isNeedReconnect() {
      // A missing key counts as not allowed.
      allowRun = SP.getBoolean("key_allow_run",false);
      LogUtil.e(TAG,"allowRun: "+allowRun);
      boolean fromSp = SP.getBoolean("key_allow_run",true);
      //真正允许时调用重连
      LogUtil.e(TAG,"fromSp: "+fromSp);
      String alias = SP.getString("key_alias",null);
      // A saved alias is also required.
      if(!allowRun || alias==null) {
          return false;
      }

      if(pushClient==null){
          return true;
      }
      // When a client already exists, PushClient makes the decision.
      return pushClient.isNeedReconnect();
  }




  private void startPushWithAlias(String alias, IPushClient.PushObserver observer) {
    // Running is re-enabled in SP and in memory before the alias is saved, because saveAlias2Sp
    // writes only while allowRun is true.
    SP.putBoolean("key_allow_run",true);
    allowRun = true;
    //记录当前alias
    saveAlias2Sp(alias);
    //重新获取pushServer和port;
    String pushServer = getServerIp();
    int port = 9800;
    loginPushClient(pushServer, port, alias, observer);
  }

  private void getServerIp(String serverKey, ICallBack callBack) {
    TestTypeControl.getServerIp(serverKey, callBack);
  }

  private String getServerIp() {
      return TestTypeControl.getServerIp();
  }


  /**
   * Missing values get defaults: alias test, no topics, empty community id and device name, and
   * the frequency default from TestTypeControl.
   */
  private void restoreCacheData(){
    alias = SP.getString("key_alias",null);
    if(alias==null){
      alias = "test";
    }
    topics = SP.getStringArr("key_topics");
    if(topics==null){
      topics = new String[0];
    }
    String communityId = SP.getString("key_communityId", "");
    if("".equals(communityId)){
      communityId = "";
    }
    String deviceName = SP.getString("key_device_name", "");
    if("".equals(deviceName)){
      deviceName = "";
    }
    info = new Info(communityId, deviceName);
    frequency = SP.getLong("key_frequency", TestTypeControl.getFreQuencyTime());
    // Overwrites allowRun with the saved flag, so a caller that needs it true must save it first,
    // as reconnectPush does.
    allowRun = SP.getBoolean("key_allow_run",false);
  }

  /**
   * Example: handleError posts count 0. Each check without network adds one and posts again after
   * the next delay in times, and the twelfth such check registers the connectivity receiver
   * instead. When allowRun is false the chain ends.
   */
  private void recheckNet(int totalTime) {
    LogUtil.e(TAG,"recheckNet: "+totalTime);
    if(!allowRun){
        return;
    }
    totalTime+=1;
    if (checkNet()) {
      reconnect();
    } else  if(totalTime>=12){
      //多次检测仍无网，进入无网监听模式
      registerNetBroadcast();
    }else{
        serviceHandler.sendMessageDelayed(Message.obtain(serviceHandler, ServiceHandler.RECHECK_NET,totalTime), times[timeIndex++]*1000);
        timeIndex = timeIndex % times.length;
    }
  }


  private boolean checkNet() {
    ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network yields null, which counts as offline.
    NetworkInfo connectivityInfo = connectivityManager.getActiveNetworkInfo();
    if(connectivityInfo!=null){
      return connectivityInfo.isAvailable();
    }else{
      return false;
    }
  }

  private void registerNetBroadcast() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // getNetBroadcast reuses one receiver until unregisterNetBroadcast clears it.
    registerReceiver(getNetBroadcast(), filter);
  }


  private NetBroadcast getNetBroadcast() {
    if(netBroadcast==null){
      netBroadcast = new NetBroadcast(this);
    }
    return netBroadcast;
  }

  static class NetBroadcast extends BroadcastReceiver{
    private ZZWPushService service;

    NetBroadcast(ZZWPushService service) {
      this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
        boolean checkNet = service.checkNet();
        if(checkNet){
          // Reconnects first, then unregisters so later connectivity changes start no more
          // attempts. A failed attempt goes through handleError again.
          service.reconnect();
          service.unregisterNetBroadcast();
        }
      }
    }
  }

  private void unregisterNetBroadcast() {
    LogUtil.e(TAG,"unregisterNetBroadcast: "+"取消注册广播接收者");
    unregisterReceiver(getNetBroadcast());
    // Cleared so onDestroy and pausePushClient skip unregistering and a later registration builds
    // a new receiver.
    netBroadcast = null;
  }
}
