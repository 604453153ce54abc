/*
 * Migrates an existing database step by step to the current schema version. onUpgrade walks each
 * version after the stored one up to the target and runs that version's case. A case either drops
 * and recreates whole tables, which discards their rows, or adds a column to COMMUNITY_CONFIG
 * through addColumn.
 */
package com.torrovia.doorbellphone.model.greendao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class UpgradingOpenHelper extends BaseOpenHelper {
    public UpgradingOpenHelper(Context context, String name) {
        super(context, name);
    }

    public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Appends a column definition to the table. An SQLException, such as one for a column that
     * already exists, is printed and skipped so the remaining steps still run.
     */
    private void addColumn(Database db, String tableName, String columnName) {
        try {
            db.execSQL("alter table " + tableName + " add "+columnName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Example: with stored version 15 and target 21, cases 16 to 21 run in order. Versions
        // with no case, such as 11 or anything below it, do nothing, and when oldVersion is not
        // below newVersion the loop is skipped.
        for(int i=oldVersion+1;i<=newVersion;i++){
            switch (i){
                case 12:
                    // Dropping with true and creating with false rebuilds each table empty, so
                    // rows in these five tables are lost.
                    CommunityConfigDao.dropTable(db,true);
                    CommunityConfigDao.createTable(db,false);
                    PushCheckModelWarningDao.dropTable(db,true);
                    PushCheckModelWarningDao.createTable(db,false);
                    PushCheckModelCallingDao.dropTable(db,true);
                    PushCheckModelCallingDao.createTable(db,false);
                    PushCheckModelUserDao.dropTable(db,true);
                    PushCheckModelUserDao.createTable(db,false);
                    PushCheckModelNoticeDao.dropTable(db, true);
                    PushCheckModelNoticeDao.createTable(db,false);
                    break;
                case 13:
                    // The default of 0 fills the new NOT NULL column for existing rows, which
                    // SQLite requires when adding such a column.
                    addColumn(db,"COMMUNITY_CONFIG","MILLINK_SMART_HOME INTEGER NOT NULL default '0'");
                    break;
                case 14:
                    DoorsDao.dropTable(db,true);
                    DoorsDao.createTable(db,false);
                    break;
                case 15:
                    addColumn(db,"COMMUNITY_CONFIG","QIEZI_FRESH INTEGER NOT NULL default '0'");
                    break;
                case 16:
                    CommunityConfigTabDao.dropTable(db,true);
                    CommunityConfigTabDao.createTable(db,false);
                    break;
                case 17:
                    addColumn(db,"COMMUNITY_CONFIG","NET_EASE_YOU_LIAO INTEGER NOT NULL default '0'");
                    break;
                case 18:
                    addColumn(db,"COMMUNITY_CONFIG","APP_UPDATE_FACE INTEGER NOT NULL default '0'");
                    break;
                case 19:
                    addColumn(db,"COMMUNITY_CONFIG","APP_MONITOR INTEGER NOT NULL default '0'");
                    break;
                case 20:
                    addColumn(db,"COMMUNITY_CONFIG","ELEVATOR_QRCONTROL INTEGER NOT NULL default '0'");
                    break;
                case 21:
                    CellBeanDao.dropTable(db,true);
                    CellBeanDao.createTable(db,false);
                    break;

            }
        }
    }
}
