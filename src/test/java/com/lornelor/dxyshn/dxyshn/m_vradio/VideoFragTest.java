/*
 * Tests the video side of the listening tab and the on-demand TV screen, under Robolectric with
 * the rule's backend. The first test goes from the home screen to a live channel, builds
 * ZhiBoActivity from the started intent and checks its same-channel list, description, chat page,
 * avatars and sending before and after TestBackend.logIn. The second builds DianBoTvActivity with
 * no intent and checks its day strip and the highlight after a tap.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.DianBoTvActivity;
import com.lornelor.dxyshn.dxyshn.activity.ZhiBoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoFragTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void tvLiveOpensWithItsChannelAndChat() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lin_03).performClick();
        // The video tab's switch exists only after the listening tab has laid out its view.
        TestBackend.waitUntil(() -> home.findViewById(R.id.videotext) != null);
        home.findViewById(R.id.videotext).performClick();
        ViewPager pager = home.findViewById(R.id.vradio_viewpager);
        // The live channel list is on the pager's second page, index 1.
        ListView lives = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.listview);
        TestBackend.waitUntil(() -> lives.getAdapter() != null);
        // Empties the queue of started activities so the next one read is the live screen this
        // click opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before
        }
        lives.performItemClick(null, 0, 0);
        ZhiBoActivity live = Robolectric.buildActivity(ZhiBoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView sameChannel = live.findViewById(R.id.liuyan_listview);
        TestBackend.waitUntil(() -> sameChannel.getAdapter() != null && sameChannel.getAdapter().getCount() == 2);
        assertEquals("全省重要新闻直播", ((TextView) live.findViewById(R.id.video_desc)).getText().toString());

        // Tapping this tab moves the pager to its second page, which holds the chat.
        live.findViewById(R.id.tv_zhengzhou).performClick();
        assertEquals(1, live.<ViewPager>findViewById(R.id.pager).getCurrentItem());
        ListView chat = live.findViewById(R.id.hudong_listview);
        TestBackend.waitUntil(() -> chat.getAdapter().getCount() == 3);
        // Builds row 0 fresh, with no view to reuse.
        View avatar = chat.getAdapter().getView(0, null, chat);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(avatar.findViewById(R.id.image_icon), "http://img.user.example/avatar/a1.png"));
        // Passes row 0's view back as the reused view for row 1, so the check shows a row without
        // an avatar does not keep the previous row's picture.
        View noAvatar = chat.getAdapter().getView(1, avatar, chat);
        assertFalse(TestBackend.showsPicture(noAvatar.findViewById(R.id.image_icon), "http://img.user.example/avatar/a1.png"));
        EditText edit = live.findViewById(R.id.edit_text);
        edit.setText("好节目");
        // Sending while logged out only shows a toast.
        live.findViewById(R.id.sendtext).performClick();
        assertEquals("请先进行登录", ShadowToast.getTextOfLatestToast());
        TestBackend.logIn("100000", "南阳老王");
        live.findViewById(R.id.sendtext).performClick();
        // After logging in, the same text is sent again; the chat gains a fourth message and the
        // input is cleared.
        TestBackend.waitUntil(() -> chat.getAdapter().getCount() == 4 && edit.getText().length() == 0);
    }

    @Test
    public void onDemandTvShowsThirtyDaysAndMovesTheHighlight() {
        LinearLayout days = Robolectric.buildActivity(DianBoTvActivity.class).setup().get().findViewById(R.id.weeks_wrap);
        // The strip holds thirty days, the first labelled "今天".
        assertEquals(30, days.getChildCount());
        TextView today = days.getChildAt(0).findViewById(R.id.week_name);
        TextView third = days.getChildAt(2).findViewById(R.id.week_name);
        assertEquals("今天", today.getText().toString());
        third.performClick();
        // The tapped day turns red and the previously selected first day turns grey.
        assertEquals(Color.parseColor("#CC0000"), third.getCurrentTextColor());
        assertEquals(Color.parseColor("#a2a2a2"), today.getCurrentTextColor());
    }
}
