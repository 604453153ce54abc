/*
 * Sends JpushReceiver the broadcasts JPush would deliver (custom messages, notifications,
 * notification clicks and a registration id). It then checks what each payload leads to: a started
 * screen with its extras, a local broadcast, stored preferences, backend requests or rewritten
 * contacts. setUp logs in, stores the random code and login time that login-elsewhere pushes are
 * compared with, and waits for push setup. It then records the six local actions the receiver
 * sends into local, in arrival order. message builds an {a, m, i} payload whose push id is unique
 * to the test instance, since repeated ids are dropped. Contacts is an in-memory contacts provider
 * registered in one test.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.torrovia.doorbellphone.ActivityAlarm;
import com.torrovia.doorbellphone.ActivityFeedBack;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.ActivityLoginOther;
import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.ActivityTemperatureAlarm;
import com.torrovia.doorbellphone.ActivityWeb;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each payload JpushReceiver handles, delivered as JPush broadcasts it. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private Session session;
    private Application app;
    /**
     * Local broadcasts caught by the recorder, in the order sent; tests read them by position.
     */
    private final List<Intent> local = new ArrayList<>();
    /**
     * Appended to pushIdPrefix by message; pre-incremented, so the first id ends in 1.
     */
    private int pushId;
    /** Push ids seen before are dropped: each test's ids are its own. */
    private final String pushIdPrefix = Long.toString(System.nanoTime(), 36) + "-";

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        app = RuntimeEnvironment.getApplication();
        // The first four characters of this code mark this phone's own login; the loginOther test
        // sends them back to show that match is ignored.
        AppUtils.SharedPerferencesCreat("app", "randnum", "wxyz1700000000");
        // loginOther's t values are compared with this time: one before it is ignored, one after
        // logs out.
        AppUtils.SharedPerferencesCreat("app", "login_time", "20261216100000");
        // push is set up after login as the main screen does: alias and tags registered at JPush
        PushManager.getInstance().reInitPush();
        Session.waitFor(() -> PushManager.getInstance().pushHasSet());
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only these six actions are recorded.
        for (String a : new String[]{"com.torrovia.smarthouse.callactivity_uncall", "com.torrovia.smarthouse.callactivity_finishcall",
                "com.garleno.push.msg_change", "com.garleno.push_topmsg", "com.garleno.opendoor", "feedback_details_push"}) {
            filter.addAction(a);
        }
        // Registered on the local manager, so only LocalBroadcastManager sends are caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, filter);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** JPush hands a custom message (or notification) to the app's receiver as a broadcast. */
    private void push(String action, String extras, String alert) {
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        Session.sendBroadcast(app, intent);
        Session.idleFor(10);
    }

    /** A custom message of class a / method m with its own push id. */
    private void message(String a, String m, String more) {
        // e.g. the third call, message("call","uncall",""), sends
        // {"a":"call","m":"uncall","i":"<prefix>3"}; more must start with a comma when not empty.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"a\":\"" + a + "\",\"m\":\"" + m + "\",\"i\":\"" + pushIdPrefix + (++pushId) + "\"" + more + "}", "");
    }

    private Intent started(Class<?> screen) {
        // Takes the next started intent; a missing one fails the same assertion with null as the
        // actual class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void alarmsOpenTheirScreensOnce() {
        // tm becomes time, t becomes type, cl becomes cell_id and the alert becomes typeinfo; tn
        // "6" is shown and "3" is not.
        String doorAlarm = "{\"tm\":\"20261216101500\",\"t\":2,\"tn\":\"6\",\"m\":\"cell-1\",\"cl\":\"cell-1\",\"i\":\"a1\"}";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, doorAlarm, "Door held open");
        Intent alarm = started(ActivityAlarm.class);
        assertEquals("2", alarm.getStringExtra("type"));
        assertEquals("Door held open", alarm.getStringExtra("typeinfo"));
        assertEquals("20261216101500", alarm.getStringExtra("time"));
        assertEquals("cell-1", alarm.getStringExtra("cell_id"));
        // the same alarm again (JPush and the vendor channel both deliver it) is dropped
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, doorAlarm, "Door held open");
        assertNull(shadowOf(app).getNextStartedActivity());
        // an alarm type the app does not show
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, doorAlarm.replace("\"6\"", "\"3\"").replace("a1", "a2"), "x");
        assertNull(shadowOf(app).getNextStartedActivity());

        // A camera push with p as an object: it opens the alarm screen as type 3 with p's t and
        // time as cameratype and cameratime.
        message("plus", "push", ",\"p\":{\"t\":\"1\",\"time\":\"20261216101600\"}");
        Intent camera = started(ActivityAlarm.class);
        assertEquals("3", camera.getStringExtra("type"));
        assertEquals("1", camera.getStringExtra("cameratype"));
        assertEquals("20261216101600", camera.getStringExtra("cameratime"));

        message("alarm", "bodyTemp", ",\"p\":\"log-7\"");
        assertEquals("log-7", started(ActivityTemperatureAlarm.class).getStringExtra("log_id"));
    }

    @Test
    public void callRingsUncallBroadcastsAndXiaomiClicksAreHandled() {
        // i is also the call code, and p2 is a JSON string nested inside the JSON.
        String call = "{\"a\":\"call\",\"m\":\"call\",\"p\":\"2-0001-0101\",\"i\":\"8888\","
                + "\"p2\":\"{\\\"callname\\\":\\\"Gate \\\",\\\"calltype\\\":\\\"1\\\",\\\"callid\\\":\\\"door-1\\\"}\"}";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, call, "");
        Intent ring = started(CallActivity.class);
        // Path is room, calltype and "ios" plus the push id: 2-0001-0101, 1 and 8888.
        assertEquals("http://call.example/2-0001-0101/1/ios8888", ring.getDataString());
        assertEquals("2-0001-0101", ring.getStringExtra("org.appspot.apprtc.ROOMID"));
        // The callname gets the door string appended.
        assertEquals("Gate " + app.getString(R.string.door), ring.getStringExtra("name"));
        assertEquals("door-1", ring.getStringExtra("callid"));
        // Needed because the receiver starts an activity from a non-activity context.
        assertTrue((ring.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        message("call", "uncall", "");
        // local is empty until now, so the uncall broadcast is entry 0.
        assertEquals("com.torrovia.smarthouse.callactivity_uncall", local.get(0).getAction());

        // a click on a notification the phone's own push showed (Xiaomi) is handled like the message
        ShadowBuild.setBrand("Xiaomi");
        // The id changes to 9999 so the click is not dropped as a repeat of the first call.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, call.replace("8888", "9999"), "");
        assertEquals("http://call.example/2-0001-0101/1/ios9999", started(CallActivity.class).getDataString());

        // Registration broadcasts carry no category; the id is stored in the "x" preferences under
        // RegistrationID.
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName());
        registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        Session.sendBroadcast(app, registration);
        Session.idleFor(10);
        assertEquals("reg-42", AppUtils.ReadSharedPerference("x", "RegistrationID"));
    }

    @Test
    public void loginElsewhereWipesTheSession() {
        // the own login (same first four of the login's random code) and an older one are ignored
        message("user", "loginOther", ",\"p\":\"wxyz\"");
        message("user", "loginOther", ",\"p\":\"abcd\",\"t\":\"20261216090000\"");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The login token must survive both ignored pushes.
        assertEquals(session.token, AppUtils.ReadSharedPerference("app", "token"));

        // A different code with t after the stored login time.
        message("user", "loginOther", ",\"p\":\"abcd\",\"t\":\"20261216110000\"");
        started(ActivityLoginOther.class);
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
        // Push setup is undone with the token, and any open call is told to finish.
        assertFalse(PushManager.getInstance().pushHasSet());
        assertEquals("com.torrovia.smarthouse.callactivity_finishcall", local.get(0).getAction());
    }

    /** Requests the backend got after the first n (one copy: requests go on arriving meanwhile). */
    private List<String> since(int n) {
        List<String> paths = session.server.requestPaths();
        // subList is a view over the list requestPaths returned; n larger than its size throws.
        return paths.subList(n, paths.size());
    }

    @Test
    public void houseChangesReloadAndRemovingTheCurrentOneLogsOut() {
        int before = session.server.requestPaths().size();
        // Adding a house makes the app reload the house list and the community config.
        message("user", "add2cell", ",\"p\":\"cell-2\"");
        Session.waitFor(() -> since(before).containsAll(java.util.Arrays.asList("user/getCellList", "community/getConfig")));
        // push is set up again for the houses now held (until then pushes are dropped)
        Session.waitFor(() -> PushManager.getInstance().pushHasSet());
        int mid = session.server.requestPaths().size();
        message("property", "update", "");
        Session.waitFor(() -> Collections.frequency(since(mid), "community/getConfig") == 2);

        // Removing a house other than the current one starts nothing; push is set up again before
        // the next message, because pushes are dropped until then.
        message("user", "delete2cell", ",\"p\":\"cell-2\"");
        assertNull(shadowOf(app).getNextStartedActivity());
        Session.waitFor(() -> PushManager.getInstance().pushHasSet());
        // cell-1 is the logged-in house: removing it leads to login and clears the token.
        message("user", "delete2cell", ",\"p\":\"cell-1\"");
        started(ActivityLogin.class);
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
    }

    @Test
    public void messagesAndPagesFromPush() {
        // Each list push sends its own local broadcast, in the order the pushes came.
        message("msg", "add2msg", ",\"p\":[\"n-1\"]");
        message("msg", "add2topmsg", ",\"p\":[\"n-2\"]");
        assertEquals("com.garleno.push.msg_change", local.get(0).getAction());
        assertEquals("com.garleno.push_topmsg", local.get(1).getAction());

        message("news", "", ",\"p\":\"n-3\"");
        assertEquals("n-3", started(ActivityNews.class).getStringExtra("id"));
        message("plus", "remindPay", ",\"p\":{\"url\":\"http://wy.payment.example/f/webpayment/paymentIndex?id=1\"}");
        Intent pay = started(ActivityWeb.class);
        // The web page opens as type 4 with p's url.
        assertEquals(4, pay.getIntExtra("type", 0));
        assertEquals("http://wy.payment.example/f/webpayment/paymentIndex?id=1", pay.getStringExtra("url"));

        // a door opened from afar reports its result to the main screen
        message("feedback", "", ",\"r\":\"1\"");
        // Third recorded broadcast, carrying r as result.
        assertEquals("1", local.get(2).getStringExtra("result"));
        // a work-order reply while the app is in front and its page is not open
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, CallActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        message("feedback", "reply", ",\"p\":\"{\\\"fid\\\":\\\"f-1\\\"}\"");
        assertEquals(app.getString(R.string.work_order_message), ShadowToast.getTextOfLatestToast());
        started(ActivityFeedBack.class);
        // ... and while that order's page is open, the page refreshes
        AppUtils.SharedPerferencesCreat("app", "open_ActivityFeedBackDetails", "true");
        AppUtils.SharedPerferencesCreat("app", "open_ActivityFeedBackDetails_id", "f-1");
        message("feedback", "reply", ",\"p\":\"{\\\"fid\\\":\\\"f-1\\\"}\"");
        assertEquals("feedback_details_push", local.get(3).getAction());
    }

    @Test
    public void callNumberChangeRewritesTheContact() {
        // Registers the in-memory provider for the contacts authority so the receiver's contact
        // reads and writes land in it.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        String name = app.getString(R.string.community_call);
        // Starts with the community-call contact holding one old number.
        contacts.add(name, "0571-0000");
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "系统呼叫号码变更");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"a\":\"connect\",\"i\":\"c1\",\"p\":[\"0571-1111\",\"0571-2222\"]}");
        Session.sendBroadcast(app, intent);
        Session.idleFor(10);
        // A single named contact remains: the old number is gone, both new numbers are there and a
        // photo row was added.
        assertEquals(Collections.singletonList(name + " 0571-1111 0571-2222 photo"), contacts.list());
    }

    /** The phone's contacts provider, as far as the call-number update and the door contact use it (contact id = raw contact id). */
    public static class Contacts extends ContentProvider {
        /**
         * Each row maps column names to values and holds RAW_CONTACT_ID and MIMETYPE, which every
         * lookup casts and compares.
         */
        private final List<Map<String, Object>> data = new ArrayList<>();
        /**
         * Starts at 1; list and query scan raw ids from 1 up to, but not including, this.
         */
        private long nextRaw = 1;
        private int photoWrites;

        void add(String name, String number) {
            ContentValues values = new ContentValues();
            // One raw id for both rows, so the name and the number belong to one contact.
            long raw = nextRaw++;
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            // Goes through insert with a data URI that has no raw_contacts in its path, so the
            // rows are stored like the app's own writes.
            insert(ContactsContract.Data.CONTENT_URI.buildUpon().build(), withRaw(values, raw));
            values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            insert(ContactsContract.Data.CONTENT_URI, withRaw(values, raw));
        }

        private static ContentValues withRaw(ContentValues values, long raw) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            return values;
        }

        private String nameOf(long raw) {
            for (Map<String, Object> row : data) {
                // Returns the first name row of this raw id, or null if there is none.
                if (raw == ((Number) row.get(ContactsContract.Data.RAW_CONTACT_ID)).longValue()
                        && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE))) {
                    return (String) row.get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                }
            }
            return null;
        }

        /** Each contact as its name, its numbers and "photo" for each photo it has. */
        synchronized List<String> list() {
            List<String> out = new ArrayList<>();
            for (long raw = 1; raw < nextRaw; raw++) {
                String name = nameOf(raw);
                // Raw ids without a name row, such as those only handed out by a raw_contacts
                // insert, are skipped.
                if (name == null) continue;
                StringBuilder sb = new StringBuilder(name);
                for (Map<String, Object> row : data) {
                    if (raw != ((Number) row.get(ContactsContract.Data.RAW_CONTACT_ID)).longValue()) continue;
                    Object kind = row.get(ContactsContract.Data.MIMETYPE);
                    if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(kind)) {
                        sb.append(' ').append(row.get(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(kind)) {
                        sb.append(" photo");
                    }
                }
                out.add(sb.toString());
            }
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone lookup: the selection has the form contact_id=<id>, parsed by idIn.
            if (uri.getPath().endsWith("/phones")) {
                // the numbers of "contact_id=<id>"
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (Map<String, Object> row : data) {
                    if (isPhoneOf(row, idIn(selection))) cursor.addRow(new Object[]{row.get(ContactsContract.CommonDataKinds.Phone.NUMBER)});
                }
                return cursor;
            }
            // contacts, raw contacts or their data rows by display name, or all of them
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "raw_contact_id", "has_phone_number"});
            for (long raw = 1; raw < nextRaw; raw++) {
                String name = nameOf(raw);
                // With args, only the contact named args[0]; without, every named one. The same
                // number serves as _id and raw_contact_id.
                if (name == null || args != null && !args[0].equals(name)) continue;
                boolean hasPhone = false;
                for (Map<String, Object> row : data) hasPhone |= isPhoneOf(row, raw);
                cursor.addRow(new Object[]{raw, name, raw, hasPhone ? 1 : 0});
            }
            return cursor;
        }

        private static long idIn(String selection) {
            // Parses the text after the first '=', trimmed, e.g. "contact_id = 3" gives 3; with no
            // '=', indexOf is -1 and the whole string is parsed.
            return Long.parseLong(selection.substring(selection.indexOf('=') + 1).trim());
        }

        private static boolean isPhoneOf(Map<String, Object> row, long raw) {
            return raw == ((Number) row.get(ContactsContract.Data.RAW_CONTACT_ID)).longValue()
                    && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE));
        }

        /** How many photos have been written so far. */
        synchronized int photoWrites() {
            return photoWrites;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Raw contact inserts store no row; they only hand out the next raw id in the returned
            // URI.
            if (uri.getPath().contains("raw_contacts")) {
                return Uri.withAppendedPath(uri, String.valueOf(nextRaw++));
            }
            Map<String, Object> row = new HashMap<>();
            for (String key : values.keySet()) row.put(key, values.get(key));
            data.add(row);
            if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE))) photoWrites++;
            // The returned id is the row count, which is the new row's 1-based position.
            return Uri.withAppendedPath(uri, String.valueOf(data.size()));
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // "contact_id=<id>", or "raw_contact_id=? AND mimetype=?", on the data table
            long id = args == null ? idIn(selection) : Long.parseLong(args[0]);
            int before = data.size();
            data.removeIf(row -> id == ((Number) row.get(ContactsContract.Data.RAW_CONTACT_ID)).longValue()
                    && (args == null || args[1].equals(row.get(ContactsContract.Data.MIMETYPE))));
            return before - data.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
