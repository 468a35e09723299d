/*
 * Opens the local SQLite database "dx_channel" at schema version 1 and creates its single CHANNEL
 * table the first time it is opened; callers reach the database through the getters inherited from
 * SQLiteOpenHelper.
 */
package com.lornelor.dxyshn.dxyshn.channel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 频道数据库
 */
public class SQLHelper extends SQLiteOpenHelper {

    public SQLHelper(Context context) {
        super(context, "dx_channel", null, 1);
    }

    /**
     * CHANNEL_ID is UNIQUE, so storing the same channel id twice fails; _ID is assigned by SQLite.
     * This instance field is set after super(...) returns, which is early enough because
     * SQLiteOpenHelper runs onCreate only when the database is first opened.
     */
    private String CREATE_CHANNEL =
            String.format("CREATE TABLE %s(%s integer PRIMARY KEY AUTOINCREMENT,%s varchar NOT NULL UNIQUE,%s varchar,%s integer,%s integer)",
                    "CHANNEL", "_ID", "CHANNEL_ID", "CHANNEL_NAME", "ORDER_ID", "SELECTED");

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CHANNEL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to migrate.
    }
}
