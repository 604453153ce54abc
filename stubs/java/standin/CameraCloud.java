package standin;

import com.norvivik.SDK;
import com.norvivik.SDKCommonDef.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the camera cloud behind the camera SDK's native library (libNorvivikSDK, reached
 * through com.norvivik.SDK_Native): a Robolectric shadow of SDK_Native's natives that answers from
 * an in-memory cloud. Seed: one account with one address holding a camera and a gateway, their
 * sensors, two rooms, two scenes, alarm/device/service events, two factory-fresh cameras (one on
 * Wi-Fi, one waiting for its Wi-Fi settings) and the access points the cameras see. Arguments are
 * read with the meaning SDK.java gives them. Every answer is computed from the request and state:
 * a wrong password is refused, an unbound camera is gone from the lists, an offline camera cannot
 * stream. The device side (an alarm, a camera going on/offline) is driven with raiseAlarm and
 * setOnline, which also push the SDK's push objects to the registered listener.
 */
@Implements(className = "com.norvivik.SDK_Native")
public class CameraCloud {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "CAMERA_PASSWORD_PLACEHOLDER";
    public static final String ADDRESS_ID = "addr-1";
    public static final String ADDRESS_NAME = "Garden Court 3-101";
    public static final String CAMERA = "a1b2c3d4";
    public static final String GATEWAY = "e5f6a7b8";
    /** Factory-fresh camera already on the home Wi-Fi (QR "01" + id). */
    public static final String NEW_ONLINE = "0ddba11f";
    /** Factory-fresh camera that waits for its Wi-Fi settings (QR "01" + id). */
    public static final String NEW_OFFLINE = "c0ffee01";
    public static final String LATEST_FIRMWARE = "1.1.0";
    static final String[][] ACCESS_POINTS = {{"HomeNet", "00:11:22:33:44:55", "homenet123"},
            {"HomeNet-5G", "00:11:22:33:44:66", "homenet5g!"}};

    static class Account {
        String mobile, pwd, userid;
    }

    static class Address {
        String id, name, owner, tel;
        boolean armed;
        final List<String> ipcs = new ArrayList<>();
    }

    static class Camera {
        final IpcInfomation info = new IpcInfomation();
        String addressId;
        String wifiSsid;
        int watchSession, talkSsrc;
    }

    static class Clip {
        final AlarmEventinfo info = new AlarmEventinfo();
        long when;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Address> addresses = new LinkedHashMap<>();
    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final List<RoomEntity> rooms = new ArrayList<>();
    private static final List<ScenceEntity> scences = new ArrayList<>();
    private static final List<Clip> alarms = new ArrayList<>();
    private static final List<DeviceEventinfo> deviceEvents = new ArrayList<>();
    private static final List<ServiceEventinfo> serviceEvents = new ArrayList<>();
    private static final List<String> openedScences = new ArrayList<>();
    /** Appliances learned by each IR repeater (device id of the repeater). */
    private static final Map<String, List<SensorChildEntity>> appliances = new LinkedHashMap<>();
    /** Keys learned for each appliance (home_appliance id). */
    private static final Map<String, List<ApplianceScenceKeySceneInfo>> learnedKeys = new LinkedHashMap<>();
    /** Trigger sensors of each scene (scene id). */
    private static final Map<String, List<LinkageScenceAlarm>> linkages = new LinkedHashMap<>();
    /** Devices of each scene (scene id) with the state the scene sets. */
    private static final Map<String, List<ScenceDeviceEntity>> scenceDevices = new LinkedHashMap<>();
    /** Keys the IR repeaters sent, "appliance id:key" each. */
    private static final List<String> sentKeys = new ArrayList<>();
    /** Key the IR repeater is learning: appliance id and key code, null when not learning. */
    private static String[] studying;
    private static final Random random = new Random();
    private static boolean connected;
    private static Account user;
    private static Object pushListener;
    private static int nextId = 100;
    private static int heartBeats;

    static {
        seed();
    }

    @Resetter
    public static synchronized void reset() {
        accounts.clear();
        addresses.clear();
        cameras.clear();
        rooms.clear();
        scences.clear();
        alarms.clear();
        deviceEvents.clear();
        serviceEvents.clear();
        openedScences.clear();
        appliances.clear();
        learnedKeys.clear();
        linkages.clear();
        scenceDevices.clear();
        sentKeys.clear();
        studying = null;
        // the SDK's connection belongs to the app process, which outlives a reset of the cloud
        user = null;
        pushListener = null;
        heartBeats = 0;
        seed();
    }

    private static void seed() {
        Account a = new Account();
        a.mobile = MOBILE;
        a.pwd = PASSWORD;
        a.userid = "u-1";
        accounts.put(a.mobile, a);
        Address ad = new Address();
        ad.id = ADDRESS_ID;
        ad.name = ADDRESS_NAME;
        ad.owner = a.userid;
        addresses.put(ad.id, ad);
        Camera cam = camera(CAMERA, "Front door", ESensorType.E_CONTROLLER_IPC, "1.0.2", true);
        sensor(cam, "s-door-1", "Entrance door", ESensorType.E_MAGNETIC_DOOR);
        sensor(cam, "s-ir-1", "IR repeater", ESensorType.E_INFRARED_REPEATER_LEARNING);
        Camera gw = camera(GATEWAY, "Gateway", ESensorType.E_CONTROLLER_NOAUDIO_GATEWAY, LATEST_FIRMWARE, true);
        sensor(gw, "s-smoke-1", "Kitchen smoke", ESensorType.E_SMOKE_DETECTOR);
        for (Camera c : new Camera[]{cam, gw}) {
            c.addressId = ad.id;
            c.wifiSsid = ACCESS_POINTS[0][0];
            ad.ipcs.add(c.info.ipc_id);
        }
        camera(NEW_ONLINE, "", ESensorType.E_CONTROLLER_IPC, "1.0.2", true).wifiSsid = ACCESS_POINTS[0][0];
        camera(NEW_OFFLINE, "", ESensorType.E_CONTROLLER_IPC, "1.0.2", false);
        rooms.add(room("r-1", "Living room", 1, device("d-light-1", 7, CAMERA), device("d-socket-1", 16, CAMERA)));
        rooms.add(room("r-2", "Bedroom", 2, device("d-curtain-1", 10, GATEWAY)));
        scences.add(scence("sc-1", "Home"));
        scences.add(scence("sc-2", "Away"));
        long now = System.currentTimeMillis();
        EAlarmType[] types = {EAlarmType.E_ALARM_MOTION_DECTCH, EAlarmType.E_ALARM_MAGNETIC_DOOR,
                EAlarmType.E_ALARM_SMOKE_DETECTOR};
        for (int i = 0; i < 25; i++) {
            // newest first: every two hours back from now
            Camera c = i % 3 == 2 ? gw : cam;
            addAlarm(c, types[i % 3], now - i * 2L * 3600_000L - 60_000L);
        }
        for (int i = 0; i < 12; i++) {
            DeviceEventinfo e = new DeviceEventinfo();
            e.eventid = "dev-" + i;
            e.event_time = format(now - i * 3600_000L);
            Camera c = i % 2 == 0 ? cam : gw;
            e.ipc_id = c.info.ipc_id;
            e.ipc_name = c.info.name;
            e.EventType = i % 2 == 0 ? EAlarmType.E_ALARM_IPC_ONLINE : EAlarmType.E_ALARM_SENSOR_ONLINE;
            e.SensorType = c.info.sensor_type;
            deviceEvents.add(e);
        }
        for (int i = 0; i < 5; i++) {
            ServiceEventinfo e = new ServiceEventinfo();
            e.eventid = "svc-" + i;
            e.event_time = format(now - i * 86_400_000L);
            e.event_content = "Service notice " + (i + 1);
            e.EventType = String.valueOf(EAlarmType.E_ALARM_IPC_UPDATE_SUCCEED.value());
            serviceEvents.add(e);
        }
        seedHome();
    }

    private static Camera camera(String id, String name, ESensorType type, String version, boolean online) {
        Camera c = new Camera();
        IpcInfomation i = c.info;
        i.ipc_id = id;
        i.ipc_serial_number = id;
        i.name = name;
        i.sensor_type = type;
        i.device_type = type == ESensorType.E_CONTROLLER_NOAUDIO_GATEWAY ? "gateway" : "ipc";
        i.ipc_version = version;
        i.online = online;
        i.mac = "a0:b1:" + id.substring(0, 2) + ":" + id.substring(2, 4) + ":" + id.substring(4, 6) + ":" + id.substring(6, 8);
        i.sensors = new ArrayList<>();
        i.reversetype = EImageReverseType.E_normal;
        i.TimeZoneName = "UTC+8";
        i.TimeZoneOffset = 28800;
        cameras.put(id, c);
        return c;
    }

