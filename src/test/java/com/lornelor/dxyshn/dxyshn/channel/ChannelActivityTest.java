package com.lornelor.dxyshn.dxyshn.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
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

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    private static ListView openChannels(Intent intent) {
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        ListView list = channels.findViewById(R.id.channel_list);
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.channel_name)).getText().toString();
    }

    @Test
    public void reorderedAndHiddenChannelsAreKeptForNextTime() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getCurFrag().getView().findViewById(R.id.jia_baoliao).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ListView list = openChannels(intent);
        assertEquals("要闻", name(list, 0));

        list.getAdapter().getView(1, null, list).findViewById(R.id.channel_up).performClick();
        CheckBox show = list.getAdapter().getView(4, null, list).findViewById(R.id.channel_show);
        show.performClick();

        ListView again = openChannels(intent);
        assertEquals("本地", name(again, 0));
        assertEquals("要闻", name(again, 1));
        assertFalse(((CheckBox) again.getAdapter().getView(4, null, again).findViewById(R.id.channel_show)).isChecked());
    }
}
