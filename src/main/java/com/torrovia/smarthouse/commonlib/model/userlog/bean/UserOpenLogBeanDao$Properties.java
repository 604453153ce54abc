package com.torrovia.smarthouse.commonlib.model.userlog.bean;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity UserOpenLogBean.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UserOpenLogBeanDao$Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity and the position in CREATE TABLE. id is the primary key and maps to the "_id"
         * column, not "ID".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mobileType = new Property(1, String.class, "mobileType", false, "MOBILE_TYPE");
        public final static Property mobileSys = new Property(2, String.class, "mobileSys", false, "MOBILE_SYS");
        /**
         * Declared as short.class to match the entity field; INTEGER values outside short range do
         * not fit.
         */
        public final static Property openType = new Property(3, short.class, "openType", false, "OPEN_TYPE");
        public final static Property openInfo = new Property(4, String.class, "openInfo", false, "OPEN_INFO");
        public final static Property lockType = new Property(5, short.class, "lockType", false, "LOCK_TYPE");
        public final static Property openTime = new Property(6, String.class, "openTime", false, "OPEN_TIME");
        public final static Property areaId = new Property(7, String.class, "areaId", false, "AREA_ID");
        public final static Property area = new Property(8, String.class, "area", false, "AREA");
        public final static Property communityId = new Property(9, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property communityName = new Property(10, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property buildId = new Property(11, String.class, "buildId", false, "BUILD_ID");
        public final static Property buildName = new Property(12, String.class, "buildName", false, "BUILD_NAME");
        public final static Property buildNum = new Property(13, String.class, "buildNum", false, "BUILD_NUM");
        public final static Property cellId = new Property(14, String.class, "cellId", false, "CELL_ID");
        public final static Property cellName = new Property(15, String.class, "cellName", false, "CELL_NAME");
        public final static Property cellNum = new Property(16, String.class, "cellNum", false, "CELL_NUM");
        public final static Property indexs = new Property(17, short.class, "indexs", false, "INDEXS");
        public final static Property feedback = new Property(18, short.class, "feedback", false, "FEEDBACK");
        public final static Property feedbackTime = new Property(19, String.class, "feedbackTime", false, "FEEDBACK_TIME");
        public final static Property updated = new Property(20, short.class, "updated", false, "UPDATED");
        /**
         * saveTime is the only long column besides the key.
         */
        public final static Property saveTime = new Property(21, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property doorId = new Property(22, String.class, "doorId", false, "DOOR_ID");
        /**
         * The last ordinal is 23, giving 24 columns in total, matching bind indices 1..24.
         */
        public final static Property imgId = new Property(23, String.class, "imgId", false, "IMG_ID");
    }