    private static void sensor(Camera c, String id, String name, ESensorType type) {
        AppSensorInfo s = new AppSensorInfo();
        s.sensor_id = id;
        s.serial_number = id;
        s.sensor_name = name.getBytes();
        s.type = type;
        s.status = true;
        s.ipc_uuid = c.info.ipc_id;
        s.res = ErrorCode.ERR_OK;
        c.info.sensors.add(s);
    }

    private static DeviceEntity device(String id, int type, String ipc) {
        DeviceEntity d = new DeviceEntity();
        d.device_id = id;
        d.device_type = type;
        d.ipc_id = ipc;
        return d;
    }

    private static RoomEntity room(String id, String name, int type, DeviceEntity... devices) {
        RoomEntity r = new RoomEntity();
        r.address_id = ADDRESS_ID;
        r.roomid = id;
        r.roomname = name;
        r.roomtype = type;
        r.alldevice = new ArrayList<>(Arrays.asList(devices));
        return r;
    }

    private static ScenceEntity scence(String id, String name) {
        ScenceEntity s = new ScenceEntity();
        s.address_id = ADDRESS_ID;
        s.scence_id = id;
        s.scence_name = name;
        s.task = new ArrayList<>();
        return s;
    }

    private static Clip addAlarm(Camera c, EAlarmType type, long when) {
        Clip clip = new Clip();
        String id = "alarm-" + (nextId++);
        clip.when = when;
        clip.info.alarm_id = id;
        clip.info.alarm_time = format(when);
        clip.info.Alarmtype = type;
        clip.info.ipc_id = c.info.ipc_id;
        clip.info.ipc_name = c.info.name;
        clip.info.PictureUrl = snapshotUrl(c.info.ipc_id);
        clip.info.VideoUrl = "rtsp://camera-cloud/record/" + id + ".mp4";
        clip.info.res = ErrorCode.ERR_OK;
        alarms.add(0, clip);
        return clip;
    }

    private static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(t);
    }

    // ---------------------------------------------------------------- device side (tests, start)

    /** A camera of the account raises an alarm: it is listed and pushed as AJBIpcWarnInfo. */
    public static AlarmEventinfo raiseAlarm(String ipcId, EAlarmType type) {
        IpcWarnInfo warn = new IpcWarnInfo();
        Clip clip;
        synchronized (CameraCloud.class) {
            Camera c = cameras.get(ipcId);
            clip = addAlarm(c, type, System.currentTimeMillis());
            warn.alarm_type = type;
            warn.ipc_id = ipcId;
            warn.ipc_name = c.info.name;
            warn.address_id = c.addressId;
            warn.record_id = clip.info.alarm_id;
        }
        push("AJBIpcWarnInfo", warn);
        return clip.info;
    }

    /** A camera goes on or off line: pushed as IpcOnlineStatus. */
    public static void setOnline(String ipcId, boolean online) {
        IpcOnlineStatus st = new IpcOnlineStatus();
        synchronized (CameraCloud.class) {
            Camera c = cameras.get(ipcId);
            c.info.online = online;
            st.res = ErrorCode.ERR_OK;
            st.ipc_uuid = ipcId;
            st.production_id = ipcId;
            st.ipc_name = c.info.name;
            st.isOnline = online;
        }
        push("IpcOnlineStatus", st);
    }

    /** A sensor goes on or off line: pushed as SensorOnlineStatus. */
    public static void setSensorOnline(String ipcId, String sensorId, boolean online) {
        SensorOnlineStatus st = new SensorOnlineStatus();
        synchronized (CameraCloud.class) {
            for (AppSensorInfo s : cameras.get(ipcId).info.sensors) {
                if (s.sensor_id.equals(sensorId)) {
                    s.status = online;
                    st.res = ErrorCode.ERR_OK;
                    st.sensor_uuid = sensorId;
                    st.sensor_name = new String(s.sensor_name);
                    st.isOnline = online;
                }
            }
        }
        push("SensorOnlineStatus", st);
    }

    /**
     * A camera in configuration mode hears a one-key Wi-Fi broadcast (SSID, password, its serial):
     * with the right password of a seen access point it joins that network and comes online.
     */
    public static synchronized boolean hearWifiBroadcast(String ssid, String password, String serial) {
        Camera c = cameras.get(serial == null ? "" : serial.toLowerCase(Locale.US));
        String[] ap = accessPoint(ssid);
        if (c == null || ap == null || !ap[2].equals(password)) {
            return false;
        }
        c.wifiSsid = ssid;
        c.info.online = true;
        return true;
    }

    public static synchronized String wifiOf(String ipcId) {
        return cameras.get(ipcId).wifiSsid;
    }

    public static synchronized IpcInfomation camera(String ipcId) {
        return cameras.get(ipcId).info;
    }

    public static synchronized String addressOf(String ipcId) {
        return cameras.get(ipcId).addressId;
    }

