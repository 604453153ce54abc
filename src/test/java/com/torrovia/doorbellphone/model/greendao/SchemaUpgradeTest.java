/*
 * Builds a database file by hand at schema version 20, holding only the doors table and one door
 * row, then lets the app open it. APP.init must run only after the old file is closed with its
 * version set, so the app's open sees version 20 and upgrades it to 21. The test then needs the
 * cells table to work and the old door row to still be readable through the DAO session.
 */
package com.torrovia.doorbellphone.model.greendao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.residence.ResidenceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's database: an install at schema 20 is upgraded to 21 (cells table recreated) and keeps its doors. */
@RunWith(RobolectricTestRunner.class)
public class SchemaUpgradeTest {

    @Test
    public void version20DatabaseUpgradesTo21AndKeepsDoors() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must match the one the app opens; otherwise the app would create a fresh
        // database and no upgrade would run.
        SQLiteDatabase old = context.openOrCreateDatabase("doorbell.db", Context.MODE_PRIVATE, null);
        DoorsDao.createTable(new org.greenrobot.greendao.database.StandardDatabase(old), false);
        // INDEX is quoted because it is an SQL keyword used here as a column name.
        old.execSQL("INSERT INTO DOORS (BUILD_ID, \"INDEX\", NAME, DOOR_ID, NUM, COMMUNITY_ID, CELL_NUM, DOOR_TYPE) "
                + "VALUES ('0', 2, 'North gate', 'door-2', '0001', 'community-1', '0101', 0)");
        // Marks the file as schema 20 so that the app's open triggers the upgrade.
        old.setVersion(20);
        old.close();

        APP.init(context);
        DaoSession session = APP.getDaoSession();

        // the upgrade to 21 created the cells table; the doors survived
        session.getCellBeanDao().insert(new ResidenceInfo(null, "area-1", "East", "community-1", "Garden Court",
                "build-1", "Building 1", "01", "cell-1", "Unit 101", "0101", 1, "0"));
        assertEquals(1, session.getCellBeanDao().queryBuilder()
                .where(CellBeanDao.Properties.CommunityId.eq("community-1")).list().size());
        DoorInfo door = session.getDoorsDao().queryBuilder().where(DoorsDao.Properties.DoorId.eq("door-2")).unique();
        assertEquals("North gate", door.getName());
    }
}
