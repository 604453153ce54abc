/*
 * Static entry point that binds ZZWPushService in the app's default process and forwards push
 * operations to the IPushClient the service returns. init loads SP and, if the persisted
 * "key_allow_start" flag is set, restarts and binds the service; start(alias, observer) validates
 * the alias, sets that flag, binds, and then calls iPushClient.start. Every forwarding method
 * first runs checkPushNoStart, which refuses the call with ERROR_NO_SERVICE unless the flag is set
 * and the binder is connected. Calls to start, subscribe and setAlias from threads not named
 * "main" are reposted through ToMainHandler to the main looper. stop unbinds, stops the service
 * and calls SP.clearSp.
 */
package com.garleno.distributedpush.api;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garleno.distributedpush.core.Info;
import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;
import com.garleno.distributedpush.service.ZZWPushService;
import com.garleno.distributedpush.utils.LogUtil;
import com.garleno.distributedpush.utils.SP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主要用于进行servier开启和销毁, service的写入和拉取,
 */
@SuppressWarnings("ALL")
public class ZZWPush {
    /*debug模式*/
    public static void debug(boolean isDebug) {
        LogUtil.debug(isDebug);
    }

    public interface PushClientInitListener {
        /*先做一个初始化工序,用于查看,IPush的实例化*/
        void onInit(boolean isSuccess);
    }

    private static final String TAG = "ZZWPush";
    /**
     * Set in onServiceConnected and cleared on disconnect or stop; while it is null,
     * checkPushNoStart refuses every forwarding call.
     */
    private static IPushClient iPushClient;
    private static Context sContext;
    /**
     * One connection object is reused so unbindService receives the same instance that bindService
     * registered; stop drops it so the next start creates a new one.
     */
    private static DistributedPushConn sConn;
    /**
     * Pending listener for the current bind; the first connect or disconnect callback fires it
     * once and clears it.
     */
    private static PushClientInitListener sListener;
    /**
     * Snapshot taken in init only; later checks re-read the flag from SP.
     */
    private static boolean allowStart;
    /**
     * Created at class load and tied to the main looper, so its messages always run on the main
     * thread.
     */
    private static ToMainHandler handler = ToMainHandler.getDefault();

    public interface ACTION {
        String PUSH_BREAK = "com.garleno.push.push_break";
        String PUSH_RECONNECT = "com.garleno.push.reconnect_push";
        String PUSH_ARRIVE = "com.garleno.push.push_arrive";
        String ARGS_ERROR = "com.garleno.push.args_error";
    }

    public interface KEY {
        String PUSH_ARRIVE = "key_push_arrive";
        String ARGS_CODE = "key_args_errorcode";
    }

