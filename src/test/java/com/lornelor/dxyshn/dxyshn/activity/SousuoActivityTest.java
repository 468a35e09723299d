/*
 * Robolectric test of the search screen, whose three lists (anchors, sounds and albums) are filled
 * from one backend search. search types a keyword and fires the keyboard's search action. tapMore
 * builds the "more" screen that a list's opener started, waits until its list reaches the expected
 * size, then taps a row. Sound picks are checked through the shared app object returned by app(),
 * which holds the URL and name of what is about to play.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.TestBackend.waitUntil;
import static com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest.app;
import static com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    private static void search(SousuoActivity sousuo, String keyword) {
        EditText field = sousuo.findViewById(R.id.edittext);
        field.setText(keyword);
        // IME_ACTION_SEARCH goes to the field's editor-action listener, the same path the
        // keyboard's search key takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the "more" screen the footer started and taps its row when it holds count rows. */
    private static Activity tapMore(Activity from, Class<? extends Activity> type, int count, int row) {
        // next(from) returns the intent the earlier screen started, so the "more" screen gets the
        // same extras it would on a device.
        Activity more = Robolectric.buildActivity(type, next(from)).setup().get();
        ListView list = more.findViewById(R.id.sszb_listview);
        // The list fills asynchronously; waiting for the exact count keeps the tap from landing
        // before this keyword's rows arrive.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        list.performItemClick(null, row, 0);
        return more;
    }

    @Test
    public void searchFindsAnchorsSoundsAndAlbumsAndTheirMoreScreens() {
        SousuoActivity sousuo = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        // An empty keyword still runs a search: the searching toast shows, and the anchor and
        // album lists both come back empty.
        search(sousuo, "");
        waitUntil(() -> sousuo.listview_03.getAdapter() != null);
        assertEquals(0, sousuo.listview_01.getAdapter().getCount() + sousuo.listview_03.getAdapter().getCount());
        assertEquals("搜索中...", ShadowToast.getTextOfLatestToast());

        search(sousuo, "晓雨");
        // The sound list reaching five entries marks the search as done; the anchor list is read
        // only after that point.
        waitUntil(() -> sousuo.listview_02.getAdapter().getCount() == 1 + 3 + 1);
        assertEquals(1 + 1 + 1, sousuo.listview_01.getAdapter().getCount());
        sousuo.listview_01.performItemClick(null, 1, 0);
        // The anchor row hands its item to the next screen as a JSON string extra, checked here by
        // its name field.
        assertTrue(next(sousuo).getStringExtra("item").contains("\"name\":\"晓雨\""));
        sousuo.listview_02.performItemClick(null, 1, 0);
        assertEquals(DPplayerActivity.class.getName(), next(sousuo).getComponent().getClassName());
        // Tapping a sound both starts the player and sets the app's current URL.
        assertEquals("http://audio.example/401.mp3", app().getUrl());
        sousuo.listview_03.performItemClick(null, 1, 0);
        assertEquals(DPZJActivity.class.getName(), next(sousuo).getComponent().getClassName());

        // The anchors' "more" screen opens from a text view, while sounds and albums use footer
        // views.
        sousuo.textview.performClick();
        Activity anchors = tapMore(sousuo, SSZBActivity.class, 1, 0);
        assertEquals(AnchorActivity.class.getName(), next(anchors).getComponent().getClassName());
        sousuo.viewfoot1.performClick();
        // The sounds screen holds six rows; tapping the last one, at position 5, sets the app's
        // current name to that episode.
        Activity sounds = tapMore(sousuo, SSSYActivity.class, 6, 5);
        assertEquals(DPplayerActivity.class.getName(), next(sounds).getComponent().getClassName());
        assertEquals("晓雨夜话 第1期", app().getThe_name());
        sousuo.viewfoot2.performClick();
        Activity albums = tapMore(sousuo, SSZJActivity.class, 1, 0);
        assertTrue(next(albums).getStringExtra("item").contains("\"id\":\"301\""));
    }
}
