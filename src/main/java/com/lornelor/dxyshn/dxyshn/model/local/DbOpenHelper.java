/*
 * Creates and versions the SQLite file behind the history store. It holds two tables, viewed news
 * and searches, and each has an autoincrement _ID and a UNIQUE key column. The upgrade path
 * rebuilds a table by renaming it, recreating it, copying its rows across and dropping the old
 * copy.
 */
package com.lornelor.dxyshn.dxyshn.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作
 */
public class DbOpenHelper extends SQLiteOpenHelper{
    public DbOpenHelper(Context context) {
        // Database version 1; raising this number makes onUpgrade run, with the stored version
        // passed as oldVersion.
        super(context, "dx_ysny", null, 1);
    }

    private String CREATE_VIEW_HIS =
            String.format("CREATE TABLE %s(%s integer PRIMARY KEY AUTOINCREMENT,%s varchar NOT NULL UNIQUE,%s BLOB,%s varchar)",
                    "NEWS_VIEWS_HIS","_ID","NEWS_ID","NEWS_ITEM","NEWS_VIEW_TIME");

    private String ALTER_2_TEMP_NEWS_VIEW_HIS = "alter table NEWS_VIEWS_HIS rename to TEMP_NEWS_VIEWS_HIS";

    /**
     * select * copies by column position, so the new table must keep the old column count and
     * order.
     */
    private String COPY_OLD_NEWS_VIEW_HIS = "insert into NEWS_VIEWS_HIS select * from TEMP_NEWS_VIEWS_HIS";

    private String DROP_TEMP_NEWS_VIEW_HIS = "drop table TEMP_NEWS_VIEWS_HIS";

    private String CREATE_SEARCHHIS =
            String.format("CREATE TABLE %s(%s integer PRIMARY KEY AUTOINCREMENT,%s varchar NOT NULL UNIQUE,%s varchar)",
                    "SEARCH_HIS","_ID","SEARCH_STR","SEARCH_TIME");

    private String ALTER_2_TEMP_SEARCHHIS = "alter table SEARCH_HIS rename to TEMP_SEARCH_HIS";

    private String COPY_OLD_SEARCHHIS_DATA = "insert into SEARCH_HIS select * from TEMP_SEARCH_HIS";

    private String DROP_TEMP_SEARCHHIS = "drop table TEMP_SEARCH_HIS";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW_HIS);
        db.execSQL(CREATE_SEARCHHIS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old versions 1 through 5 need no change; only other versions take the rename, recreate,
        // copy and drop sequence, news table first, then searches.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                db.execSQL(ALTER_2_TEMP_NEWS_VIEW_HIS);
                db.execSQL(CREATE_VIEW_HIS);
                db.execSQL(COPY_OLD_NEWS_VIEW_HIS);
                db.execSQL(DROP_TEMP_NEWS_VIEW_HIS);
                db.execSQL(ALTER_2_TEMP_SEARCHHIS);
                db.execSQL(CREATE_SEARCHHIS);
                db.execSQL(COPY_OLD_SEARCHHIS_DATA);
                db.execSQL(DROP_TEMP_SEARCHHIS);
                break;
        }
    }
}