    /**
     * Registered for PUSH_BREAK and PUSH_RECONNECT only, and merely logs them.
     */
    private static class PushStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION.PUSH_BREAK:
                    LogUtil.e(TAG, "推送断开了");
                    break;
                case ACTION.PUSH_RECONNECT:
                    LogUtil.e(TAG, "推送重新连接成功了");
                    break;

            }
        }
    }

    private static PushStateReceiver receiver;

    private static PushStateReceiver getReceiver() {
        if (receiver == null) {
            receiver = new PushStateReceiver();
        }
        return receiver;
    }

    /**
     * Android throws IllegalArgumentException when a receiver is not registered; catching it and
     * clearing the field lets this run repeatedly without failing.
     */
    private static void unregisterPushReceiver() {
        if (receiver != null) {
            try {
                sContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    private static class DistributedPushConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e(TAG, "push_ thread name:" + Thread.currentThread().getName());
            // The cast only works when the service returns a local binder implementing
            // IPushClient; any other binder throws ClassCastException here.
            iPushClient = (IPushClient) service;
            if (sListener != null) {
                sListener.onInit(true);
                sListener = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the hosting process dies; the listener hears false only if no connect
            // callback has already consumed it.
            iPushClient = null;
            if (sListener != null) {
                sListener.onInit(false);
                sListener = null;
            }
        }
    }

    private static DistributedPushConn getConn() {
        if (sConn == null) {
            sConn = new DistributedPushConn();
        }
        return sConn;
    }

    /**
     * Messages carry an ArrayList whose element order must match what the sender added, for
     * example alias then observer. handleMessage re-invokes the public method, which now sees the
     * main thread and runs directly; a wrong cast or missing element is printed and the request is
     * dropped.
     */
    static class ToMainHandler extends Handler {
        static final int SUBSCRIBE = -1;
        static final int SET_ALIAS = -2;
        static final int START_WITH_ALIAS = -3;

        ToMainHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Returns a new handler on each call.
         */
        public static ToMainHandler getDefault() {
            return new ToMainHandler();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBSCRIBE:
                    LogUtil.e(TAG, "push_handleMessage: SUBSCRIBE");
                    try {
                        List<Object> objs = (List<Object>) msg.obj;
                        subscribe(
                                (String[]) objs.get(0),
                                (IPushClient.PushObserver) objs.get(1),
                                (Info) objs.get(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SET_ALIAS:
                    LogUtil.e(TAG, "push_handleMessage: SET_ALIAS");
                    try {
                        List<Object> objs = (List<Object>) msg.obj;
                        setAlias((String) objs.get(0), (IPushClient.PushObserver) objs.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case START_WITH_ALIAS:
                    LogUtil.e(TAG, "push_handleMessage: START_WITH_ALIAS");
                    /*解析参数, 使用原方法重新回调*/
                    try {
                        List<Object> objs = (List<Object>) msg.obj;
                        startInMainThread((String) objs.get(0), (IPushClient.PushObserver) objs.get(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /*
     * 只在主进程中进行初始化.
     * **/
    public static void init(Context context, PushClientInitListener listener) {
        // A null context fails immediately rather than later in SP or bindService.
        if (context == null) {
            throw new IllegalArgumentException("null is an invalid context value");
        }
        // In any other process init returns without calling the listener, so callers there never
        // get onInit.
        if (!checkProcess(context)) {
            return;
        }
        sContext = context;
        if (!SP.isAlreadyInit()) {
            SP.init(sContext);
        }
        // The flag persists across app restarts, so a push started earlier is rebound
        // automatically; when it is false the listener still reports true although no service is
        // bound.
        allowStart = SP.getBoolean("key_allow_start", false);
        LogUtil.e(TAG, "push_allowStart: " + allowStart);
        if (allowStart) {
            start(listener);
        } else {
            if (listener != null) {
                listener.onInit(true);
            }
        }
    }

    public static void init(Context context, boolean debug, PushClientInitListener listener) {
        init(context, listener);
        debug(debug);
    }

    /**
     * Throws IllegalStateException when context or client is missing and otherwise returns true;
     * the observer is not consulted.
     */
    private static boolean check(IPushClient.PushObserver observer) {
        if (sContext == null || iPushClient == null) {
            throw new IllegalStateException("尚未进行初始化");
        } else {
            return true;
        }
    }

    /**
     * Looks up the running process whose pid is ours and returns true only when its name equals
     * the package name, which is the default process; if the pid is not in the list the result is
     * false.
     */
    private static boolean checkProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        int pid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        if (processName == null || !processName.equals(packageName))
            return false;
        else return true;
    }

    public static void start(String token, IPushClient.PushObserver observer) {
        // The main thread is recognised by its name "main"; any other thread is routed through the
        // handler.
        if ("main".equals(Thread.currentThread().getName())) {
            startInMainThread(token, observer);
            LogUtil.e(TAG, "start: startInMainThread");
        } else {
            startInWorkThead(token, observer);
            LogUtil.e(TAG, "start: startInWorkThead");
        }

    }

    /**
     * Connects directly to a given host and port with a token, bypassing the alias validation and
     * flag setup of startInMainThread.
     */
    @Deprecated
    public static void start(String ip, int port, String token, IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.startConnect(ip, port, token, observer);
    }

    /**
     * 转到主线程执行 startInMainThread
     */
    private static void startInWorkThead(String alias, IPushClient.PushObserver observer) {
        // Arguments are packed as alias then observer, the order START_WITH_ALIAS unpacks.
        List<Object> args = new ArrayList<>();
        args.add(alias);
        args.add(observer);
        LogUtil.e(TAG, "startInWorkThead");
        handler.sendMessage(Message.obtain(handler, ToMainHandler.START_WITH_ALIAS, args));
    }

    private static void startInMainThread(String alias, IPushClient.PushObserver observer) {
        // If the flag is already true the call counts as success without rebinding or checking the
        // alias.
        boolean aplreadyStart = SP.getBoolean("key_allow_start", false);
        LogUtil.e(TAG, "alreadyStart :" + aplreadyStart);
        /*SP里面没有开启,才能进行start*/
        if (aplreadyStart) {
            if (observer != null) {
                observer.onReback(new PushResult.Builder().success(true).build());
            }
        } else {
            if (TextUtils.isEmpty(alias)) {
                if (observer != null) {
                    observer.onReback(new PushResult.Builder().success(false).errorCode(PushResult.CODE.ERROR_ARGUEMENT_ALIAS).build());
                }
            } else if (alias.matches("[a-zA-Z[\\d[_]]]{1,128}")) {
                // Flags are written before binding so that a process restart rebinds; the failure
                // branch below rolls both back.
                SP.putBoolean("key_allow_start", true);
                SP.putBoolean("key_allow_run", true);
                start(new PushClientInitListener() {
                    @Override
                    public void onInit(boolean isSuccess) {
                        if (isSuccess) {
                            // onServiceConnected assigns iPushClient before calling onInit(true),
                            // so it is not null here.
                            iPushClient.start(alias, observer);
                        } else {
                            SP.putBoolean("key_allow_start", false);
                            SP.putBoolean("key_allow_run", false);
                            if (observer != null) {
                                PushResult result = new PushResult.Builder().
                                        errorCode(PushResult.CODE.ERROR_SERVICE).success(false).type(1).build();
                                observer.onReback(result);
                            }
                        }
                    }
                });
            } else {
                if (observer != null) {
                    observer.onReback(new PushResult.Builder().success(false).errorCode(PushResult.CODE.ERROR_ARGUEMENT_ALIAS).build());
                }
            }
        }
    }

    /**
     * The service is started as well as bound, using startForegroundService from Android O
     * onwards. A false return from bindService reports failure at once and clears sListener so no
     * later callback fires it twice. The receiver is unregistered before registering again so
     * repeated starts leave only one registration.
     */
    private static void start(PushClientInitListener listener) {
        sListener = listener;
        Intent intent = new Intent(sContext, ZZWPushService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
        if (!sContext.bindService(intent, getConn(), Context.BIND_AUTO_CREATE) && listener != null) {
            sListener = null;
            listener.onInit(false);
        }
        //开启收音机
        unregisterPushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION.PUSH_BREAK);
        filter.addAction(ACTION.PUSH_RECONNECT);
        sContext.registerReceiver(getReceiver(), filter);
    }

    /*释放Service*/
    public static void stop() {
        // When the flag is false, stop returns without unbinding or stopping anything.
        boolean aplreadyStart = SP.getBoolean("key_allow_start", false);
        if (!aplreadyStart) {
            LogUtil.e(TAG, "push_stop1");
            return;
        }
        LogUtil.e(TAG, "push_stop: ");
        if (iPushClient != null) {
            // The client is told to stop with no observer, so its result is not reported.
            iPushClient.stop(null);
            iPushClient = null;
        }
        if (sContext != null) {
            unregisterPushReceiver();
            sContext.unbindService(getConn());
            Intent service = new Intent(sContext, ZZWPushService.class);
            sContext.stopService(service);
        }
        sConn = null;
        SP.clearSp();
    }


    /**
     * On the main thread topics go straight to the client; otherwise topics, observer and info are
     * packed in that order for SUBSCRIBE.
     */
    public static void subscribe(String[] topics, IPushClient.PushObserver observer, Info info) {
        if (checkPushNoStart(observer)) return;
        if ("main".equals(Thread.currentThread().getName())) {
            iPushClient.registeTopics(topics, info, observer);
        } else {
            Message message = Message.obtain();
            List<Object> objs = new ArrayList<>();
            objs.add(topics);
            objs.add(observer);
            objs.add(info);
            message.obj = objs;
            message.what = ToMainHandler.SUBSCRIBE;
            handler.sendMessage(message);
        }
    }

    public static void unSubscribe(IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        // Unsubscribing is done by registering an empty topic array with a null Info.
        iPushClient.registeTopics(new String[]{}, null, observer);
    }

    public static void pushMsg2Topics(String[] topics, String msg, int level, IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.pushMsgByTopics(topics, msg, level, observer);
    }

    /*设置别名*/
    public static void setAlias(String alias, IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        if ("main".equals(Thread.currentThread().getName())) {
            iPushClient.setAlias(alias, observer);
        } else {
            Message message = Message.obtain();
            List<Object> objs = new ArrayList<>();
            objs.add(alias);
            objs.add(observer);
            message.obj = objs;
            message.what = ToMainHandler.SET_ALIAS;
            handler.sendMessage(message);
        }
    }

    public static void getTopics(IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.getTopics(observer);
    }

    public static void pausePush(IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.pausePush(observer);
    }

    public static void reconnect(IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.reconnect(observer);
    }

    /**
     * No observer is passed, so a refused call or a client failure is silent.
     */
    public static void setFrequency(long frequency) {
        if (checkPushNoStart(null)) return;
        iPushClient.setFrequency(frequency, null);
    }

    public static void pullMsg(IPushClient.PushObserver onReback) {
        if (checkPushNoStart(onReback)) return;
        iPushClient.pullMsg(onReback);
    }

    public static void pushMsg2Alias(String[] alias, String msg, int type, IPushClient.PushObserver observer) {
        if (checkPushNoStart(observer)) return;
        iPushClient.pushMsgByAlias(alias, msg, type, observer);
    }

    /**
     * If already started, the alias is set first and topics are subscribed unless setAlias reports
     * an alias error; otherwise start runs first and subscription follows unless start reports an
     * alias or service error. The caller's observer receives either that error or the result of
     * subscribe.
     */
    public static void startWithAliasAndTopics(String alias, String[] topics, Info info, IPushClient.PushObserver observer) {
        if (isStart()) {
            LogUtil.e(TAG, "is start ,setAlias");
            setAlias(alias, new IPushClient.PushObserver() {
                @Override
                public void onReback(PushResult result) {
                    if (result.errorCode != PushResult.CODE.ERROR_ARGUEMENT_ALIAS) {
                        subscribe(topics, observer, info);
                    } else {
                        if (observer != null) observer.onReback(result);
                    }
                }
            });
        } else {
            LogUtil.e(TAG, "not start ,start");
            start(alias, new IPushClient.PushObserver() {
                @Override
                public void onReback(PushResult result) {
                    if (result.errorCode != PushResult.CODE.ERROR_ARGUEMENT_ALIAS && result.errorCode != PushResult.CODE.ERROR_SERVICE) {
                        subscribe(topics, observer, info);
                    } else {
                        if (observer != null) observer.onReback(result);
                    }
                }
            });
        }
    }

    /**
     * Reads only the persisted flag, so it can be true before the service has finished binding.
     */
    public static boolean isStart() {
        return SP.getBoolean("key_allow_start", false);
    }

    /**
     * A true return means the caller must stop; the observer, if any, has already been told
     * ERROR_NO_SERVICE.
     */
    private static boolean checkPushNoStart(IPushClient.PushObserver observer) {
        boolean allowStart = SP.getBoolean("key_allow_start", false);
        if (!allowStart || iPushClient == null) {
            if (observer != null) {
                observer.onReback(new PushResult.Builder().errorCode(PushResult.CODE.ERROR_NO_SERVICE).success(false).build());
            }
            return true;
        }
        return false;
    }

}
