/*
 * Drives the anchor page against the TestBackend rule, which serves the seed data to every test.
 * Each test enters through openAnchor, which builds the hub, taps one of the grid's three anchors
 * and builds AnchorActivity from the intent the hub started. The helpers next, text and app are
 * also used by the other activity tests in this package. A failing request is produced by pointing
 * the backend.url property at an address where nothing answers. The property is set back to the
 * rule's URL before any request that must succeed.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnchorActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** Taps the anchor at index in the hub's grid (AnchorFragment) and opens its page. */
    static AnchorActivity openAnchor(int index) {
        // setup() takes the hub through create, start and resume. waitUntil then pumps the main
        // looper, so answers delivered on okhttp's threads can reach the grid.
        DPlayerActivity hub = Robolectric.buildActivity(DPlayerActivity.class).setup().get();
        GridView grid = hub.findViewById(R.id.gridview);
        // Waiting for exactly three anchors keeps the tap from landing on a grid that is only
        // partly filled.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, index, 0);
        // getNextStartedActivity returns the intent the tap recorded and removes it from the
        // queue, so the page is built from exactly what the hub sent.
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView list = anchor.findViewById(R.id.anchor_viewpager);
        // The adapter counts one leading row before the sounds (the tests compare against 1 + n),
        // so a count above one means sounds have arrived.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return anchor;
    }

    /** Scrolls the list to its end and lets the scroll stop there. */
    public static void scrollToEnd(AbsListView list) {
        // The wait makes the last row visible before idle is reported by hand, because the stop of
        // a scroll on the last row is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static Intent next(Activity activity) {
        // peek leaves the intent queued so the wait can poll for it. get then consumes it, so a
        // second call waits for a new start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /**
     * The button's tag holds the follow state: 0 before following and 1 after, as the clicks below
     * toggle it. The tag is set once the follow-state answer for the logged-in user arrives, so
     * the wait makes sure that answer was handled.
     */
    private static Button followButton(int tag) {
        Button button = openAnchor(0).findViewById(R.id.commitbtn);
        waitUntil(() -> Integer.valueOf(tag).equals(button.getTag()));
        return button;
    }

    @Test
    public void anchorPageShowsItsNameAndPagedSounds() {
        AnchorActivity anchor = openAnchor(0);
        assertEquals("晓雨", text(anchor, R.id.anchor));
        ListView list = anchor.findViewById(R.id.anchor_viewpager);
        // One leading row plus a first page of five sounds.
        assertEquals(1 + 5, list.getAdapter().getCount());
        // With backend.url pointing where nothing answers, the page request from the scroll fails.
        // isyibozhong must then go back to false, or the retry below would never be sent.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        scrollToEnd(list);
        waitUntil(() -> !anchor.isyibozhong);
        System.setProperty("backend.url", server.backend.url());
        scrollToEnd(list);
        // The retry after the failure adds the last two sounds: 1 + 5 + 2 = 8 rows.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 7);
    }

    @Test
    public void followStateIsKeptPerUserAndTheAnchorIsShared() {
        AnchorActivity anchor = openAnchor(0);
        // With no login, the follow button opens LoginActivity instead of following.
        anchor.findViewById(R.id.commitbtn).performClick();
        assertEquals(LoginActivity.class.getName(), next(anchor).getComponent().getClassName());

        TestBackend.logIn("100000", "南阳老王");
        Button follow = followButton(0);
        follow.performClick();
        waitUntil(() -> Integer.valueOf(1).equals(follow.getTag()));
        assertEquals("已关注", follow.getText().toString());
        // User 100001 still sees tag 0 while 100000 follows, and 100000 sees tag 1 again after
        // logging back in, so the state is kept per user.
        TestBackend.logIn("100001", "宛城小陈");
        followButton(0);
        TestBackend.logIn("100000", "南阳老王");
        Button again = followButton(1);
        again.performClick();
        waitUntil(() -> Integer.valueOf(0).equals(again.getTag()));
        // Unfollowing leaves the backend's follows table empty.
        assertTrue(server.backend.store().rows("follows").isEmpty());

        anchor.findViewById(R.id.fenxiang).performClick();
        // The share button starts a chooser. The intent that carries the text is its EXTRA_INTENT,
        // and that text must contain the anchor's link.
        Intent share = next(anchor).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/anchor/201"));

        // Before the follow state is answered (here its request fails), the button follows.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // This page is built from an item extra that holds only the id, with no anchor object
        // behind it.
        Intent item = new Intent(app(), AnchorActivity.class).putExtra("item", "{\"id\":\"201\"}");
        Button unanswered = Robolectric.buildActivity(AnchorActivity.class, item).setup().get().findViewById(R.id.commitbtn);
        System.setProperty("backend.url", server.backend.url());
        unanswered.performClick();
        waitUntil(() -> Integer.valueOf(1).equals(unanswered.getTag()));
    }

    @Test
    public void soundPlaysFromMyAppStateAlsoWhenReopenedWithoutExtras() {
        AnchorActivity anchor = openAnchor(0);
        ((ListView) anchor.findViewById(R.id.anchor_viewpager)).performItemClick(null, 1, 0);
        // Position 1 is the first sound after the leading row. Playing it starts the player and a
        // service whose intent carries the stream address.
        DPplayerActivity player = Robolectric.buildActivity(DPplayerActivity.class, next(anchor)).setup().get();
        assertEquals("晓雨夜话 第6期", text(player, R.id.the_title));
        assertEquals("http://audio.example/401.mp3", shadowOf(app()).getNextStartedService().getStringExtra("stream"));

        // The player shortcut starts the player with no extras, so the second player can show the
        // compere only from MyApp's state left by the first play.
        anchor.findViewById(R.id.player).performClick();
        Intent resume = next(anchor);
        assertNull(resume.getExtras());
        DPplayerActivity again = Robolectric.buildActivity(DPplayerActivity.class, resume).setup().get();
        assertEquals("晓雨", text(again, R.id.compere_text));
    }

    @Test
    public void albumOfAnAnchorWithFewerSoundsOpensAndPlaysASound() {
        // The second anchor has only two sounds, so the list shows 1 + 2 rows.
        AnchorActivity anchor = openAnchor(1);
        ListView list = anchor.findViewById(R.id.anchor_viewpager);
        assertEquals(1 + 2, list.getAdapter().getCount());
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // The text_02 tab asks for the anchor's albums. With that request failing, the progress
        // dialog must still be dismissed, so the tab can be tapped again.
        anchor.findViewById(R.id.text_02).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("backend.url", server.backend.url());
        anchor.findViewById(R.id.text_02).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1 + 3);
        // Row 3 is the third album. Its page shows the album's name and episode count, and playing
        // its second sound stores the compere and the stream URL in MyApp.
        list.performItemClick(null, 3, 0);
        DPZJActivity album = Robolectric.buildActivity(DPZJActivity.class, next(anchor)).setup().get();
        assertEquals("豫剧名段", text(album, R.id.zj_name));
        assertEquals("2集", text(album, R.id.zj_total));
        ListView sounds = album.findViewById(R.id.listview);
        waitUntil(() -> sounds.getAdapter().getCount() == 2);
        sounds.performItemClick(null, 1, 0);
        assertEquals(DPplayerActivity.class.getName(), next(album).getComponent().getClassName());
        assertEquals("老周说戏", app().getCompere());
        assertEquals("http://audio.example/409.mp3", app().getUrl());
    }
}
