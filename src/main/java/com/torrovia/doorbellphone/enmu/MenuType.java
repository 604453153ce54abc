/*
 * Lists the menu entries the app can show, each carrying a typeName string. The instance methods
 * turn name strings into constants, return fixed groups from the static arrays as fresh mutable
 * lists, and map each constant to a drawable and a string resource. Constants without a case in
 * those switches share one fallback resource. None of these methods is static, so any constant can
 * serve as the receiver, and the results do not depend on which one is used.
 */
package com.torrovia.doorbellphone.enmu;

import android.content.Context;
import android.util.Log;

import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MenuType {
    /**
     * typeName equals the constant name for every constant except defaultM.
     */
    roomMember("roomMember"),
    calltransfer("calltransfer"),
    callLog("callLog"),
    openDoorLog("openDoorLog"),
    callManager("callManager"),
    desktopShortcut("desktopShortcut"),
    propertyMsg("propertyMsg"),
    AppUpdateFace("AppUpdateFace"),
    AppMonitor("AppMonitor"),
    elevatorControl("elevatorControl"),
    closePasswordOpen("closePasswordOpen"),
    tempPassword("tempPassword"),

    propertyPay("propertyPay"),
    telephone("telephone"),
    feedback("feedback"),
    CQNanAn("CQNanAn"),
    news("news"),
    lubanyangche("lubanyangche"),
    benlai("benlai"),
    millinkSmartHome("millinkSmartHome"),
    qieziFresh("qieziFresh"),
    DJPropertyPay("DJPropertyPay"),
    JDPropertyPay("JDPropertyPay"),
    JDRepair("JDRepair"),
    KeytopPark("KeytopPark"),

    soundWaveOpenDoor("soundWaveOpenDoor"),
    shakeOpenDoor("shakeOpenDoor"),

    faceRecognition("faceRecognition"),
    faceAlgorithmArcsoft("faceAlgorithmArcsoft"),
    faceAlgorithmMegvii("faceAlgorithmMegvii"),

    activeFaceRecognition("activeFaceRecognition"),

    XinjiangModel("XinjiangModel"),
    GZAJBModel("GZAJBModel"),
    indoor("indoor"),
    indoorAJB("indoorAJB"),

    localServer("localServer"),
    YzFTPUpload("YzFTPUpload"),
    jinkePlatform("jinkePlatform"),
    HubeiTelecom("HubeiTelecom"),
    ShSmartSecurity("ShSmartSecurity"),
    hubeiConvergePlatform("hubeiConvergePlatform"),
    AnhuiHefeiGather("AnhuiHefeiGather"),
    bodyTempCheck("bodyTempCheck"),
    faceMaskDetect("faceMaskDetect"),
    userRegister("userRegister"),
    union("union"),
    richiaiConvergePlatform("richiaiConvergePlatform"),
    unableNetworkOpenDoor("unableNetworkOpenDoor"),
    APPAD("APPAD"),
    ajbCamera("ajbCamera"),
    ajbGateway("ajbGateway"),
    smartHomeShop("smartHomeShop"),
    NetEaseYouLiao("NetEaseYouLiao"),
    identityCard("identityCard"),
    upPic("upPic"),
    deviceSystemLog("deviceSystemLog"),
    webIC("webIC"),
    elevatorQRControl("elevatorQRControl"),
    gustFace("gustFace"),
    doorCardTypeIC("doorCardTypeIC"),
    unableAddUser("unableAddUser"),
    NFCCard("NFCCard"),
    /**
     * formatMenuType matches on constant names, so the string "defaultM" resolves to this constant
     * while its typeName "default" does not.
     */
    defaultM("default");


    private static final String TAG = MenuType.class.getSimpleName();
    public String typeName;

    MenuType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * A null list gives an empty list. Unknown names, including null elements (valueOf throws on
     * null), resolve to null and are skipped. Order and duplicates are kept, so
     * ["news","x","news"] gives [news, news].
     */
    public List<MenuType> formatManyCurrentMenuList(List<String> temp) {
        if (temp == null) {
            return new ArrayList<>();
        }

        List<MenuType> menuTypeList = new ArrayList<>();
        for (String name : temp) {
            MenuType type = formatMenuType(name);
            if (type == null) continue;
            menuTypeList.add(type);
        }
        return menuTypeList;
    }

    /**
     * valueOf is exact and case-sensitive: "callLog" gives callLog, while "calllog" prints a stack
     * trace, logs the name and returns null.
     */
    public MenuType formatMenuType(String name) {
        MenuType value = null;
        try {
            value = MenuType.valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "formatMenuType: 没有定义的菜单名称:" + name);
        }
        return value;
    }

    public int getMenuNameStringRes() {
        return menuNameStringRes();
    }

    public int getMenuIconRes() {
        return menuIconDrawableRes();
    }

    /**
     * Returns a new list, so callers may add or remove items without affecting values().
     */
    public List<MenuType> getAllMenuTypeNames() {
        return new ArrayList<>(Arrays.asList(MenuType.values()));
    }

    /**
     * closePasswordOpen is in both this array and SPECIAL_TURN_OFF_MENU_ARRAY.
     */
    public static final MenuType[] STATIC_HOME_MENU_ARRAY = {
            propertyMsg,
            roomMember,
            calltransfer,
            callLog,
            openDoorLog,
            callManager,
            desktopShortcut,
            closePasswordOpen
    };
    public static final MenuType[] SPECIAL_TURN_OFF_MENU_ARRAY = {closePasswordOpen};
    public static final MenuType[] HOME_OWNER_MENU_ARRAY = {
            AppUpdateFace,
            AppMonitor,
            elevatorControl,
            tempPassword
    };
    /**
     * Empty, so getServiceStaticMenuTypes always returns an empty list.
     */
    public static final MenuType[] STATIC_SERVICE_MENU_ARRAY = {};
    public static final MenuType[] SERVICES_OWNER_MENU_ARRAY = {
            propertyPay,
            telephone,
            feedback,
            CQNanAn,
            news,
            lubanyangche,
            benlai,
            millinkSmartHome,
            DJPropertyPay,
            JDPropertyPay,
            JDRepair,
            KeytopPark,
            qieziFresh
    };

    /**
     * Each group getter copies its array into a new ArrayList; changing the list leaves the shared
     * static array untouched.
     */
    public List<MenuType> getHomeStaticMenuTypes() {
        return new ArrayList<>(Arrays.asList(STATIC_HOME_MENU_ARRAY));
    }

    public List<MenuType> getHomeNotStaticMenuTypes() {
        return new ArrayList<>(Arrays.asList(HOME_OWNER_MENU_ARRAY));
    }

    public List<MenuType> getServiceStaticMenuTypes() {
        return new ArrayList<>(Arrays.asList(STATIC_SERVICE_MENU_ARRAY));
    }

    public List<MenuType> getServiceNotStaticMenuTypes() {
        return new ArrayList<>(Arrays.asList(SERVICES_OWNER_MENU_ARRAY));
    }

    public List<MenuType> getTurnOffMenuTypes() {
        return new ArrayList<>(Arrays.asList(SPECIAL_TURN_OFF_MENU_ARRAY));
    }

    public void jump(Context context) {
        switch (this) {
            default:
        }
    }

    /**
     * Constants with no case here, such as faceRecognition or defaultM, all get the ajb_alarm
     * icon.
     */
    public int menuIconDrawableRes() {
        switch (this) {
            case roomMember:
                return R.drawable.member_manager;
            case calltransfer:
                return R.drawable.call_turn;
            case callLog:
                return R.drawable.call_record_top;
            case openDoorLog:
                return R.drawable.call_opendoor_top;
            case callManager:
                return R.drawable.call_manager;
            case desktopShortcut:
                return R.drawable.desktop_shortcut;
            case propertyMsg:
                return R.drawable.communitynotification;

            case tempPassword:
                return R.drawable.temp_pwd_opendoor;
            case AppUpdateFace:
                return R.drawable.face_enter;
            case elevatorControl:
                return R.drawable.elevator_contorl;
            case closePasswordOpen:
                return R.drawable.opendoor_psw;
            case AppMonitor:
                return R.drawable.open_monitor;

            // The three payment constants share one icon, as do JDRepair and feedback below.
            case propertyPay:
            case DJPropertyPay:
            case JDPropertyPay:
                return R.drawable.life_propertypay;
            case JDRepair:
            case feedback:
                return R.drawable.life_feedback;
            case telephone:
                return R.drawable.life_telephone;
            case CQNanAn:
                return R.drawable.life_cqnanan;
            case news:
                return R.drawable.life_new;
            case lubanyangche:
                return R.drawable.life_luban;
            case benlai:
                return R.drawable.life_benlai;
            case millinkSmartHome:
                return R.drawable.life_milinke;
            case qieziFresh:
                return R.drawable.qiezi_sir;
            case KeytopPark:
                return R.drawable.life_keytop;

            default:
                return R.drawable.ajb_alarm;
        }
    }

    /**
     * Uses the same case groupings as menuIconDrawableRes, so shared icons go with shared names.
     * Constants without a case get ajb_6.
     */
    public int menuNameStringRes() {
        switch (this) {
            case roomMember:
                return R.string.live_member;
            case calltransfer:
                return R.string.call_transfer;
            case callLog:
                return R.string.call_record;
            case callManager:
                return R.string.call_manager;
            case openDoorLog:
                return R.string.call_opendoor_record;
            case desktopShortcut:
                return R.string.desktop_launch;
            case propertyMsg:
                return R.string.community_notification;

            case tempPassword:
                return R.string.temp_psw;
            case AppUpdateFace:
                return R.string.get_face;
            case elevatorControl:
                return R.string.elevator_fun;
            case closePasswordOpen:
                return R.string.open_door_psw;
            case AppMonitor:
                return R.string.door_video;

            case propertyPay:
            case DJPropertyPay:
            case JDPropertyPay:
                return R.string.property_fee;
            case JDRepair:
            case feedback:
                return R.string.feedback;
            case telephone:
                return R.string.service_telephone;
            case CQNanAn:
                return R.string.life_cqnanan;
            case news:
                return R.string.life_news;
            case lubanyangche:
                return R.string.luban_car;
            case benlai:
                return R.string.benlai_life;
            case millinkSmartHome:
                return R.string.life_milinke;
            case qieziFresh:
                return R.string.cheeseman;
            case KeytopPark:
                return R.string.keytop_park;

            default:
                return R.string.ajb_6;
        }
    }
}
