/*
 * Local storage layer over one SQLite database that holds two histories. The first is viewed news
 * items, stored as JSON strings keyed by item id; the second is search strings with a formatted
 * time. A single shared instance opens the writable database once through DbOpenHelper, and every
 * method runs on that connection. Inserts use replace, so a repeated id or search string
 * overwrites its earlier row.
 */
package com.lornelor.dxyshn.dxyshn.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbManager {
    private static DbManager databaseManager;
    private Context context;
    private SQLiteDatabase db;


    /**
     * Lazy singleton without synchronization; the first caller's context is kept for the life of
     * the instance, and later contexts are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (databaseManager == null) {
            databaseManager = new DbManager(context);
        }
        return databaseManager;
    }

    private DbManager(Context context) {
        this.context = context;
        if (db == null) {
            DbOpenHelper dbHelper = new DbOpenHelper(context);
            db = dbHelper.getWritableDatabase();
        }
    }


    /**
     * 分页获取浏览历史
     */
    public ArrayList<NewsItem> getViewsHis(int page, int itemsPerPage) {
        // Pages are 1-based: page 1 with 10 items per page gives the limit "0,10", and page 3
        // gives "20,10".
        int offset = (page - 1) * itemsPerPage;
        // Sorts by NEWS_VIEW_TIME, a text column of millisecond counts, so newest rows come first
        // as long as all values have the same digit count.
        Cursor cursor = db.query("NEWS_VIEWS_HIS", null, null, null, null, null, "NEWS_VIEW_TIME DESC", offset + "," + itemsPerPage);
        ArrayList<NewsItem> newsItems = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String newsItemStr = cursor.getString(cursor.getColumnIndex("NEWS_ITEM"));
                NewsItem newsItem = GSON.toObject(newsItemStr, NewsItem.class);
                newsItems.add(newsItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        LogUtils.i("DbManager",newsItems.size()+"--fgcyh");
        return newsItems;
    }
    /**
     * 添加浏览历史
     */
    public long insertOrReplaceViewHis(NewsItem newsItem) {
        String newsId = newsItem.getId();
        String newsItemStr = GSON.toJson(newsItem);
        ContentValues values = new ContentValues();
        values.put("NEWS_ID", newsId);
        values.put("NEWS_ITEM", newsItemStr);
        values.put("NEWS_VIEW_TIME", String.valueOf(System.currentTimeMillis()));
        // NEWS_ID is UNIQUE, so replace removes any earlier row for the same id and inserts a new
        // one with a fresh time, moving it to the top of the history.
        return db.replace("NEWS_VIEWS_HIS", null, values);
    }

    public void deleteFromViewsHis(NewsItem newsItem) {
        db.execSQL("DELETE FROM NEWS_VIEWS_HIS WHERE NEWS_ID = ?",
                new String[]{newsItem.getId()});
    }

    public void deleteFromViewList(ArrayList<NewsItem> newsItemList) {
        // All deletes share one transaction: if any throws, setTransactionSuccessful is skipped
        // and endTransaction rolls every delete back.
        db.beginTransaction();
        try {
            for (NewsItem newsItem : newsItemList)
                db.delete("NEWS_VIEWS_HIS", "NEWS_ID = ?",
                        new String[]{newsItem.getId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAllViewHis() {
        db.delete("NEWS_VIEWS_HIS", null, null);
    }

    public int getViewsHisNum() {
        String sql = "select count(*) from NEWS_VIEWS_HIS";
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) yields one row even for an empty table, where it gives 0.
        cursor.moveToNext();
        int num = cursor.getInt(0);
        cursor.close();
        return num;
    }

    public List<SearchHis> getSearchHistory() {
        // Newest first by SEARCH_TIME, whose yyyy-MM-dd HH:mm:ss text sorts in time order.
        Cursor cursor = db.rawQuery("SELECT * FROM SEARCH_HIS ORDER BY SEARCH_TIME DESC", null);
        List<SearchHis> searchHisList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                SearchHis searchHis = new SearchHis();
                searchHis.setSearchItem(cursor.getString(cursor.getColumnIndex("SEARCH_STR")));
                searchHis.setSearchTime(cursor.getString(cursor.getColumnIndex("SEARCH_TIME")));
                searchHisList.add(searchHis);
            }
        } catch (Exception e) {
        }
        cursor.close();
        return searchHisList;
    }

    public long insertOrReplaceSearchHis(String searchStr) {
        ContentValues values = new ContentValues();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String searchTime = formatter.format(new Date(System.currentTimeMillis()));
        LogUtils.i("insertOrReplacSearchHis", searchTime);
        values.put("SEARCH_STR", searchStr);
        values.put("SEARCH_TIME", searchTime);
        // SEARCH_STR is UNIQUE, so repeating a search replaces its row and refreshes its time
        // instead of adding a duplicate.
        return db.replace("SEARCH_HIS", null, values);
    }

    public void deleteAllSearchHis() {
        db.execSQL("DELETE FROM SEARCH_HIS");
    }

}
