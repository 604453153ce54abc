/*
 * Pins the database at schema version 21 and builds all tables on first creation, leaving upgrades
 * to subclasses.
 */
package com.torrovia.doorbellphone.model.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class BaseOpenHelper extends DatabaseOpenHelper {
    public BaseOpenHelper(Context context, String name) {
        // Raise this with every new migration case, or onUpgrade never reaches that case.
        super(context, name, 21);
    }

    public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 21);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version 21");
        DaoMaster.createAllTables(db, false);
    }
}
