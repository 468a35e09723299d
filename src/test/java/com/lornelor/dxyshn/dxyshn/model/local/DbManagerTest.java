/*
 * Robolectric tests of DbManager's view history and search history, each run against a manager
 * built anew. The setup clears the static instance by reflection, so getInstance creates a new one
 * instead of handing back the one an earlier test filled. The view-history test checks
 * newest-first order, pages of ten, replacement of a repeated id, and deletion. The search-history
 * test checks that a repeated keyword is stored once and that clearing empties the list. The last
 * test swaps in a database whose cursor factory records every cursor, then checks that the three
 * reads close their cursors.
 */
package com.lornelor.dxyshn.dxyshn.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    private DbManager db;

    @Before
    public void freshDatabase() throws Exception {
        // Without clearing this static field, getInstance would return the manager from a previous
        // test, and the counts below would include its rows.
        Field instance = DbManager.class.getDeclaredField("databaseManager");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static NewsItem item(String id) {
        NewsItem item = new NewsItem();
        item.setId(id);
        item.setTitle("title " + id);
        return item;
    }

    @Test
    public void viewHistoryIsNewestFirstPagedAndHasNoRepeats() throws Exception {
        for (int i = 1; i <= 12; i++) {
            db.insertOrReplaceViewHis(item("a" + i));
            // Spaces the inserts so that no two of them share a millisecond reading.
            Thread.sleep(2);
        }
        // Re-inserting a1 replaces its row and moves it to the front. The count stays 12. Page 1
        // is a1, a12 … a4; page 2 is a3, a2.
        db.insertOrReplaceViewHis(item("a1"));
        assertEquals(12, db.getViewsHisNum());
        List<NewsItem> first = db.getViewsHis(1, 10);
        assertEquals(10, first.size());
        assertEquals("a1", first.get(0).getId());
        assertEquals("title a12", first.get(1).getTitle());
        List<NewsItem> second = db.getViewsHis(2, 10);
        assertEquals(2, second.size());
        assertEquals("a2", second.get(1).getId());

        db.deleteFromViewsHis(item("a1"));
        assertEquals(11, db.getViewsHisNum());
        db.deleteAllViewHis();
        assertEquals(0, db.getViewsHis(1, 10).size());
    }

    @Test
    public void searchHistoryKeepsEachKeywordOnceAndClears() {
        db.insertOrReplaceSearchHis("天气");
        db.insertOrReplaceSearchHis("路况");
        db.insertOrReplaceSearchHis("天气");
        List<SearchHis> his = db.getSearchHistory();
        assertEquals(2, his.size());
        db.deleteAllSearchHis();
        assertEquals(0, db.getSearchHistory().size());
    }

    @Test
    public void historyReadsCloseTheirCursors() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        Field field = DbManager.class.getDeclaredField("db");
        field.setAccessible(true);
        // Opens the same database file again, with a factory that keeps every cursor it creates,
        // and puts it in place of the manager's private handle.
        field.set(db, SQLiteDatabase.openOrCreateDatabase(((SQLiteDatabase) field.get(db)).getPath(),
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }));
        db.insertOrReplaceViewHis(item("a1"));
        db.insertOrReplaceSearchHis("天气");
        assertEquals(1, db.getViewsHis(1, 10).size());
        assertEquals(1, db.getViewsHisNum());
        assertEquals(1, db.getSearchHistory().size());
        // Three cursors means one per read; the two inserts open none.
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
