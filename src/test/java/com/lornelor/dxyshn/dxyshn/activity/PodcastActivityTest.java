/*
 * Robolectric tests for the podcast screen's hot/new tabs and for the follow icon in fans-list
 * rows, run with the TestBackend rule. The follow test reads its results back from that rule's
 * store. The tab test switches pages two ways, by tapping the new tab and by setting the pager
 * directly, and checks that only the selected label takes the light color. The follow test taps a
 * row's icon and waits for the asynchronous follow to land. It then checks that later taps, on the
 * same row or on a freshly built one, never store a second follows row.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.adapter.FsListviewAdapeter;
import com.lornelor.dxyshn.dxyshn.model.GzBean.ResultBean.ListBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PodcastActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void tabsAndSwipesSwitchBetweenHotAndNew() {
        // setup() runs create, start and resume, so the pager adapter and the tab click listeners
        // exist before anything is tapped.
        PodcastActivity podcast = Robolectric.buildActivity(PodcastActivity.class).setup().get();
        ViewPager pager = podcast.findViewById(R.id.podcost_viewpager);
        TextView hot = podcast.findViewById(R.id.hot_textview);
        TextView fresh = podcast.findViewById(R.id.new_textview);
        podcast.findViewById(R.id.podcost_new).performClick();
        // Tapping the new tab moves the pager to page 1; the later setCurrentItem(0) shows that
        // page 0 is the hot page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.rgb(255, 244, 230), fresh.getCurrentTextColor());
        // Changing the page without a tap checks that the label colors follow the pager's own page
        // change, not only the tab click handler.
        pager.setCurrentItem(0);
        assertEquals(Color.rgb(255, 244, 230), hot.getCurrentTextColor());
        assertEquals(Color.rgb(151, 151, 151), fresh.getCurrentTextColor());
    }

    /** The follow icon of a fresh FsListviewAdapeter row of a user not yet shown as followed. */
    private static ImageView followIcon(ListView parent, List<ListBean> users) {
        // getView with a null convertView inflates a new row, so each call gives an icon drawn
        // from the ListBean's state at that moment.
        return new FsListviewAdapeter(users).getView(0, null, parent).findViewById(R.id.imageview_02);
    }

    private static List<ListBean> users() {
        // The single user starts without the mutual flag, so row 0 first shows the follow
        // drawable.
        return GSON.toList("[{\"id\":\"100001\",\"nickname\":\"宛城小陈\"}]", new TypeToken<List<ListBean>>() { }.getType());
    }

    @Test
    public void fansListFollowIconFollowsOnceForTheLoggedInUser() {
        // The follow is sent on behalf of this logged-in user, which is why the stored follows row
        // carries uid 100000.
        TestBackend.logIn("100000", "南阳老王");
        // getView only needs a parent; a ListView on a bare, set-up Activity is enough.
        ListView parent = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        List<ListBean> users = users();
        ImageView icon = followIcon(parent, users);
        assertEquals(R.drawable.gz, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // The follow completes asynchronously: the bean's mutual flag flips when the response
        // arrives, and only after that is the icon's drawable swapped.
        waitUntil(() -> users.get(0).isMutualConcern());
        assertEquals(R.drawable.hg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("100000", server.backend.store().rows("follows").get(0).get("uid").getAsString());
        // The row is now marked followed, so this tap only shows a toast; the final count of one
        // row shows it sends no second follow.
        icon.performClick();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());

        // A row over a freshly parsed, unmutated bean does ask again, and the backend answers that
        // the user is already followed.
        followIcon(parent, users()).performClick();
        waitUntil(() -> "您已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.backend.store().rows("follows").size());
    }
}
