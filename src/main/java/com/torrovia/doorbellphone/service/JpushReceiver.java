/*
 * Receives JPush broadcasts and turns them into app actions. Registration stores the device id,
 * while custom messages and arriving notifications go to handlePushMessage. Notification taps are
 * forwarded there only on one phone brand. handlePushMessage parses the JSON extras with fastjson
 * and asks DbManager.checkPushData whether the push was already handled. It then dispatches on the
 * "tm" key (door alarms) or on the "a" class (msg, alarm, call, user, door, feedback, app, plus,
 * property, news) to start activities, send local broadcasts, refresh config or clear the login. A
 * custom message with one specific title first rewrites one system contact and its photo, and
 * onReceive stores context, notificationId and randomCode in fields that the helper methods read
 * afterwards.
 */
package com.torrovia.doorbellphone.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityAlarm;
import com.torrovia.doorbellphone.ActivityFeedBack;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.ActivityLoginOther;
import com.torrovia.doorbellphone.ActivityNewsList;
import com.torrovia.doorbellphone.ActivityTemperatureAlarm;
import com.torrovia.doorbellphone.ActivityWeb;
import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.CommunityConfigSaver;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.net.Entity.PropertyRequest;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.utils.DateUtils;
import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class JpushReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive. cancelNotification, getCallTypeName, endCallAndClear,
     * insertContactPhoto, queryContactId and the vibrator lookup read this field instead of a
     * parameter, so they rely on onReceive having stored it first.
     */
    private Context context;
    private String notificationTitle = null;
    /**
     * Starts at -1 and is replaced with EXTRA_NOTIFICATION_ID from each message bundle;
     * Bundle.getInt yields 0 when the key is absent. It is passed to activities as the
     * "noitficationID" extra and used to clear the JPush notification after handling.
     */
    private int notificationId = -1;
    private PowerManager powerManager;
    /**
     * Replaced on every acquireWakeLock call; each acquired lock ends through its own 60-second
     * timeout.
     */
    private PowerManager.WakeLock wakeLock;
    KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    /**
     * Holds the "i" value from the last parseRandomCode call, or null when "i" is missing or the
     * extras fail to parse. The call branch puts this field, not the method's "nothing" result,
     * into the CallActivity extras and the call URI.
     */
    String randomCode = null;

    /**
     * Dispatches on the intent action. The three message-bearing actions each read the alert and
     * extras, run handlePushMessage and then clear the JPush notification. Any exception thrown by
     * handlePushMessage is caught and logged, and clearNotificationById is then skipped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // Stored before any branch because helpers called below use this.context rather than a
        // parameter.
        this.context = context;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Persists the registration id in the "x" preference file under "RegistrationID"; the
            // following log reads the id back from JPushInterface.
            AppUtils.SharedPerferencesCreat("x","RegistrationID",bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            Logger.i("appPush", "JPUSH 注册成功");
            Logger.i("regID-", JPushInterface.getRegistrationID(context));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String gTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
            String gExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String gContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            Logger.i("appPush", "极光通道收到自定义消息--->" + gTitle + "\n" + gContent + "\n" + gExtras);

            if(gTitle != null){
                // Only this title triggers the contact rewrite. For any title, the message still
                // falls through to handlePushMessage below.
                if (gTitle.equals("系统呼叫号码变更")) {//系统变更需要在通讯录中加入第一联系人
                    // The "p" array holds the phone numbers. A null gExtras or non-JSON extras
                    // throw here, outside any try, so the exception leaves onReceive.
                    JSONArray array = JSON.parseObject(gExtras).getJSONArray("p");
                    if(array != null){
                        //全删
                        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                        // Deletes every data row of the contact whose display name is the
                        // community-call string. When no such contact exists, queryContactId
                        // returns "0" and the selection becomes contact_id=0.
                        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                .withSelection("contact_id=" + queryContactId(context.getString(R.string.community_call)), null)
                                .build());
                        try {
                            // A failed delete is only logged; the insert below runs either way.
                            context.getContentResolver().applyBatch("com.android.contacts", ops);
                            Log.d("appPush", "delete contact success");
                        } catch (Exception e) {
                            Log.d("appPush", "delete contact failed");
                            Log.e("appPush", e.getMessage());
                        }
                        try {
                            Logger.i("appPush", "收到极光推送正在进行手机号码变更...");
                            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
                            ContentResolver resolver = context.getContentResolver();
                            //添加联系人第一步，在raw_contacts表中添加空值，然后获得rawcontactid
                            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                            // Creates the raw contact with a null account name. Its result is
                            // index 0 of the batch, which every later withValueBackReference(...,
                            // 0) points at to get the new raw contact id.
                            ContentProviderOperation op1 = ContentProviderOperation.newInsert(uri)
                                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                                    .build();
                            operations.add(op1);

                            //添加联系人姓名
                            uri = Uri.parse("content://com.android.contacts/data");
                            // From here uri points at the data table, and the loop below reuses it
                            // for the phone rows.
                            ContentProviderOperation op2 = ContentProviderOperation.newInsert(uri)
                                    .withValueBackReference(ContactsContract.RawContacts.Data.RAW_CONTACT_ID,
                                            0)
                                    .withValue(ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, context.getString(R.string.community_call))
                                    .build();
                            operations.add(op2);
                            // Adds one phone row per array element, in array order. For a
                            // two-element array the batch holds four operations: raw contact,
                            // name, phone, phone.
                            for (int i = 0; i < array.size(); i++) {
                                String str_mobile = array.get(i).toString();
                                Log.d("appPush", "********str_mobile: " + str_mobile);
                                //添加联系人电话号码
                                ContentProviderOperation op3 = ContentProviderOperation.newInsert(uri)
                                        .withValueBackReference(ContactsContract.RawContacts.Data.RAW_CONTACT_ID,
                                                0)
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, str_mobile)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "2")
                                        .build();
                                operations.add(op3);
                            }
                            try {
                                // With an empty "p" array the batch still holds the raw-contact
                                // and name inserts, so a named contact with no numbers is created.
                                if (operations.size() != 0) {
                                    resolver.applyBatch("com.android.contacts", operations);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (OperationApplicationException e) {
                                e.printStackTrace();
                            }
                            // Runs after the batch so the photo lookup can find the new raw
                            // contact by display name. It also runs when applyBatch threw, and its
                            // own exceptions land in the catch below.
                            insertContactPhoto();

                        } catch (Exception ex) {
                            System.out.println("**************" + ex.getMessage());
                        }
                    }else {
                        Logger.i("appPush", "推送方式更新通讯录时，极光推送内容为空不执行操作");
                    }


                }
            }



            // Read after the contact update so handlePushMessage and the alarm and call intents
            // carry this message's id.
            notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            try {
                //处理极光推送消息
                handlePushMessage(context,intent,gExtras,gContent);
                // Reached only when handlePushMessage returns normally, including through its
                // early returns.
                JPushInterface.clearNotificationById(context, notificationId);
            } catch (Exception e) {
                Logger.i("appPush", "JPushInterface " + e.toString());
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE);
            String gContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            String gExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.i("appPush", "收到极光厂商通知推送Jmsg--->" + notificationTitle + "\n" + gContent + "\n" + gExtras);
            notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            try {
                //处理极光推送消息
                handlePushMessage(context,intent,gExtras,gContent);
                JPushInterface.clearNotificationById(context, notificationId);
            } catch (Exception e) {
                Logger.i("appPush", "JPushInterface " + e.toString());
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.i("手机厂商", Build.BRAND);
            // Clicks are handled only on Xiaomi phones (Build.BRAND "Xiaomi"). On other brands,
            // opening a notification does nothing here.
            if(Build.BRAND.toLowerCase().contains("xiaomi")){//小米系统
                notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE);
                String gContent = bundle.getString(JPushInterface.EXTRA_ALERT);
                String gExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Logger.i("appPush", "点击通知栏推送进入" + notificationTitle + "\n" + gContent + "\n" + gExtras);
                notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                try {
                    //处理 极光 点击事件
                    handlePushMessage(context,intent,gExtras,gContent);
                    JPushInterface.clearNotificationById(context, notificationId);
                } catch (Exception e) {
                    Logger.i("appPush", "JPushInterface " + e.toString());
                }
            }


        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Only logged; connection changes do not alter any state here.
            Logger.d("appPush", "[MyReceiver] connected:" + intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        } else {
            Logger.d("appPush", "Unhandled intent - " + intent.getAction());
        }

    }


    /**
     * Reads "i" from the extras and also stores it in the randomCode field. Returns "nothing" when
     * "i" is absent or parsing throws, so the caller gets a non-null id while the field keeps
     * null. For extras {"i":"ab"}, both the result and the field are "ab".
     */
    private String parseRandomCode(String extras) {
        try {
            randomCode = JSON.parseObject(extras).getString("i");
        } catch (Exception e) {
            randomCode = null;
            e.printStackTrace();
        }
        if (randomCode == null) {
            return "nothing";
        }
        return randomCode;
    }

    /**
     * 处理  推送消息
     * @param context
     * @param intent
     * @param extras
     * @param content
     */
    private void handlePushMessage(Context context,Intent intent,String extras,String content){

        // Bails out when push is not set up or there are no extras. It takes the door path when
        // the raw text contains the quoted key "tm", and otherwise dispatches on "a". Paths that
        // reach the end clear DbManager's current push data, while the return statements inside
        // skip that cleanup.
        Logger.i("appPush", "进入极光推送消息处理方法-managerMescontext:" + context+"\nextras:"+extras+"\ncontent:"+content);
        String appName = context.getString(R.string.you_hava_notify);

        //判断 是否未注册
        if (!PushManager.getInstance().pushHasSet()) {
            //点击通知栏推送取消通知
            cancelNotification(true, 1);
            // Cancels notification id 1 before returning; no push is dispatched until PushManager
            // reports push as set.
            Logger.e("appPush", "未注册推送，不处理");
            return;
        }

        //点击  处理
        if (extras == null) {
            Logger.i("appPush", "extras == null return  ");
            return;
        }

        Logger.i("appPush", "extras " + (extras.indexOf("\"tm\"") != -1));

        //门禁
        if (extras.indexOf("\"tm\"") != -1) {
            // The "tm" test is a plain substring search on the raw JSON text, so a "tm" key
            // anywhere, even nested, selects this path.
            JSONObject jsonObject = JSON.parseObject(extras);

            // getInteger returns a boxed value. Unboxing it into int throws when "t" is missing,
            // and that exception is caught and logged in onReceive.
            int type = jsonObject.getInteger("t");
            //将获取push ID获取发送给人那个对比
            String push_id = parseRandomCode(extras);
            String cellId = jsonObject.getString("m");
            //校验推送消息
            boolean check_ret = DbManager.getIntance().checkPushData(String.valueOf(type), push_id, cellId, intent.getAction());
            if (check_ret) {
                //返回状态不允许
                Log.d("appPush", "push_id has been written,return controll!!");
            } else {
                //返回 时允许，往下执行代码
                switch (type) {
                    case 2:
                        // The wake lock is taken for every type-2 door push, even when the alarm
                        // type below starts no activity.
                        acquireWakeLock(context);
                        Intent intentCallRopght = new Intent(context, ActivityAlarm.class) ;



                        // Prefers the JPush alert text from the broadcast extras and falls back to
                        // the "m" field when the broadcast carries no alert.
                        String messages = intent.getExtras().getString("cn.jpush.android.ALERT");

                        if (messages == null) {
                            messages = jsonObject.getString("m");
                        }
                        String alarm_type = jsonObject.getString("tn");
                        // Example: "tn" "9" sets remotePassorWarn, "18" sets inComingCall, and "5"
                        // sets neither, so no activity opens. A missing "tn" throws on equals.
                        boolean remotePassorWarn = alarm_type.equals("2") | alarm_type.equals("6") | alarm_type.equals("9") | alarm_type.equals("12") | alarm_type.equals("17");
                        boolean inComingCall = alarm_type.equals("18");
                        if (remotePassorWarn | inComingCall) {
                            intentCallRopght.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentCallRopght.putExtra("typeinfo", messages);
                            intentCallRopght.putExtra("time",  jsonObject.getString("tm"));
                            intentCallRopght.putExtra("cell_id",  jsonObject.getString("cl"));
                            intentCallRopght.putExtra("noitficationID", notificationId);
                            // Type "2" marks the door path for ActivityAlarm; the plus/push branch
                            // below sends "3".
                            intentCallRopght.putExtra("type", "2");
                            context.startActivity(intentCallRopght);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            JSONObject jsonObject = JSON.parseObject(extras);
            // A push without "a" gives null here. Unless checkPushData reports a duplicate, the
            // first cls.equals below then throws into onReceive's catch.
            String cls = jsonObject.getString("a");
            //将获取push ID获取发送给人那个对比
            String push_id = parseRandomCode(extras);
            String cellId = jsonObject.getString("m");
            //校验推送消息
            boolean check_ret = DbManager.getIntance().checkPushData(cls, push_id, cellId, intent.getAction());
            if (check_ret) {
                //重复推送，不处理
                Logger.i("appPush", "push_id has been written,return controll!!");
                // Passing false makes cancelNotification do nothing, so a duplicate only skips
                // dispatch and falls through to the cleanup at the end.
                cancelNotification(false, 1);
            } else if (cls.equals("msg")) {
                String msg_mtd = jsonObject.getString("m");
                // add2msg and del2msg broadcast a message-list change so listeners can refresh.
                if (msg_mtd.equals("add2msg") || msg_mtd.equals("del2msg")) {
                    String token = AppUtils.ReadSharedPerference("app", "token");
                    Intent pushMsgIntent = null;
                    //判断 是否已经登录
                    if (token.equals("none") || token.equals("")) {
                        pushMsgIntent = new Intent(context, ActivityLogin.class);
                    } else {
                        pushMsgIntent = new Intent(context, ActivityNewsList.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    //发送消息刷新主界面通知
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.garleno.push.msg_change"));

                } else if (msg_mtd.equals("add2topmsg") || msg_mtd.equals("del2topmsg")) {
                    String newId = null;

                    //消息中是否携带新闻ID
                    Object[] ids = jsonObject.getJSONArray("p").toArray();
                    if (ids.length > 0) {
                        newId = ids[0].toString();
                    }


                    Intent pushMsgIntent = new Intent(context, ActivityNews.class);

                    pushMsgIntent.putExtra("id", newId);
                    pushMsgIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


                    if (TextUtils.isEmpty(newId)) {
                        pushMsgIntent = new Intent();
                    }


                    // Broadcasts the top-message change so listeners can reload.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.garleno.push_topmsg"));
                }
                // 消息类处理完直接返回，不清空缓存数据
                return;
            } else if (cls.equals("alarm")) {//报警类
                String token = AppUtils.ReadSharedPerference("app", "token");
                // Temperature alarms are handled only for a logged-in user, and while a call is
                // ringing or active they are shown only as a toast.
                if (!TextUtils.isEmpty(token)) {
                    if (APP.isCalling || APP.isInCall) {
                        Toast.makeText(context.getApplicationContext(), R.string.opendoor_bodytemp_message, Toast.LENGTH_SHORT).show();
                    } else {
                        String msg_mtd = jsonObject.getString("m");
                        if (msg_mtd.equals("bodyTemp")) {
                            //体温报警提示信息
                            String alarmlog_id = jsonObject.getString("p");
                            Intent intent_alramtemper = new Intent(context, ActivityTemperatureAlarm.class);
                            intent_alramtemper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent_alramtemper.putExtra("log_id", alarmlog_id);
                            context.startActivity(intent_alramtemper);
                        }
                    }
                }
            } else if (cls.equals("call")) {//呼叫类
                String cmd = jsonObject.getString("m");
                if (cmd.equals("call")) {
                    // Ignored while APP.isCalling is set, so a second call push during a call does
                    // not open another CallActivity.
                    if (!APP.isCalling) {
                        acquireWakeLock(context);
                        Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            // The pattern is a 1000 ms wait followed by 2000 ms of vibration.
                            vibrator.vibrate(new long[]{1000L, 2000L}, 0xffffffff);
                        }
                        Logger.i("呼叫推送处理", "进来了");
                        // "p2" is a JSON string nested in the push, parsed separately for the
                        // caller name, type and id.
                        JSONObject jsonInfo = JSON.parseObject(jsonObject.getString("p2"));
                        String callName = jsonInfo.getString("callname");
                        String callType = jsonInfo.getString("calltype");
                        String callId = jsonInfo.getString("callid");
                        //来call
                        Intent i = new Intent(context, CallActivity.class);
                        // putExtra returns the same Intent, so callIntent and i are one object and
                        // the flag set on i below applies to everything built here. "p" is the
                        // room id.
                        Intent callIntent = i.putExtra("randomcode", randomCode).putExtra("callname", callName).putExtra("calltype", callType).putExtra("callid", callId).putExtra("noitficationID", notificationId).putExtra("p2pdirect", false).putExtra("org.appspot.apprtc.ROOMID", jsonObject.getString("p"));
                        // The URI joins the configured call host, the room id "p", the fixed
                        // "/1/ios" and the random code; for p "r1" and code "ab" it ends in
                        // r1/1/iosab.
                        Uri callUri = Uri.parse("http://" + UrlConfig.getRquestCallUrl() + jsonObject.getString("p") + "/1/ios" + randomCode);
                        Logger.i("appPush", callUri.toString());
                        // The display name appends the readable call source: callname "A" with
                        // calltype "1" becomes "A" followed by the door string.
                        callIntent.setData(callUri).putExtra("org.appspot.apprtc.VIDEO_CAPTURE_CALL", false).putExtra("org.appspot.apprtc.VIDEO_RECEIVE_CALL", false).putExtra("name", callName + getCallTypeName(callType)).putExtra("calltype", callType).putExtra("initer", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } else if (cmd.equals("uncall")) {//收到取消呼叫
                    // Broadcasts the hang-up only when no call has been answered; notification id
                    // 2 is cancelled in both cases.
                    if (!APP.isInCall) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torrovia.smarthouse.callactivity_uncall"));
                    }
                    cancelNotification(true, 2);
                }
            } else if (cls.equals("connect")) {//连接类
            } else if (cls.equals("user")) {//用户类
                //异地登录 推送
                Logger.i("appPush", "user ");
                String cmd = jsonObject.getString("m");
                if (cmd.equals("loginOther")) {
                    Logger.i("appPush", "loginOther ");
                    //ad解析 随机码
                    String ad = jsonObject.getString("p");
                    //本地保存的随机码
                    String rand = AppUtils.ReadSharedPerference("app", "randnum");
                    // The first four characters of the stored random number; a stored value
                    // shorter than four characters throws here.
                    String randLocal = rand.substring(0, 4);
                    //比较这两组随机码 选择型的对比
                    if (ad.length() == 4) {
                        //选择型 推送
                        if (randLocal.equals(ad)) {
                            //第一次手机登陆
                            Logger.i("appPush", "非异地登录，首次登录");
                            cancelNotification(true, 3);
                            //同户设备不处理
                        } else {
                            //异地登录 推送的时间
                            if (jsonObject.containsKey("t")) {
                                String pushTime = jsonObject.getString("t");
                                //本地登录保存的时间
                                String loginTime = AppUtils.ReadSharedPerference("app", "login_time");
                                Logger.i("JpushReceiver", "本地保存的随机码" + randLocal);
                                Logger.i("JpushReceiver", "推送的随机码" + ad);
                                Logger.i("JpushReceiver", "推送产生的时间" + pushTime);
                                Logger.i("JpushReceiver", "登陆保存的时间" + loginTime);
                                //进行两组时间的比较，登陆的时间大于推送的时间，则异地登陆的推送不进行处理。
                                //1，2 则不处理
                                int result = DateUtils.timeCompare(loginTime, pushTime);
                                Logger.i("JpushReceiver", "登陆的时间与推送产生的时间比较结果" + result);
                                // Returning here skips gotoLoginOther and also skips the cleanup
                                // at the end of the method.
                                if (result == 1 || result == 2) {
                                    return;
                                }
                            }
                            //异地登录，清除数据并弹窗提示
                            gotoLoginOther();
                        }
                    } else {
                        //uuid型的对比
                        long rand2 = Long.parseLong(ad.substring(4, ad.length()));
                        long rand1 = Long.parseLong(rand.substring(4, rand.length()));
                        //比较这两组随机码
                        if (rand.equals(ad)) {
                            //第一次手机登陆
                            Logger.i("appPush", "非异地登录，首次登录");
                            cancelNotification(true, 3);
                            //同户设备不处理
                        } else {
                            //异地登录 推送的时间
                            if (jsonObject.containsKey("t")) {
                                String pushTime = jsonObject.getString("t");
                                //本地登录保存的时间
                                String loginTime = AppUtils.ReadSharedPerference("app", "login_time");
                                Logger.i("JpushReceiver", "本地保存的随机码" + randLocal);
                                Logger.i("JpushReceiver", "推送的随机码" + ad);
                                Logger.i("JpushReceiver", "推送产生的时间" + pushTime);
                                Logger.i("JpushReceiver", "登陆保存的时间" + loginTime);
                                //进行两组时间的比较，登陆的时间大于推送的时间，则异地登陆的推送不进行处理。
                                //1，2 则不处理
                                int result = DateUtils.timeCompare(loginTime, pushTime);
                                Logger.i("JpushReceiver", "登陆的时间与推送产生的时间比较结果" + result);
                                if (result == 1 || result == 2) {
                                    return;
                                }
                            }
                            //异地登录，清除数据并弹窗提示
                            gotoLoginOther();
                        }
                    }
                } else if ("delete2cell".equals(cmd) || "del2user".equals(cmd)) {
                    //如果删除了房屋或者全部房屋
                    String cell_id = AppUtils.ReadSharedPerference("app", "cell_id");
                    // Only removing the currently selected cell forces logout. Removing another
                    // cell re-registers push and reloads community config.
                    if (cell_id.equals(jsonObject.getString("p"))) {
                        //需要重新登录
                        endCallAndClear();
                        APP.exit();
                        //触发登录页面
                        Intent intent1 = new Intent(context, ActivityLogin.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        Logger.i("appPush", "删除当前房产，需要重新登录");
                    } else {
                        reinitPush();//重新初始化设备推送id
                        CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
                    }
                } else if ("add2cell".equals(cmd) || "add2user".equals(cmd)) {
                    reinitPush();//重新初始化设备推送id
                    CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
                }

            } else if (cls.equals("door")) {
                String cmd = jsonObject.getString("m");
                // update2cell only re-registers the push id.
                if ("update2cell".equals(cmd)) {
                    reinitPush();//重新初始化设备推送id
                }
            } else if (cls.equals("feedback")) {
                // An empty "m" marks a remote door-open result. Its "r" value is broadcast as
                // "result" to whoever is listening for com.garleno.opendoor.
                if(TextUtils.isEmpty(jsonObject.getString("m"))){
                    //异地 开门
                    String ad = jsonObject.getString("r");
                    Intent intent1 = new Intent();
                    intent1.putExtra("result",ad);
                    intent1.setAction("com.garleno.opendoor");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }else {
                    //反馈推送
                    if(isAppForeground(context))
                    {
                        String open = AppUtils.ReadSharedPerference("app", "open_ActivityFeedBackDetails");

                        // Any value other than "true" means no feedback detail screen is open, so
                        // the user gets a toast and the feedback list.
                        if(open.equals("none") || !open.equals("true")){
                            Toast.makeText(context.getApplicationContext(), R.string.work_order_message, Toast.LENGTH_SHORT).show();
                            context.startActivity(new Intent(context,ActivityFeedBack.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else{
                            //开始的订单id
                            String openDetailID = AppUtils.ReadSharedPerference("app", "open_ActivityFeedBackDetails_id");
                            // "p" is a nested JSON string whose "fid" is the work-order id of the
                            // push.
                            JSONObject Object = JSON.parseObject(jsonObject.getString("p"));
                            //推送回来的订单id
                            String pushOpen = Object.getString("fid");

                            //如果是同一个跟刷新状态
                            if(openDetailID.equals(pushOpen)){
                                //通知刷新页面
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("feedback_details_push"));
                            }else{
                                Toast.makeText(context.getApplicationContext(), R.string.work_order_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            } else if (cls.equals("app")) {//程序升级类

                Logger.i("appPush :content", content);
                String cmd = jsonObject.getString("m");
                if ("update".equals(cmd)) {//有更新
                    Logger.i("appPush", "update APP");
                    // Starts AppUtils' version check for the update notice.
                    AppUtils.getVersion(context);
                    jsonObject.getIntValue("version");
                }
            } else if ("plus".equals(cls)) {
                String cmd = jsonObject.getString("m");
                if ("untie".equals(cmd)) {//有解绑之类的
                    // untie clears only the "a_user_id" preference.
                    AppUtils.clearSpecialPerfssences("app", "a_user_id");
                } else if ("push".equals(cmd)) {
                    acquireWakeLock(context);
                    Intent intent1 = new Intent(context, ActivityAlarm.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // "p" must be an object holding the camera type "t" and "time"; these go with
                    // the alert text to ActivityAlarm as type "3".
                    JSONObject jsonObject2 = jsonObject.getJSONObject("p");
                    String type1 = jsonObject2.getString("t");
                    String time = jsonObject2.getString("time");
                    intent1.putExtra("content",content);//呼吼消息
                    intent1.putExtra("cameratype", type1);
                    intent1.putExtra("cameratime", time);
                    intent1.putExtra("type", "3");
                    context.startActivity(intent1);

                }else if ("remindPay".equals(cmd)) {//缴费提醒
                    JSONObject jsonObject2 = jsonObject.getJSONObject("p");
                    String url = jsonObject2.getString("url");
                    Intent intentweb = new Intent(context, ActivityWeb.class);
                    // ActivityWeb gets type 4, the property-fee title and the URL from "p".
                    intentweb.putExtra("type",4);
                    intentweb.putExtra("title", context.getString(R.string.property_fee));
                    intentweb.putExtra("url", url);
                    intentweb.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentweb);
                }
            } else if ("property".equals(cls)) {//物业类
                String cmd = jsonObject.getString("m");
                if ("update".equals(cmd)) {//更新了，刷新本地
                    // Reloads the property configuration with the stored token and community id,
                    // then the full community config.
                    refreshPropertyConfig();
                    CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
                }
            } else if ("news".equals(cls)) {//新闻推送
                String newId = jsonObject.getString("p");
                Logger.i("appPush", "新闻id ===" + newId);
                Intent pushMsgIntent = new Intent(context, ActivityNews.class);

                pushMsgIntent.putExtra("id", newId);
                pushMsgIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // The news page opens only when "p" holds an id.
                if (TextUtils.isEmpty(newId)) {
                    pushMsgIntent = new Intent();
                } else {
                    context.startActivity(pushMsgIntent);
                }


            }
        }
        //极光推送 转发处理完成 将缓存数据清空
        DbManager.getIntance().cleanCurrentPushData();
    }

    /**
     * 清除登录数据并结束通话
     */

    private void endCallAndClear(){
        // Clearing happens before the finish-call broadcast. Callers then start the login or
        // remote-login screen, which find the push settings, database and "app" preferences
        // already empty.
        clearPushState();
        DbManager.getIntance().clearDB();
        AppUtils.clearPerfssences("app");
        Logger.i("appPush", "收到异地登录是否通话中 : " + APP.isInCall);

        //终止通话广播
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.torrovia.smarthouse.callactivity_finishcall"));


    }


    /**
     * Maps call type codes "0" to "4" to localized source names and anything else to an empty
     * string; a null type throws.
     */
    private String getCallTypeName(String type) {
        if (type.equals("0")) {
            return context.getString(R.string.user_phone);
        }
        if (type.equals("1")) {
            return context.getString(R.string.door);
        }
        if (type.equals("2")) {
            return context.getString(R.string.manager_center);
        }
        if (type.equals("3")) {
            return context.getString(R.string.wall_door);
        }
        if (type.equals("4")) {
            return context.getString(R.string.cell);
        } else
            return "";
    }


    /**
     * Wipes local session data, then opens ActivityLoginOther; FLAG_ACTIVITY_NEW_TASK is needed
     * because a receiver context is not an activity.
     */
    private void     gotoLoginOther() {
        Logger.i("appPush", "isOtherLogin");
        endCallAndClear();
        //弹窗提示异地登录
        Intent intent1 = new Intent(context, ActivityLoginOther.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    /**
     * 重新初始化推送标识
     */
    private void reinitPush() {
        // Delegates to PushManager after cell, user or door changes.
        PushManager.getInstance().reInitPush();
    }


    /**
     * 重新获取物业配置信息
     */
    private void refreshPropertyConfig() {
        // Skips when no context was stored. The request gets the saved token and community id,
        // with null as its final argument.
        if (context != null) {
            String token = AppUtils.ReadSharedPerference("app", "token");
            String communityId = AppUtils.ReadSharedPerference("app", "community_id");
            PropertyRequest request = new PropertyRequest();
            request.getCommunityConfig(context, token, communityId, null);
        }
    }

    /**
     * 电源锁定并解除锁屏
     *
     * @param context
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock(Context context) {
        // Each call gets a fresh wake lock, held at most 60 seconds through its timeout. The
        // keyguard is disabled through a newly created KeyguardLock each time and is not
        // re-enabled in this class.
        this.powerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        this.wakeLock = this.powerManager.newWakeLock(268435462, "My Tag");
        this.wakeLock.acquire(60 * 1000L);
        ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock").disableKeyguard();
    }

    /**
     * 给系统通讯录中已添加的联系人加上头像.
     *
     * @throws Exception
     */
    private void insertContactPhoto() throws Exception {
        ContentValues values = new ContentValues();
        String callName = context.getString(R.string.community_call);
        //查询已添加的联系人
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        // Finds the raw contact by display name. When several match, the first row's id is used;
        // when none match, the photo row is inserted with raw contact id -1.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, "display_name=?", new String[]{callName}, null);
        int rawContactId = -1;
        if (cursor.moveToFirst()) {
            rawContactId = cursor.getInt(0);
            Logger.i("mainactivity", "insert: " + rawContactId);
        }
        cursor.close();
        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality argument; the app icon bytes become the contact photo.
        picture.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] photo = baos.toByteArray();
        values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * 取消 推送通知 服务
     *
     * @param isCancel 是否取消通知
     */
    private void cancelNotification(boolean isCancel, int type) {
        // type is the system notification id to cancel. Callers use 1, 2 and 3, and false skips
        // cancelling entirely.
        if (isCancel) {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(type);
            }
        }
    }

    /**
     * 清除 通知推送 配置保存内容
     */
    private void clearPushState() {
        // Delegates to PushManager as the first step of endCallAndClear.
        PushManager.getInstance().clearPush();
    }




    /**
     * app是否处于前台
     *
     * @param context
     * @return true in the foreground, false in the background
     */
    private boolean isAppForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the single top task, whose top activity's package must equal this
            // app's package. get(0) throws if the returned list is empty.
            String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the _ID of the first contact whose display name equals name, or "0" when none
     * matches; onReceive pastes the result into its delete selection.
     */
    private String queryContactId(String name) {
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, // 联系人Uri；
                // 查询的字段
                new String[] {ContactsContract.Contacts._ID },
                // 查询的条件
                ContactsContract.Contacts.DISPLAY_NAME + "=?",
                // 查询参数
                new String[] {name},
                // 排序
                null);
        if (cursor.moveToNext()) {
            String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();
            return id;
        }
        cursor.close();
        return "0";
    }
}
