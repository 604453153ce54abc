/*
 * Stores FunctionSwitches objects in COMMUNITY_CONFIG: one Long key followed by 29 int columns,
 * written and read by EntityDao through the field names listed below. The static createTable and
 * dropTable are called by DaoMaster when it builds or removes the whole schema.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.FunctionSwitches;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMUNITY_CONFIG" (entity FunctionSwitches).
 */
public class CommunityConfigDao extends EntityDao<FunctionSwitches> {

    public static final String TABLENAME = "COMMUNITY_CONFIG";

    /**
     * Ordinals run from 0 to 29 with no gaps. Field i is bound to parameter i + 1 and read from
     * column offset + i, so renumbering or reordering entries puts values into the wrong columns
     * of rows already stored.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every column after Id is a primitive int. createTable therefore declares each one
         * INTEGER NOT NULL, and bindValues always binds a value for it because an int is never
         * null.
         */
        public final static Property PropertyMsg = new Property(1, int.class, "propertyMsg", false, "PROPERTY_MSG");
        public final static Property Feedback = new Property(2, int.class, "feedback", false, "FEEDBACK");
        public final static Property AjbCamera = new Property(3, int.class, "ajbCamera", false, "AJB_CAMERA");
        public final static Property AjbGateway = new Property(4, int.class, "ajbGateway", false, "AJB_GATEWAY");
        /**
         * The name string is matched exactly, capitals included, against a declared field of
         * FunctionSwitches. The column name is independent of it and appears only in SQL, so
         * "CQNanAn" and CQNAN_AN may differ in form.
         */
        public final static Property CQNanAn = new Property(5, int.class, "CQNanAn", false, "CQNAN_AN");
        public final static Property Telephone = new Property(6, int.class, "telephone", false, "TELEPHONE");
        public final static Property PropertyPay = new Property(7, int.class, "propertyPay", false, "PROPERTY_PAY");
        public final static Property ShakeOpenDoor = new Property(8, int.class, "shakeOpenDoor", false, "SHAKE_OPEN_DOOR");
        public final static Property ClosePasswordOpen = new Property(9, int.class, "closePasswordOpen", false, "CLOSE_PASSWORD_OPEN");
        public final static Property News = new Property(10, int.class, "news", false, "NEWS");
        public final static Property FaceRecognition = new Property(11, int.class, "faceRecognition", false, "FACE_RECOGNITION");
        public final static Property TempPassword = new Property(12, int.class, "tempPassword", false, "TEMP_PASSWORD");
        public final static Property SoundWaveOpenDoor = new Property(13, int.class, "soundWaveOpenDoor", false, "SOUND_WAVE_OPEN_DOOR");
        public final static Property Lubanyangche = new Property(14, int.class, "lubanyangche", false, "LUBANYANGCHE");
        public final static Property Benlai = new Property(15, int.class, "benlai", false, "BENLAI");
        public final static Property UnableAddUser = new Property(16, int.class, "unableAddUser", false, "UNABLE_ADD_USER");
        public final static Property NFCCard = new Property(17, int.class, "NFCCard", false, "NFCCARD");
        public final static Property ElevatorControl = new Property(18, int.class, "elevatorControl", false, "ELEVATOR_CONTROL");
        public final static Property MillinkSmartHome = new Property(19, int.class, "millinkSmartHome", false, "MILLINK_SMART_HOME");
        public final static Property QieziFresh = new Property(20, int.class, "qieziFresh", false, "QIEZI_FRESH");
        public final static Property NetEaseYouLiao = new Property(21, int.class, "netEaseYouLiao", false, "NET_EASE_YOU_LIAO");
        public final static Property AppUpdateFace = new Property(22, int.class, "appUpdateFace", false, "APP_UPDATE_FACE");
        public final static Property AppMonitor = new Property(23, int.class, "appMonitor", false, "APP_MONITOR");
        /**
         * Column names take effect only when the table is created. With ifNotExists true an
         * existing table keeps its old columns, so a renamed or added column needs the table
         * dropped and created again.
         */
        public final static Property ElevatorQRControl = new Property(24, int.class, "elevatorQRControl", false, "ELEVATOR_QRCONTROL");
        public final static Property Home = new Property(25, int.class, "home", false, "HOME");
        public final static Property Market = new Property(26, int.class, "market", false, "MARKET");
        public final static Property Medical = new Property(27, int.class, "medical", false, "MEDICAL");
        public final static Property SmartHomeShop = new Property(28, int.class, "smartHomeShop", false, "SMART_HOME_SHOP");
        public final static Property TakeOut = new Property(29, int.class, "takeOut", false, "TAKE_OUT");
    }

    /**
     * Passes a null session. EntityDao resolves all 30 field names against FunctionSwitches during
     * construction, so a missing field fails here with a DaoException rather than at the first
     * query.
     */
    public CommunityConfigDao(DaoConfig config) {
        super(config, null, FunctionSwitches.class);
    }

    public CommunityConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, FunctionSwitches.class);
    }

    /**
     * Builds the CREATE TABLE from the Properties above. The first two columns, for example, come
     * out as "_id" INTEGER PRIMARY KEY AUTOINCREMENT,"PROPERTY_MSG" INTEGER NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /**
     * Drops only COMMUNITY_CONFIG; COMMUNITY_CONFIG_TAB is a separate table with its own DAO.
     */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * readEntity asks for this blank FunctionSwitches and then copies each column into its fields.
     */
    @Override
    protected FunctionSwitches newEntity() {
        return new FunctionSwitches();
    }
}