    public static synchronized List<String> addressIds(String mobile) {
        List<String> out = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.owner.equals(accounts.get(mobile).userid)) out.add(a.id);
        }
        return out;
    }

    public static synchronized boolean isWatching(String ipcId) {
        return cameras.get(ipcId).watchSession != 0;
    }

    public static synchronized boolean isTalking(String ipcId) {
        return cameras.get(ipcId).talkSsrc != 0;
    }

    public static synchronized boolean hasPushListener() {
        return pushListener != null;
    }

    public static synchronized int heartBeats() {
        return heartBeats;
    }

    public static synchronized boolean hasAccount(String mobile) {
        return accounts.containsKey(mobile);
    }

    public static synchronized List<String> openedScences() {
        return new ArrayList<>(openedScences);
    }

    /** Whether a clip URL names a recording of the cloud (used by the media stand-in). */
    static synchronized boolean clipExists(String url) {
        for (Clip c : alarms) {
            if (c.info.VideoUrl.equals(url)) return true;
        }
        return false;
    }

    /** Whether the cloud has a talk session with this SSRC. */
    static synchronized boolean talkSessionExists(int ssrc) {
        for (Camera c : cameras.values()) {
            if (c.talkSsrc != 0 && c.talkSsrc == ssrc) return true;
        }
        return false;
    }

    /** Whether an RTSP URL names a live session the cloud handed out and still runs. */
    static synchronized boolean liveSessionExists(String url) {
        for (Camera c : cameras.values()) {
            if (c.watchSession != 0 && url.equals(liveUrl(c))) return true;
        }
        return false;
    }

    private static String liveUrl(Camera c) {
        return "rtsp://camera-cloud/live/" + c.info.ipc_id + "?session=" + c.watchSession;
    }

    private static String[] accessPoint(String ssid) {
        for (String[] ap : ACCESS_POINTS) {
            if (ap[0].equals(ssid)) return ap;
        }
        return null;
    }

    private static void push(String name, Object object) {
        Object listener;
        synchronized (CameraCloud.class) {
            listener = pushListener;
        }
        if (listener instanceof SDK.MessagePushCallback) {
            AJBPushMessageObject o = new AJBPushMessageObject();
            o.message_name = name;
            o.message_object = object;
            AJBPushMessage m = new AJBPushMessage();
            m.messages = new ArrayList<>();
            m.messages.add(o);
            ((SDK.MessagePushCallback) listener).onMessagePushed(m);
        }
    }

    /** A small solid-colour PNG per camera in the temp folder, as the cloud's snapshot. */
    static String snapshotUrl(String ipcId) {
        File f = new File(System.getProperty("java.io.tmpdir"), "camera-cloud/" + ipcId + ".png");
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(64, 48, ipcId.hashCode()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "file://" + f.getAbsolutePath();
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- helpers of the natives

    private static Camera own(String ipcId) {
        Camera c = ipcId == null ? null : cameras.get(ipcId.toLowerCase(Locale.US));
        if (c == null || user == null || c.addressId == null) return null;
        Address a = addresses.get(c.addressId);
        return a.owner.equals(user.userid) ? c : null;
    }

    private static Address ownAddress(String id) {
        Address a = id == null ? null : addresses.get(id);
        return a != null && user != null && a.owner.equals(user.userid) ? a : null;
    }

    private static ErrorCode check(Camera c) {
        if (user == null) return ErrorCode.ERR_USER_OFFLINE;
        if (c == null) return ErrorCode.ERR_FIND_IPC_FAIL;
        return c.info.online ? ErrorCode.ERR_OK : ErrorCode.ERR_IPC_UNLINE;
    }

    private static IpcInfomation copy(Camera c) {
        try {
            IpcInfomation i = (IpcInfomation) c.info.clone();
            i.address_id = c.addressId;
            Address a = addresses.get(c.addressId);
            i.address_name = a == null ? null : a.name;
            i.safe_status = c.info.safe_status;
            i.sensors = new ArrayList<>(c.info.sensors);
            return i;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AddressInfo addressInfo(Address a) {
        AddressInfo i = new AddressInfo();
        i.res = ErrorCode.ERR_OK;
        i.Address_id = a.id;
        i.name = a.name;
        i.address_mobile = a.tel;
        for (String ipc : a.ipcs) i.ipcs.add(copy(cameras.get(ipc)));
        return i;
    }

    private interface Setting {
        void apply(IpcInfomation info);
    }

    private static synchronized ErrorCode set(String ipcId, Setting s) {
        Camera c = own(ipcId);
        ErrorCode e = check(c);
        if (e == ErrorCode.ERR_OK) s.apply(c.info);
        return e;
    }

    private static long parse(String t, long dflt) {
        if (t == null || t.isEmpty()) return dflt;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- natives: session, account

    @Implementation
    protected static synchronized ErrorCode connectService() {
        connected = true;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static void setVersion2(boolean enable) {
    }

    @Implementation
    protected static void startListenNew(Object listener) {
        synchronized (CameraCloud.class) {
            pushListener = listener;
        }
    }

    @Implementation
    protected static synchronized ErrorCode heartBeat() {
        if (!connected || user == null) return ErrorCode.ERR_USER_OFFLINE;
        heartBeats++;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized MobileExists mobileExists(String mobile, int type, String factory) {
        MobileExists r = new MobileExists();
        r.mobile = mobile;
        r.app_type = type;
        r.app_factory = factory;
        r.res = connected ? ErrorCode.ERR_OK : ErrorCode.ERR_NET_BREAK;
        r.isExists = accounts.containsKey(mobile);
        return r;
    }

    @Implementation
    protected static synchronized MutiUsersRegitser mutiUsersRegister(UserRegister[] users, int type, String factory) {
        MutiUsersRegitser r = new MutiUsersRegitser();
        r.users = new ArrayList<>();
        r.res = ErrorCode.ERR_OK;
        for (UserRegister u : users) {
            if (u.mobile == null || u.pwd == null || u.pwd.isEmpty()) {
                u.res = ErrorCode.ERR_MSG_FORMAT_ERROR;
            } else if (accounts.containsKey(u.mobile)) {
                u.res = ErrorCode.ERR_MOBILE_ALREADY_REGISTER;
            } else {
                Account a = new Account();
                a.mobile = u.mobile;
                a.pwd = u.pwd;
                a.userid = "u-" + (nextId++);
                accounts.put(a.mobile, a);
                u.res = ErrorCode.ERR_OK;
                u.userid = a.userid;
            }
            if (u.res != ErrorCode.ERR_OK) r.res = u.res;
            r.users.add(u);
        }
        return r;
    }

    @Implementation
    protected static synchronized UserLogin userLogin(String mobile, String password, int loginType, LangType lang,
                                                      String name, int type, String userToken, String clientId,
                                                      int os, boolean autoLogin) {
        UserLogin r = new UserLogin();
        Account a = accounts.get(mobile);
        if (!connected) {
            r.res = ErrorCode.ERR_NET_BREAK;
        } else if (a == null) {
            r.res = ErrorCode.ERR_LOGIN_ACCOUNT_NOTEXIST;
        } else if (!a.pwd.equals(password)) {
            r.res = ErrorCode.ERR_LOGIN_PWD_ERROR;
        } else {
            user = a;
            r.res = ErrorCode.ERR_OK;
            r.userid = a.userid;
            r.clientid = "client-" + a.userid;
            r.mobile = a.mobile;
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode userChangePwd(String oldPwd, String newPwd) {
        if (user == null) return ErrorCode.ERR_USER_OFFLINE;
        if (!user.pwd.equals(oldPwd)) return ErrorCode.ERR_LOGIN_PWD_ERROR;
        user.pwd = newPwd;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized String getUserId() {
        return user == null ? "" : user.userid;
    }

    // ---------------------------------------------------------------- natives: address, cameras

    @Implementation
    protected static synchronized UserGetAddress userGetAddress() {
        UserGetAddress r = new UserGetAddress();
        r.my_address = new ArrayList<>();
        r.invite_address = new ArrayList<>();
        r.public_address = new ArrayList<>();
        if (user == null) {
            r.res = ErrorCode.ERR_USER_OFFLINE;
            return r;
        }
        r.res = ErrorCode.ERR_OK;
        r.userid = user.userid;
        for (Address a : addresses.values()) {
            if (a.owner.equals(user.userid)) r.my_address.add(addressInfo(a));
        }
        return r;
    }

    /** SDK.userAddAddress(address name, postal code / phone, remark). */
    @Implementation
    protected static synchronized UserAddAddress userAddAddress(String address, String addressName, String remark) {
        UserAddAddress r = new UserAddAddress();
        if (user == null) {
            r.res = ErrorCode.ERR_USER_OFFLINE;
            return r;
        }
        if (address == null || address.isEmpty()) {
            r.res = ErrorCode.ERR_MSG_FORMAT_ERROR;
            return r;
        }
        Address a = new Address();
        a.id = "addr-" + (nextId++);
        a.name = address;
        a.tel = addressName;
        a.owner = user.userid;
        addresses.put(a.id, a);
        r.res = ErrorCode.ERR_OK;
        r.address_id = a.id;
        r.name = a.name;
        r.address = addressInfo(a);
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode userRemoveAddress(String addressId) {
        Address a = ownAddress(addressId);
        if (a == null) return ErrorCode.ERR_ADDRESS_NOTFOUND;
        for (String ipc : a.ipcs) cameras.get(ipc).addressId = null;
        addresses.remove(addressId);
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized UserGetAddressIpcs userGetAddressIpcs(String addressId) {
        UserGetAddressIpcs r = new UserGetAddressIpcs();
        r.address_ipcs = new ArrayList<>();
        Address a = ownAddress(addressId);
        if (a == null) {
            r.res = user == null ? ErrorCode.ERR_USER_OFFLINE : ErrorCode.ERR_ADDRESS_NOTFOUND;
            return r;
        }
        r.res = ErrorCode.ERR_OK;
        r.address_id = a.id;
        for (String ipc : a.ipcs) r.address_ipcs.add(copy(cameras.get(ipc)));
        return r;
    }

    /** SDK.addressBindIpcs(address, verify code (the address name), serial, camera name). */
    @Implementation
    protected static synchronized AddressBindIpcs addressBindIpcs(String addressId, String verifyCode, String serial,
                                                                  String name) {
        AddressBindIpcs r = new AddressBindIpcs();
        Address a = ownAddress(addressId);
        Camera c = serial == null ? null : cameras.get(serial.toLowerCase(Locale.US));
        if (a == null) {
            r.res = ErrorCode.ERR_ADDRESS_NOTFOUND;
        } else if (c == null) {
            r.res = ErrorCode.ERR_FIND_IPC_FAIL;
        } else if (c.addressId != null) {
            r.res = ErrorCode.ERR_IPC_ISBIND;
        } else if (!c.info.online) {
            r.res = ErrorCode.ERR_IPC_UNLINE;
        } else {
            c.addressId = a.id;
            c.info.name = name;
            a.ipcs.add(c.info.ipc_id);
            r.res = ErrorCode.ERR_OK;
            r.reipcs.add(copy(c));
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode addressRemoveIpcs(String addressId, String[] ipcIds, boolean removeSensors,
                                                              boolean resetIpc) {
        Address a = ownAddress(addressId);
        if (a == null) return ErrorCode.ERR_ADDRESS_NOTFOUND;
        for (String id : ipcIds) {
            if (!a.ipcs.contains(id)) return ErrorCode.ERR_BIND_IPC_NOTEXIST;
        }
        for (String id : ipcIds) {
            a.ipcs.remove(id);
            Camera c = cameras.get(id);
            c.addressId = null;
            if (removeSensors) c.info.sensors.clear();
        }
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ErrorCode addressSetAgainst(String addressId, boolean armed) {
        Address a = ownAddress(addressId);
        if (a == null) return ErrorCode.ERR_ADDRESS_NOTFOUND;
        a.armed = armed;
        for (String ipc : a.ipcs) cameras.get(ipc).info.safe_status = armed;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized GetIpcImg getIpcImg(String[] ipcIds) {
        GetIpcImg r = new GetIpcImg();
        r.ipc_ids = new ArrayList<>();
        r.Ipcs = new ArrayList<>();
        for (String id : ipcIds) {
            Camera c = own(id);
            ErrorCode e = check(c);
            if (e != ErrorCode.ERR_OK) {
                r.res = e;
                return r;
            }
            IpcInfomation i = copy(c);
            i.Img_Url = snapshotUrl(c.info.ipc_id);
            r.ipc_ids.add(id);
            r.Ipcs.add(i);
        }
        r.res = ErrorCode.ERR_OK;
        return r;
    }

    /** SDK.refreshIpcIsOnline: (user id, client id, serial). */
    @Implementation
    protected static synchronized refreshIpcIsOnline reqRefreshIpcIsOnline(String userId, String clientId, String serial) {
        refreshIpcIsOnline r = new refreshIpcIsOnline();
        Camera c = serial == null ? null : cameras.get(serial.toLowerCase(Locale.US));
        r.ipc_productionid = serial;
        if (user == null) {
            r.res = ErrorCode.ERR_USER_OFFLINE;
        } else if (c == null) {
            r.res = ErrorCode.ERR_FIND_IPC_FAIL;
        } else {
            r.isOnline = c.info.online;
            r.res = c.info.online ? ErrorCode.ERR_OK : ErrorCode.ERR_IPC_UNLINE;
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode updateIpcInfo(final IpcInfomation ipc) {
        if (ipc.name == null || ipc.name.trim().isEmpty()) return ErrorCode.ERR_MSG_FORMAT_ERROR;
        return set(ipc.ipc_id, new Setting() {
            public void apply(IpcInfomation i) {
                i.name = ipc.name;
            }
        });
    }

    @Implementation
    protected static ErrorCode setIpcOsd(String ipcId, final String osd) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.ipc_osd = osd;
            }
        });
    }

    @Implementation
    protected static ErrorCode setIpcImageReverse(String ipcId, final int reverse) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.reversetype = EImageReverseType.fromInt(reverse);
            }
        });
    }

    /** SDK.appIPCSeeFlashing: (user id, client id, camera, on). */
    @Implementation
    protected static ErrorCode setIPCAntiFlicker(String userId, String clientId, String ipcId, final boolean enable) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.ipc_seeflashing = enable;
            }
        });
    }

    @Implementation
    protected static ErrorCode setIPCMotionDetect(String userId, String clientId, String ipcId, final boolean enable) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.openMotionDetection = enable;
            }
        });
    }

    @Implementation
    protected static ErrorCode setIPCAlarmSound(String userId, String clientId, String ipcId, final boolean enable) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.voice_prompt_active = enable;
            }
        });
    }

    @Implementation
    protected static ErrorCode ipcAutoLevelUp(String ipcId, final boolean enable) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.level_up = enable;
            }
        });
    }

    /** SDK.ipcSetAgainst: (user id, client id, cameras, armed). */
    @Implementation
    protected static synchronized ErrorCode setIPCArmed(String userId, String clientId, String[] ipcIds, boolean armed) {
        for (String id : ipcIds) {
            ErrorCode e = check(own(id));
            if (e != ErrorCode.ERR_OK) return e;
        }
        for (String id : ipcIds) own(id).info.safe_status = armed;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static ErrorCode setIPCArmedDelayTime(String userId, String clientId, String ipcId, final int delay) {
        if (delay < 0) return ErrorCode.ERR_MSG_FORMAT_ERROR;
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.delay_defence_times = delay;
            }
        });
    }

    @Implementation
    protected static ErrorCode setIPCTimeZone(String userId, String clientId, String ipcId, final String zone,
                                              final int offset) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.TimeZoneName = zone;
                i.TimeZoneOffset = offset;
            }
        });
    }

    @Implementation
    protected static ErrorCode appIPCRestoreSettings(String ipcId) {
        return set(ipcId, new Setting() {
            public void apply(IpcInfomation i) {
                i.ipc_osd = null;
                i.reversetype = EImageReverseType.E_normal;
                i.ipc_seeflashing = false;
                i.openMotionDetection = false;
                i.voice_prompt_active = false;
                i.level_up = false;
                i.safe_status = false;
                i.delay_defence_times = 0;
            }
        });
    }

    @Implementation
    protected static synchronized CheckIpcUpdate checkIpcUpdate(String ipcId) {
        CheckIpcUpdate r = new CheckIpcUpdate();
        Camera c = own(ipcId);
        r.res = check(c);
        if (r.res == ErrorCode.ERR_OK) {
            r.isNeedUpdate = !LATEST_FIRMWARE.equals(c.info.ipc_version);
            r.updateUrl = r.isNeedUpdate ? "https://camera-cloud/firmware/" + LATEST_FIRMWARE + ".bin" : null;
        }
        return r;
    }

    /** SDK.checkUpgradeInfo(device type, ""): the newest firmware for that kind of device. */
    @Implementation
    protected static synchronized VersionInfo checkUpgradeInfo(String deviceType, String mainVersion) {
        VersionInfo v = new VersionInfo();
        if (user == null) {
            v.error_code = ErrorCode.ERR_USER_OFFLINE.value();
            return v;
        }
        v.soft_name = deviceType;
        v.soft_version = LATEST_FIRMWARE;
        v.soft_dowload_url = "https://camera-cloud/firmware/" + LATEST_FIRMWARE + ".bin";
        v.soft_note = "Firmware " + LATEST_FIRMWARE;
        return v;
    }

    /** SDK.reqUpdateIpcPackage: (user id, client id, camera, version or package). */
    @Implementation
    protected static synchronized ErrorCode reqUpdateIpcPackage(String userId, String clientId, String ipcId,
                                                                String version) {
        Camera c = own(ipcId);
        ErrorCode e = check(c);
        if (e != ErrorCode.ERR_OK) return e;
        if (LATEST_FIRMWARE.equals(c.info.ipc_version)) return ErrorCode.ERR_IPC_VERSION_IS_LATEST;
        c.info.ipc_version = LATEST_FIRMWARE;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized CheckAllIpcUpdate checkAllIpcUpdate() {
        CheckAllIpcUpdate r = new CheckAllIpcUpdate();
        if (user == null) {
            r.res = ErrorCode.ERR_USER_OFFLINE;
            return r;
        }
        r.res = ErrorCode.ERR_OK;
        for (Camera c : cameras.values()) {
            if (own(c.info.ipc_id) != null && !LATEST_FIRMWARE.equals(c.info.ipc_version)) r.ipc_vs.add(copy(c));
        }
        return r;
    }

    @Implementation
    protected static synchronized AllIpcUpdate allIpcUpdate(IpcInfomation[] ipcs) {
        AllIpcUpdate r = new AllIpcUpdate();
        r.res = ErrorCode.ERR_OK;
        for (IpcInfomation i : ipcs) {
            ErrorCode e = reqUpdateIpcPackage(null, null, i.ipc_id, LATEST_FIRMWARE);
            if (e != ErrorCode.ERR_OK) r.res = e;
        }
        return r;
    }

    @Implementation
    protected static synchronized AppWiFiAPScannig appWiFiAPScannig(String ipcId) {
        AppWiFiAPScannig r = new AppWiFiAPScannig();
        r.res = check(own(ipcId));
        if (r.res == ErrorCode.ERR_OK) {
            for (String[] ap : ACCESS_POINTS) {
                WiFiAPInfo i = new WiFiAPInfo();
                i.ssid = ap[0].getBytes();
                i.bssid = ap[1];
                i.encryptType = IpcEncryptType.E_WPA;
                r.APInfo.add(i);
            }
        }
        return r;
    }

    /** SDK.updateIpcWifipwd(camera, encryption, SSID bytes, password, BSSID). */
    @Implementation
    protected static synchronized ErrorCode updateIpcWifipwd(String ipcId, int enc, byte[] ssid, String password,
                                                             String bssid) {
        Camera c = own(ipcId);
        ErrorCode e = check(c);
        if (e != ErrorCode.ERR_OK) return e;
        String[] ap = accessPoint(ssid == null ? null : new String(ssid));
        if (ap == null) return ErrorCode.ERR_WIFI_AP_NO_EXSIT;
        if (!ap[2].equals(password)) return ErrorCode.ERR_AUTHCODE_ERROR;
        c.wifiSsid = ap[0];
        return ErrorCode.ERR_OK;
    }

    // ---------------------------------------------------------------- natives: video and talk

    /** SDK.reqWatchIpc: (user id, client id, stream type, camera). */
    @Implementation
    protected static synchronized ReqWatchIpc reqWatchIpc(String userId, String clientId, int streamType, String ipcId) {
        ReqWatchIpc r = new ReqWatchIpc();
        Camera c = own(ipcId);
        r.res = check(c);
        r.ipc_id = ipcId;
        if (r.res == ErrorCode.ERR_OK) {
            if (c.watchSession == 0) c.watchSession = nextId++;
            r.ss_type = EStreamType.fromInt(streamType);
            r.address_id = c.addressId;
            r.url_address_rtsp = liveUrl(c);
            r.url_address = r.url_address_rtsp;
        }
        return r;
    }

    /** SDK.reqStopWatchIpc: (user id, client id, camera, RTSP URL, play failed). */
    @Implementation
    protected static synchronized ErrorCode reqStopWatchIpc(String userId, String clientId, String ipcId, String url,
                                                            boolean failed) {
        Camera c = own(ipcId);
        if (c == null) return ErrorCode.ERR_FIND_IPC_FAIL;
        if (c.watchSession == 0 || !liveUrl(c).equals(url)) return ErrorCode.ERR_RTSP_URL_NOT_EXIST;
        c.watchSession = 0;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ReqStartTalkIpc reqStartTalkIpc(String ipcId) {
        ReqStartTalkIpc r = new ReqStartTalkIpc();
        Camera c = own(ipcId);
        r.res = check(c);
        r.ipc_id = ipcId;
        if (r.res == ErrorCode.ERR_OK && c.talkSsrc != 0) {
            r.res = ErrorCode.ERR_IPC_HAS_TALKING;
        } else if (r.res == ErrorCode.ERR_OK) {
            c.talkSsrc = 1 + random.nextInt(0x7ffffffe);
            r.app_ssrc = c.talkSsrc;
            r.server_host = "camera-cloud";
            r.rtp_port = String.valueOf(20000 + (c.talkSsrc % 1000) * 2);
            r.rtcp_port = String.valueOf(Integer.parseInt(r.rtp_port) + 1);
            r.codec = "G711A";
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode reqStopTalkIpc(String ipcId, int ssrc) {
        Camera c = own(ipcId);
        if (c == null) return ErrorCode.ERR_FIND_IPC_FAIL;
        if (c.talkSsrc == 0 || c.talkSsrc != ssrc) return ErrorCode.ERR_TALK_FAILED;
        c.talkSsrc = 0;
        return ErrorCode.ERR_OK;
    }

    // ---------------------------------------------------------------- natives: sensors, rooms, scenes

    @Implementation
    protected static synchronized UserGetAddressIpcSensors userGetAddressIpcSensors(String ipcId) {
        UserGetAddressIpcSensors r = new UserGetAddressIpcSensors();
        Camera c = own(ipcId);
        r.sensors = new ArrayList<>();
        r.ipcid = ipcId;
        r.res = c == null ? ErrorCode.ERR_FIND_IPC_FAIL : ErrorCode.ERR_OK;
        if (c != null) r.sensors.addAll(c.info.sensors);
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode ipcRemoveSensors(String ipcId, String sensorId) {
        Camera c = own(ipcId);
        if (c == null) return ErrorCode.ERR_FIND_IPC_FAIL;
        for (AppSensorInfo s : c.info.sensors) {
            if (s.sensor_id.equals(sensorId)) {
                c.info.sensors.remove(s);
                removeDevicesOf(sensorId);
                return ErrorCode.ERR_OK;
            }
        }
        return ErrorCode.ERR_FIND_SENSOR_FAIL;
    }

    @Implementation
    protected static synchronized ErrorCode editDeviceName(String deviceId, String name) {
        for (Camera c : cameras.values()) {
            if (own(c.info.ipc_id) == null) continue;
            for (AppSensorInfo s : c.info.sensors) {
                if (s.sensor_id.equals(deviceId)) {
                    s.sensor_name = name.getBytes();
                    return ErrorCode.ERR_OK;
                }
            }
        }
        return ErrorCode.ERR_FIND_SENSOR_FAIL;
    }

    @Implementation
    protected static synchronized GetAllScence_01 getAllScenceByAddress(String addressId) {
        GetAllScence_01 r = new GetAllScence_01();
        r.allscence = new ArrayList<>();
        r.address_id = addressId;
        r.res = ownAddress(addressId) == null ? ErrorCode.ERR_ADDRESS_NOTFOUND : ErrorCode.ERR_OK;
        for (ScenceEntity s : scences) {
            if (r.res == ErrorCode.ERR_OK && s.address_id.equals(addressId)) r.allscence.add(copyOf(s));
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode openScence(String scenceId) {
        for (ScenceEntity s : scences) {
            if (s.scence_id.equals(scenceId) && ownAddress(s.address_id) != null) {
                openedScences.add(scenceId);
                applyScence(s);
                return ErrorCode.ERR_OK;
            }
        }
        return ErrorCode.ERR_OPEN_SCENCE_FAIL;
    }

    @Implementation
    protected static synchronized GetAllRoom_01 getAllRoomByAddress(String addressId) {
        GetAllRoom_01 r = new GetAllRoom_01();
        r.allrooms = new ArrayList<>();
        r.address_id = addressId;
        r.res = ownAddress(addressId) == null ? ErrorCode.ERR_ADDRESS_NOTFOUND : ErrorCode.ERR_OK;
        for (RoomEntity room : rooms) {
            if (r.res == ErrorCode.ERR_OK && room.address_id.equals(addressId)) r.allrooms.add(copyOf(room));
        }
        return r;
    }

    @Implementation
    protected static synchronized HomeDeviceStatus homeDeviceStatus(String addressId) {
        HomeDeviceStatus r = new HomeDeviceStatus();
        r.device = new ArrayList<>();
        r.home_id = addressId;
        r.res = ownAddress(addressId) == null ? ErrorCode.ERR_ADDRESS_NOTFOUND : ErrorCode.ERR_OK;
        for (RoomEntity room : rooms) {
            if (r.res == ErrorCode.ERR_OK && room.address_id.equals(addressId)) r.device.addAll(copyOf(room.alldevice));
        }
        return r;
    }

    // ---------------------------------------------------------------- natives: events

    /** (limit, offset) as the app's callers pass them; optional type (0 = all) and time range. */
    @Implementation
    protected static synchronized ReAlarmEventList getAlarmEventList(int limit, int offset, int alarmType,
                                                                     String begin, String end) {
        ReAlarmEventList r = new ReAlarmEventList();
        r.AlarmEvents = new ArrayList<>();
        r.limit = limit;
        r.offset = offset;
        r.selAlarmtype = alarmType;
        r.begintime = begin;
        r.endtime = end;
        if (user == null) {
            r.res = ErrorCode.ERR_USER_OFFLINE;
            return r;
        }
        long from = parse(begin, Long.MIN_VALUE), to = parse(end, Long.MAX_VALUE);
        List<AlarmEventinfo> match = new ArrayList<>();
        for (Clip c : alarms) {
            if (own(c.info.ipc_id) == null) continue;
            if (alarmType != 0 && c.info.Alarmtype.value() != alarmType) continue;
            if (c.when < from || c.when > to) continue;
            match.add(c.info);
        }
        for (int i = offset; i < match.size() && i < offset + limit; i++) r.AlarmEvents.add(match.get(i));
        r.res = ErrorCode.ERR_OK;
        return r;
    }

    @Implementation
    protected static ReAlarmEventList getAlarmEventList(int limit, int offset) {
        return getAlarmEventList(limit, offset, 0, null, null);
    }

    @Implementation
    protected static synchronized ReDeviceEventlist getDeviceEventList(int limit, int offset) {
        ReDeviceEventlist r = new ReDeviceEventlist();
        r.DeviceEvents = new ArrayList<>();
        r.limit = limit;
        r.offset = offset;
        r.res = user == null ? ErrorCode.ERR_USER_OFFLINE : ErrorCode.ERR_OK;
        for (int i = offset; user != null && i < deviceEvents.size() && i < offset + limit; i++) {
            if (own(deviceEvents.get(i).ipc_id) != null) r.DeviceEvents.add(deviceEvents.get(i));
        }
        return r;
    }

    @Implementation
    protected static synchronized ReServiceEventlist getServiceEventList(int limit, int offset) {
        ReServiceEventlist r = new ReServiceEventlist();
        r.ServiceEvents = new ArrayList<>();
        r.limit = limit;
        r.offset = offset;
        r.res = user == null ? ErrorCode.ERR_USER_OFFLINE : ErrorCode.ERR_OK;
        for (int i = offset; user != null && i < serviceEvents.size() && i < offset + limit; i++) {
            r.ServiceEvents.add(serviceEvents.get(i));
        }
        return r;
    }

    // ---------------------------------------------------------------- smart home: rooms, devices, scenes, sensors, IR

    /** Names and the IR repeater of the seeded home; one TV learned by the repeater with its power key. */
    private static void seedHome() {
        String[] names = {"Ceiling light", "Desk socket"};
        for (int i = 0; i < names.length; i++) rooms.get(0).alldevice.get(i).device_name = names[i];
        rooms.get(1).alldevice.get(0).device_name = "Window curtain";
        DeviceEntity ir = device("s-ir-1", 40, CAMERA);
        ir.device_name = "IR repeater";
        ir.sensor_mac = "s-ir-1";
        rooms.get(0).alldevice.add(ir);
        DeviceEntity door = device("s-door-1", ESensorType.E_MAGNETIC_DOOR.value(), CAMERA);
        door.device_name = "Entrance door";
        door.sensor_mac = "s-door-1";
        rooms.get(0).alldevice.add(door);
        for (ScenceEntity sc : scences) sc.open_time = "07:30:00";
        for (RoomEntity r : rooms) {
            for (DeviceEntity d : r.alldevice) {
                SensorChildEntity child = new SensorChildEntity();
                child.device_id = d.device_id;
                child.device_name = d.device_name;
                child.device_num = 1;
                child.device_type = d.device_type;
                child.roomid = r.roomid;
                d.Device_child = new ArrayList<>(Arrays.asList(child));
            }
        }
        SensorChildEntity tv = new SensorChildEntity();
        tv.device_id = "ha-" + (nextId++);
        tv.device_name = "Living room TV";
        tv.device_type = ESensorType.E_INFRARED_REPEATER_LEARNING_TV.value();
        tv.roomid = "r-1";
        tv.sensor_mac = "s-ir-1";
        appliances.put("s-ir-1", new ArrayList<>(Arrays.asList(tv)));
        ApplianceScenceKeySceneInfo power = new ApplianceScenceKeySceneInfo();
        power.key_number = 1;
        power.key_scence_name = "Power";
        learnedKeys.put(tv.device_id, new ArrayList<>(Arrays.asList(power)));
    }

    private static <T> T copyOf(T o) {
        try {
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(b);
            out.writeObject(o);
            out.close();
            @SuppressWarnings("unchecked")
            T t = (T) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(b.toByteArray())).readObject();
            return t;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static RoomEntity roomOf(String roomId) {
        for (RoomEntity r : rooms) if (r.roomid.equals(roomId)) return r;
        return null;
    }

    private static DeviceEntity deviceOf(String deviceId) {
        for (RoomEntity r : rooms) for (DeviceEntity d : r.alldevice) if (d.device_id.equals(deviceId)) return d;
        return null;
    }

    private static ScenceEntity scenceOf(String id) {
        for (ScenceEntity s : scences) if (s.scence_id.equals(id)) return s;
        return null;
    }

    /** The device state as the cloud holds it (the app gets copies, never the cloud's own objects). */
    public static synchronized int deviceStatus(String deviceId) {
        DeviceEntity d = deviceOf(deviceId);
        return d == null ? -1 : d.device_status;
    }

    /** A switch acts when its device exists and the camera it hangs on is online. */
    @Implementation
    protected static synchronized DeviceAction deviceAction(DeviceEntity[] devices) {
        DeviceAction r = new DeviceAction();
        r.device = new ArrayList<>();
        r.failed_device = new ArrayList<>();
        for (DeviceEntity want : devices) {
            DeviceEntity d = deviceOf(want.device_id);
            Camera c = d == null ? null : own(d.ipc_id);
            if (c == null || !c.info.online) {
                r.failed_device.add(want);
                continue;
            }
            d.device_status = want.device_status;
            r.device.add(copyOf(d));
        }
        r.res = user == null ? ErrorCode.ERR_USER_OFFLINE
                : r.failed_device.isEmpty() ? ErrorCode.ERR_OK : ErrorCode.ERR_CONTROL_DEVICE_FAIL;
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode addRoomByAddress(String addressId, String roomName, String roomImage, int roomType) {
        if (user == null) return ErrorCode.ERR_USER_OFFLINE;
        if (ownAddress(addressId) == null) return ErrorCode.ERR_ADDRESS_NOTFOUND;
        if (roomName == null || roomName.trim().isEmpty()) return ErrorCode.ERR_MSG_FORMAT_ERROR;
        for (RoomEntity r : rooms) {
            if (r.address_id.equals(addressId) && r.roomname.equals(roomName)) return ErrorCode.ERR_TARGET_EXISTED;
        }
        RoomEntity r = room("r-" + (nextId++), roomName, roomType);
        r.address_id = addressId;
        r.picurl = roomImage;
        rooms.add(r);
        return ErrorCode.ERR_OK;
    }

    /** (roomId, name, picture, type) as the app's callers pass them. */
    @Implementation
    protected static synchronized ErrorCode editroom(String roomId, String roomName, String roomImage, int roomType) {
        RoomEntity r = roomOf(roomId);
        if (r == null || ownAddress(r.address_id) == null) return ErrorCode.ERR_UNKNOWN;
        if (roomName == null || roomName.trim().isEmpty()) return ErrorCode.ERR_MSG_FORMAT_ERROR;
        r.roomname = roomName;
        r.roomtype = roomType;
        return ErrorCode.ERR_OK;
    }

    /** Deletes the rooms; their devices stay bound to their cameras but belong to no room. */
    @Implementation
    protected static synchronized ErrorCode delRoom(String[] roomIds) {
        if (roomIds == null || roomIds.length == 0) return ErrorCode.ERR_MSG_FORMAT_ERROR;
        List<RoomEntity> gone = new ArrayList<>();
        for (String id : roomIds) {
            RoomEntity r = roomOf(id);
            if (r == null || ownAddress(r.address_id) == null) return ErrorCode.ERR_UNKNOWN;
            gone.add(r);
        }
        rooms.removeAll(gone);
        return ErrorCode.ERR_OK;
    }

    /** Every room of the user's addresses. */
    @Implementation
    protected static synchronized GetAllRoom getAllRoom() {
        GetAllRoom r = new GetAllRoom();
        r.allrooms = new ArrayList<>();
        r.res = user == null ? ErrorCode.ERR_USER_OFFLINE : ErrorCode.ERR_OK;
        for (RoomEntity room : rooms) {
            if (user != null && ownAddress(room.address_id) != null) r.allrooms.add(copyOf(room));
        }
        return r;
    }

    public static synchronized List<String> roomNames() {
        List<String> l = new ArrayList<>();
        for (RoomEntity r : rooms) l.add(r.roomname);
        return l;
    }

    // scenes

    @Implementation
    protected static synchronized AddScence_01 addScenceByAddress(String addressId, ScenceEntity scence) {
        AddScence_01 r = new AddScence_01();
        if (user == null) r.res = ErrorCode.ERR_USER_OFFLINE;
        else if (ownAddress(addressId) == null) r.res = ErrorCode.ERR_ADDRESS_NOTFOUND;
        else if (scence == null || scence.scence_name == null || scence.scence_name.trim().isEmpty()) r.res = ErrorCode.ERR_ADD_SCENCE_FAIL;
        else {
            ScenceEntity s = scence("sc-" + (nextId++), scence.scence_name);
            s.address_id = addressId;
            s.scence_type = scence.scence_type;
            s.scence_code = scence.scence_code;
            s.open_time = "00:00:00";
            scences.add(s);
            r.scence_id = s.scence_id;
            r.res = ErrorCode.ERR_OK;
        }
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode delScence(String[] scenceIds) {
        if (scenceIds == null || scenceIds.length == 0) return ErrorCode.ERR_DEL_SCENCE_FAIL;
        List<ScenceEntity> gone = new ArrayList<>();
        for (String id : scenceIds) {
            ScenceEntity s = scenceOf(id);
            if (s == null || ownAddress(s.address_id) == null) return ErrorCode.ERR_DEL_SCENCE_FAIL;
            gone.add(s);
        }
        scences.removeAll(gone);
        for (ScenceEntity s : gone) {
            scenceDevices.remove(s.scence_id);
            linkages.remove(s.scence_id);
        }
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ErrorCode editScenceBaseInfo(String scenceId, String name) {
        ScenceEntity s = scenceOf(scenceId);
        if (s == null || ownAddress(s.address_id) == null || name == null || name.trim().isEmpty()) {
            return ErrorCode.ERR_EDIT_SCENCE_FAIL;
        }
        s.scence_name = name;
        return ErrorCode.ERR_OK;
    }

    /** The scene's devices become the ones given (cameras and known devices of the home only). */
    @Implementation
    protected static synchronized ErrorCode editScence(ScenceEntity scence, ScenceDeviceEntity[] devices) {
        ScenceEntity s = scence == null ? null : scenceOf(scence.scence_id);
        if (s == null || ownAddress(s.address_id) == null || devices == null) return ErrorCode.ERR_EDIT_SCENCE_FAIL;
        List<ScenceDeviceEntity> l = new ArrayList<>();
        for (ScenceDeviceEntity d : devices) {
            if (d == null || (d.isipc ? own(d.ipc_id) == null : deviceOf(d.device_id) == null)) return ErrorCode.ERR_EDIT_SCENCE_FAIL;
            l.add(copyOf(d));
        }
        scenceDevices.put(s.scence_id, l);
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized GetScenceInfo getScenceInfo(String scenceId) {
        GetScenceInfo r = new GetScenceInfo();
        r.scence_id = scenceId;
        r.scence_device = new ArrayList<>();
        ScenceEntity s = scenceOf(scenceId);
        if (s == null || ownAddress(s.address_id) == null) {
            r.res = ErrorCode.ERR_UNKNOWN;
            return r;
        }
        List<ScenceDeviceEntity> l = scenceDevices.get(scenceId);
        for (int i = 0; l != null && i < l.size(); i++) {
            ScenceDeviceEntity sd = l.get(i);
            DeviceEntity d;
            if (sd.isipc) {
                d = new DeviceEntity();
                d.device_id = sd.ipc_id;
                d.ipc_id = sd.ipc_id;
                d.isipc = true;
                d.device_name = own(sd.ipc_id).info.name;
                d.device_type = own(sd.ipc_id).info.sensor_type.value();
                d.Device_child = new ArrayList<>();
            } else {
                d = copyOf(deviceOf(sd.device_id));
                d.device_status = sd.scence_status;
                d.device_status_type = sd.scence_status_type;
            }
            r.scence_device.add(d);
        }
        r.res = ErrorCode.ERR_OK;
        return r;
    }

    /** (scene id, on, time) as SDK.setTimeScence passes them. */
    @Implementation
    protected static synchronized ErrorCode setTimeScence(String scenceId, boolean enable, String time) {
        ScenceEntity s = scenceOf(scenceId);
        if (s == null || ownAddress(s.address_id) == null) return ErrorCode.ERR_EDIT_SCENCE_FAIL;
        s.is_open_time = enable;
        s.open_time = time;
        return ErrorCode.ERR_OK;
    }

    /** The trigger sensors of the scene each alarm names (scence_uuid); an empty list clears none. */
    @Implementation
    protected static synchronized ErrorCode appMutiLinkageScenceAlarm(String scenceId, LinkageScenceAlarm[] alarms) {
        if (alarms == null) return ErrorCode.ERR_ADD_SCENCELINK_FAIL;
        Map<String, List<LinkageScenceAlarm>> next = new LinkedHashMap<>();
        for (LinkageScenceAlarm a : alarms) {
            ScenceEntity s = scenceOf(a.scence_uuid);
            if (s == null || ownAddress(s.address_id) == null || own(a.ipc_uuid) == null) return ErrorCode.ERR_ADD_SCENCELINK_FAIL;
            if (!next.containsKey(s.scence_id)) next.put(s.scence_id, new ArrayList<LinkageScenceAlarm>());
            next.get(s.scence_id).add(copyOf(a));
        }
        if (scenceId != null && scenceOf(scenceId) != null && !next.containsKey(scenceId)) linkages.remove(scenceId);
        linkages.putAll(next);
        return ErrorCode.ERR_OK;
    }

    public static synchronized List<String> scenceNames() {
        List<String> l = new ArrayList<>();
        for (ScenceEntity s : scences) l.add(s.scence_name);
        return l;
    }

    public static synchronized ScenceEntity scenceState(String scenceId) {
        ScenceEntity s = scenceOf(scenceId);
        return s == null ? null : copyOf(s);
    }

    public static synchronized List<String> scenceDeviceIds(String scenceId) {
        List<String> ids = new ArrayList<>();
        List<ScenceDeviceEntity> l = scenceDevices.get(scenceId);
        for (int i = 0; l != null && i < l.size(); i++) ids.add(l.get(i).device_id);
        return ids;
    }

    public static synchronized List<String> linkageSensors(String scenceId) {
        List<String> ids = new ArrayList<>();
        List<LinkageScenceAlarm> l = linkages.get(scenceId);
        for (int i = 0; l != null && i < l.size(); i++) ids.add(l.get(i).sensor_id);
        return ids;
    }

    /** Running a scene sets each of its devices to the state the scene holds for it. */
    private static void applyScence(ScenceEntity s) {
        List<ScenceDeviceEntity> l = scenceDevices.get(s.scence_id);
        for (int i = 0; l != null && i < l.size(); i++) {
            DeviceEntity d = l.get(i).isipc ? null : deviceOf(l.get(i).device_id);
            if (d != null) d.device_status = l.get(i).scence_status;
        }
    }

    // sensors

    private static void removeDevicesOf(String serial) {
        for (RoomEntity r : rooms) {
            for (java.util.Iterator<DeviceEntity> it = r.alldevice.iterator(); it.hasNext(); ) {
                DeviceEntity d = it.next();
                if (serial.equals(d.sensor_mac) || serial.equals(d.device_id)) it.remove();
            }
        }
    }

    private static boolean isBound(String serial) {
        for (Camera c : cameras.values()) {
            for (AppSensorInfo s : c.info.sensors) if (s.serial_number.equals(serial)) return true;
        }
        return false;
    }

    /**
     * Binds a scanned sensor to a camera of the address: a light's channels (sensor_child) become
     * devices in their rooms, a scene panel keeps its keys' scenes, any other sensor becomes one
     * device in the room the info names.
     */
    @Implementation
    protected static synchronized ErrorCode homeBindSensors(String addressId, String ipcId, AppSensorInfo sensor) {
        Camera c = own(ipcId);
        if (user == null) return ErrorCode.ERR_USER_OFFLINE;
        if (ownAddress(addressId) == null) return ErrorCode.ERR_ADDRESS_NOTFOUND;
        if (c == null || !addressId.equals(c.addressId)) return ErrorCode.ERR_FIND_IPC_FAIL;
        if (sensor == null || sensor.serial_number == null || sensor.type == null) return ErrorCode.ERR_ADD_SERSOR_FAIL;
        if (isBound(sensor.serial_number)) return ErrorCode.ERR_SERSOR_ISBIND;
        AppSensorInfo s = copyOf(sensor);
        s.sensor_id = sensor.serial_number;
        s.ipc_uuid = c.info.ipc_id;
        s.status = true;
        s.res = ErrorCode.ERR_OK;
        String name = sensor.sensor_name == null ? "" : new String(sensor.sensor_name);
        List<DeviceEntity> made = new ArrayList<>();
        List<RoomEntity> in = new ArrayList<>();
        if (s.type == ESensorType.E_SCENCE_PANEL) {
            for (SensorChildEntity k : s.sensor_child) {
                if (scenceOf(k.Scence_id) == null) return ErrorCode.ERR_ADD_SERSOR_FAIL;
            }
        } else if (s.sensor_child != null && !s.sensor_child.isEmpty()) {
            for (SensorChildEntity ch : s.sensor_child) {
                RoomEntity r = roomOf(ch.roomid);
                if (r == null) return ErrorCode.ERR_ADD_SERSOR_FAIL;
                DeviceEntity d = device(s.serial_number + "-" + ch.device_num, s.type.value(), c.info.ipc_id);
                d.device_name = ch.device_name;
                made.add(d);
                in.add(r);
            }
        } else {
            RoomEntity r = roomOf(s.roomid);
            if (r == null) return ErrorCode.ERR_ADD_SERSOR_FAIL;
            DeviceEntity d = device(s.serial_number, s.type.value(), c.info.ipc_id);
            d.device_name = name;
            made.add(d);
            in.add(r);
        }
        for (int i = 0; i < made.size(); i++) {
            DeviceEntity d = made.get(i);
            d.sensor_mac = s.serial_number;
            SensorChildEntity child = new SensorChildEntity();
            child.device_id = d.device_id;
            child.device_name = d.device_name;
            child.device_num = i + 1;
            child.device_type = d.device_type;
            child.roomid = in.get(i).roomid;
            d.Device_child = new ArrayList<>(Arrays.asList(child));
            in.get(i).alldevice.add(d);
        }
        c.info.sensors.add(s);
        return ErrorCode.ERR_OK;
    }

    /** Where a bound sensor's devices are: "room id/device name/type" each. */
    public static synchronized List<String> devicesOf(String serial) {
        List<String> l = new ArrayList<>();
        for (RoomEntity r : rooms) {
            for (DeviceEntity d : r.alldevice) {
                if (serial.equals(d.sensor_mac)) l.add(r.roomid + "/" + d.device_name + "/" + d.device_type);
            }
        }
        return l;
    }

    /** The scene each key of a bound scene panel runs. */
    public static synchronized List<String> panelScences(String serial) {
        List<String> l = new ArrayList<>();
        for (Camera c : cameras.values()) {
            for (AppSensorInfo s : c.info.sensors) {
                if (s.serial_number.equals(serial) && s.sensor_child != null) {
                    for (SensorChildEntity k : s.sensor_child) l.add(k.device_num + ":" + k.Scence_id);
                }
            }
        }
        return l;
    }

    // IR repeaters: the app's callers pass (ipcId, repeater serial, repeater id, appliance id, ...)

    /** The repeater (a device of type 40) on the user's camera. */
    private static DeviceEntity repeater(String ipcId, String repeaterId) {
        DeviceEntity d = deviceOf(repeaterId);
        Camera c = own(ipcId);
        return d == null || c == null || !c.info.ipc_id.equals(d.ipc_id)
                || d.device_type != ESensorType.E_INFRARED_REPEATER_LEARNING.value() ? null : d;
    }

    private static SensorChildEntity appliance(String applianceId) {
        for (List<SensorChildEntity> l : appliances.values()) {
            for (SensorChildEntity a : l) if (a.device_id.equals(applianceId)) return a;
        }
        return null;
    }

    @Implementation
    protected static synchronized GetHomeAppliance getHomeAppliance(String ipcId, String serial, String repeaterId) {
        GetHomeAppliance r = new GetHomeAppliance();
        r.ipc_id = ipcId;
        r.sensor_id = repeaterId;
        r.serial_number = serial;
        r.home_appliances = new ArrayList<>();
        if (repeater(ipcId, repeaterId) == null) {
            r.res = ErrorCode.ERR_IR_NOTEXIST;
            return r;
        }
        List<SensorChildEntity> l = appliances.get(repeaterId);
        if (l != null) r.home_appliances.addAll(copyOf(new ArrayList<>(l)));
        r.res = ErrorCode.ERR_OK;
        return r;
    }

    @Implementation
    protected static synchronized AppGetDeviceStatus appGetDeviceStatus(String ipcId, String repeaterId) {
        AppGetDeviceStatus r = new AppGetDeviceStatus();
        DeviceEntity d = repeater(ipcId, repeaterId);
        r.res = d == null ? ErrorCode.ERR_IR_NOTEXIST : ErrorCode.ERR_OK;
        r.status = d != null && own(ipcId).info.online;
        return r;
    }

    /** At most four appliances per repeater, names unique. */
    @Implementation
    protected static synchronized AddHomeAppliance addHomeAppliance(String ipcId, String serial, String repeaterId,
                                                                    SensorChildEntity appliance) {
        AddHomeAppliance r = new AddHomeAppliance();
        if (repeater(ipcId, repeaterId) == null || appliance == null || roomOf(appliance.roomid) == null) {
            r.res = ErrorCode.ERR_IR_NOTEXIST;
            return r;
        }
        if (!appliances.containsKey(repeaterId)) appliances.put(repeaterId, new ArrayList<SensorChildEntity>());
        List<SensorChildEntity> l = appliances.get(repeaterId);
        for (SensorChildEntity a : l) {
            if (a.device_name.equals(appliance.device_name)) {
                r.res = ErrorCode.ERR_HOME_APPLIANCE_EXIST;
                return r;
            }
        }
        if (l.size() >= 4) {
            r.res = ErrorCode.ERR_INFRARED_REPEATER_LEARNING_ADD_APPLIANCE_OVER_LIMIT;
            return r;
        }
        SensorChildEntity a = copyOf(appliance);
        a.device_id = "ha-" + (nextId++);
        a.sensor_mac = serial;
        l.add(a);
        learnedKeys.put(a.device_id, new ArrayList<ApplianceScenceKeySceneInfo>());
        r.res = ErrorCode.ERR_OK;
        r.status = true;
        r.home_appliance_id = a.device_id;
        return r;
    }

    @Implementation
    protected static synchronized ErrorCode editHomeAppliance(String ipcId, String serial, String repeaterId,
                                                              String applianceId, String name, String roomId) {
        SensorChildEntity a = repeater(ipcId, repeaterId) == null ? null : appliance(applianceId);
        if (a == null || roomOf(roomId) == null || name == null || name.trim().isEmpty()) return ErrorCode.ERR_IR_NOTEXIST;
        a.device_name = name;
        a.roomid = roomId;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ErrorCode delHomeAppliance(String ipcId, String serial, String repeaterId, String applianceId) {
        List<SensorChildEntity> l = repeater(ipcId, repeaterId) == null ? null : appliances.get(repeaterId);
        SensorChildEntity a = appliance(applianceId);
        if (l == null || a == null || !l.remove(a)) return ErrorCode.ERR_IR_NOTEXIST;
        learnedKeys.remove(applianceId);
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton(String ipcId, String applianceId) {
        GetAlreadyStudyApplianceButton r = new GetAlreadyStudyApplianceButton();
        r.ipc_id = ipcId;
        r.home_appliance_id = applianceId;
        r.key_scences = new ArrayList<>();
        List<ApplianceScenceKeySceneInfo> keys = own(ipcId) == null ? null : learnedKeys.get(applianceId);
        r.res = keys == null ? ErrorCode.ERR_IR_NOTEXIST : ErrorCode.ERR_OK;
        if (keys != null) r.key_scences.addAll(copyOf(new ArrayList<>(keys)));
        return r;
    }

    private static ApplianceScenceKeySceneInfo key(String applianceId, int number) {
        List<ApplianceScenceKeySceneInfo> keys = learnedKeys.get(applianceId);
        for (int i = 0; keys != null && i < keys.size(); i++) if (keys.get(i).key_number == number) return keys.get(i);
        return null;
    }

    /** A learned key is sent by the repeater; an unknown key is refused. */
    @Implementation
    protected static synchronized ErrorCode controlApplianceKeyButton(String ipcId, String serial, String repeaterId,
                                                                      String applianceId, int key) {
        if (repeater(ipcId, repeaterId) == null || appliance(applianceId) == null) return ErrorCode.ERR_IR_NOTEXIST;
        if (key(applianceId, key) == null) return ErrorCode.ERR_INFRARED_REPEATER_LEARNING_CONTROL_KEY_NOTEXIST;
        sentKeys.add(applianceId + ":" + key);
        return ErrorCode.ERR_OK;
    }

    /** The repeater listens for the key (it hears it as soon as it listens). */
    @Implementation
    protected static synchronized ErrorCode startStudyApplianceButton(String ipcId, String serial, String repeaterId,
                                                                      String applianceId, int key) {
        if (repeater(ipcId, repeaterId) == null || appliance(applianceId) == null) return ErrorCode.ERR_IR_NOTEXIST;
        if (studying != null) return ErrorCode.ERR_INFRARED_REPEATER_LEARNING_ALREADY_ENTER_STUDY;
        studying = new String[]{applianceId, String.valueOf(key)};
        return ErrorCode.ERR_OK;
    }

    /**
     * Ends learning. The flag is read as the app's StopStudyApplianceButtonTask names it
     * (isGiveUp): false keeps the learned key under the given name.
     */
    @Implementation
    protected static synchronized ErrorCode stopStudyApplianceButton(String ipcId, String serial, String repeaterId,
                                                                     String applianceId, boolean giveUp,
                                                                     ApplianceScenceKeySceneInfo info) {
        String[] was = studying;
        if (was == null || !was[0].equals(applianceId) || info == null || info.key_number != Integer.parseInt(was[1])) {
            return ErrorCode.ERR_IR_STUDY_NOSAVE;
        }
        studying = null;
        if (giveUp) return ErrorCode.ERR_OK;
        ApplianceScenceKeySceneInfo k = key(applianceId, info.key_number);
        if (k == null) learnedKeys.get(applianceId).add(copyOf(info));
        else k.key_scence_name = info.key_scence_name;
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ErrorCode delAlreadyStudyApplianceScence(String ipcId, String applianceId,
                                                                           ApplianceScenceKeySceneInfo[] infos) {
        if (own(ipcId) == null || infos == null) return ErrorCode.ERR_IR_NOTEXIST;
        for (ApplianceScenceKeySceneInfo i : infos) {
            if (key(applianceId, i.key_number) == null) return ErrorCode.ERR_INFRARED_REPEATER_LEARNING_CONTROL_KEY_NOTEXIST;
        }
        for (ApplianceScenceKeySceneInfo i : infos) learnedKeys.get(applianceId).remove(key(applianceId, i.key_number));
        return ErrorCode.ERR_OK;
    }

    @Implementation
    protected static synchronized ErrorCode editAlreadyStudyApplianceScence(String ipcId, String applianceId,
                                                                            ApplianceScenceKeySceneInfo[] infos) {
        if (own(ipcId) == null || infos == null) return ErrorCode.ERR_IR_NOTEXIST;
        for (ApplianceScenceKeySceneInfo i : infos) {
            if (key(applianceId, i.key_number) == null) return ErrorCode.ERR_INFRARED_REPEATER_LEARNING_CONTROL_KEY_NOTEXIST;
        }
        for (ApplianceScenceKeySceneInfo i : infos) key(applianceId, i.key_number).key_scence_name = i.key_scence_name;
        return ErrorCode.ERR_OK;
    }

    public static synchronized List<String> sentKeys() {
        return new ArrayList<>(sentKeys);
    }

    /** The appliances a repeater learned, "name/room/type" each. */
    public static synchronized List<String> appliancesOf(String repeaterId) {
        List<String> l = new ArrayList<>();
        List<SensorChildEntity> as = appliances.get(repeaterId);
        for (int i = 0; as != null && i < as.size(); i++) {
            l.add(as.get(i).device_name + "/" + as.get(i).roomid + "/" + as.get(i).device_type);
        }
        return l;
    }

    public static synchronized String applianceId(String repeaterId, String applianceName) {
        for (SensorChildEntity a : appliances.get(repeaterId)) if (a.device_name.equals(applianceName)) return a.device_id;
        return null;
    }

    /** The learned keys of the named appliance of a repeater, "number:name" each. */
    public static synchronized List<String> learnedKeys(String repeaterId, String applianceName) {
        List<String> l = new ArrayList<>();
        List<SensorChildEntity> as = appliances.get(repeaterId);
        for (int i = 0; as != null && i < as.size(); i++) {
            if (!as.get(i).device_name.equals(applianceName)) continue;
            for (ApplianceScenceKeySceneInfo k : learnedKeys.get(as.get(i).device_id)) l.add(k.key_number + ":" + k.key_scence_name);
        }
        return l;
    }
}
