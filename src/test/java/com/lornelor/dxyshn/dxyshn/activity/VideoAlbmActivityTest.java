/*
 * Robolectric tests for the video album screen, which open() starts with a JSON "context" extra
 * carrying the album id and name. The first test pages through the album's lives and taps one. It
 * checks that an interaction row is already stored when the player intent is read, then follows
 * that intent into a portrait player. The second forces the first page to fail by pointing the
 * backend URL property at a closed port, restores it, and retries through the error layout's
 * button.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.TestBackend.waitUntil;
import static com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest.next;
import static com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbmActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    private static VideoAlbmActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAlbmActivity.class)
                .putExtra("context", "{\"id\":\"501\",\"name\":\"南阳两会\"}");
        return Robolectric.buildActivity(VideoAlbmActivity.class, intent).setup().get();
    }

    @Test
    public void pagedLivesOpenThePlayerAfterTheInteractionIsCounted() {
        VideoAlbmActivity album = open();
        assertEquals("南阳两会", text(album, R.id.main_title));
        ListView list = album.findViewById(R.id.listview);
        // The first page holds five lives; scrolling to the end loads the next page, which adds a
        // sixth.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        AnchorActivityTest.scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 6);

        list.performItemClick(null, 0, 0);
        Intent play = next(album);
        // The interaction is stored by the time the tap's intent is read, so it is counted before
        // the player opens.
        assertEquals("8801", server.backend.store().rows("interactions").get(0).get("id").getAsString());
        PortraitPlayerActivity player = Robolectric.buildActivity(PortraitPlayerActivity.class, play).setup().get();
        // The player's title comes from the intent built for the tapped row.
        assertEquals("南阳两会 第6场", text(player, R.id.main_title));
    }

    @Test
    public void failedFirstPageShowsTheErrorLayoutAndItsButtonRetries() {
        // Nothing listens on port 1 of the loopback address, so the first load fails; the retry
        // below succeeds once the property is restored.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        VideoAlbmActivity album = open();
        View error = album.findViewById(R.id.error_layout);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        System.setProperty("backend.url", server.backend.url());
        album.findViewById(R.id.freshbtn).performClick();
        // The error layout hides again once the retry has loaded the five-row first page.
        waitUntil(() -> error.getVisibility() == View.GONE);
        assertEquals(5, ((ListView) album.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
