/*
 * Robolectric tests of channel management, reached from the news tab's add button, whose started
 * intent opens ChannelActivity. Each channel row has an up button and a show checkbox. The first
 * test moves a channel up and hides another, then reopens the screen with the same intent to check
 * both changes were kept. The second makes similar edits and hands a cancelled result back to the
 * home screen. It then checks that the news tab's bar shows the new order without the hidden
 * channel, that a moved tab loads its own news, and that a freshly built home shows the same bar.
 */
package com.lornelor.dxyshn.dxyshn.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    private static ListView openChannels(Intent intent) {
        // A new activity is built on every call, so the list reflects only what was saved, not an
        // earlier screen's memory.
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        ListView list = channels.findViewById(R.id.channel_list);
        // The channel list fills asynchronously; five is the full channel count, hidden ones
        // included.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    private static String name(ListView list, int i) {
        // Rows come from the adapter with a null convertView, so the list never needs layout to be
        // read.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.channel_name)).getText().toString();
    }

    @Test
    public void reorderedAndHiddenChannelsAreKeptForNextTime() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getCurFrag().getView().findViewById(R.id.jia_baoliao).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ListView list = openChannels(intent);
        assertEquals("要闻", name(list, 0));

        // Up on row 1 swaps it with row 0, as the reopened list shows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.channel_up).performClick();
        CheckBox show = list.getAdapter().getView(4, null, list).findViewById(R.id.channel_show);
        // Clicking the checked box unchecks it, hiding the fifth channel.
        show.performClick();

        ListView again = openChannels(intent);
        assertEquals("本地", name(again, 0));
        assertEquals("要闻", name(again, 1));
        assertFalse(((CheckBox) again.getAdapter().getView(4, null, again).findViewById(R.id.channel_show)).isChecked());
    }

    /** The news tab's channel bar once it shows the names. */
    private static LinearLayout bar(HomeActivity home, String... names) {
        LinearLayout bar = home.getCurFrag().getView().findViewById(R.id.lin_01);
        // Polls until the bar's labels equal the names exactly and in order, so it also waits out
        // an asynchronous redraw.
        TestBackend.waitUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < bar.getChildCount(); i++) {
                shown.add(((TextView) bar.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
            return shown.equals(Arrays.asList(names));
        });
        return bar;
    }

    @Test
    public void newsTabShowsTheSavedOrderWithoutHiddenChannels() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        bar(home, "要闻", "本地", "政务号", "视频", "直播");
        home.getCurFrag().getView().findViewById(R.id.jia_baoliao).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ListView list = openChannels(intent);
        // Up on row 3 then up on row 2 moves the fourth channel to second place: the channels go
        // from 1 2 3 4 5 to 1 2 4 3 5 and then to 1 4 2 3 5.
        list.getAdapter().getView(3, null, list).findViewById(R.id.channel_up).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.channel_up).performClick();
        // Hiding the fifth channel leaves four tabs, matching the bar expected below.
        list.getAdapter().getView(4, null, list).findViewById(R.id.channel_show).performClick();

        // A cancelled result is enough for the home screen to redraw its bar with the saved order.
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // Child 1 is now the video channel; tapping it must load that channel's items, checked by
        // one of its headlines.
        bar(home, "要闻", "视频", "本地", "政务号").getChildAt(1).findViewById(R.id.text).performClick();
        View root = home.getWindow().getDecorView();
        TestBackend.waitUntil(() -> TestBackend.shownTexts(root).contains("航拍南阳：白河两岸夜景如画"));
        // A new HomeActivity reads the same saved order, so the order is stored, not only held by
        // the first home screen.
        bar(Robolectric.buildActivity(HomeActivity.class).setup().get(), "要闻", "视频", "本地", "政务号");
    }
}
