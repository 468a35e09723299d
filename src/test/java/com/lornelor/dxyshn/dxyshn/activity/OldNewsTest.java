/*
 * Robolectric tests for the news screens, run against the rule-managed TestBackend: a channel news
 * fragment, the department lists and their detail activity, the column grid and column page, the
 * traffic news activity, and the paike feed with its publishing screen. Each test hosts a fragment
 * or builds an activity and waits for rows through the helpers imported from OldHomeTest. It then
 * scrolls to the end to pull another page and checks which URL a tapped row opens. Several tests
 * add or remove 'oldNews' rows mid-test, so what a screen shows depends on whether it was created
 * before or after those edits. The last test stops the backend to check how the screens handle
 * failed requests.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.answered;
import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.host;
import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.loaded;
import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.opens;
import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.rowText;
import static com.lornelor.dxyshn.dxyshn.activity.OldHomeTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.fragment.BoLiaoMouldFragment;
import com.lornelor.dxyshn.dxyshn.fragment.BuMenFatherFragment;
import com.lornelor.dxyshn.dxyshn.fragment.NewsMouldFragment;
import com.lornelor.dxyshn.dxyshn.fragment.PaikeFragment;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {
    /**
     * Gives each test its own backend; the tests edit its 'oldNews' rows through store() and build
     * picture URLs from backend.url().
     */
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void channelNewsPagesUntilAllLoadedAndOpensArticles() {
        Bundle args = new Bundle();
        // The fragment reads its channel from a parcelable under "extra", parsed here from JSON so
        // only channelId 31 is set; "name" carries the channel title.
        args.putParcelable("extra", GSON.toObject("{\"channelId\":\"31\"}", NewsTitleBean.ResultBean.class));
        args.putString("name", "三农");
        NewsMouldFragment channel = new NewsMouldFragment();
        AppCompatActivity host = host(channel, args);
        ListView list = loaded(channel.getView(), R.id.listview, 5);
        android.widget.TextView slider = channel.getView().findViewById(R.id.text_slider);
        // The slider text arrives after the list has loaded, so it is polled rather than asserted
        // at once.
        TestBackend.waitUntil(() -> "豫见新农村".equals(slider.getText().toString()));
        // Row 2 is built with no recycled view, so its picture load can be awaited on a fresh
        // ImageView.
        View onePicture = list.getAdapter().getView(2, null, list);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(onePicture.findViewById(R.id.muti_image_01), Constant.tupian_main_url + "/pic/1.jpg"));
        // Row 2's view is passed back as the convert view for row 1, which has no picture; the
        // assertion fails if a recycled row keeps the previous row's image.
        View noPicture = list.getAdapter().getView(1, onePicture, list);
        assertFalse(TestBackend.showsPicture(noPicture.findViewById(R.id.muti_image_01), Constant.tupian_main_url + "/pic/1.jpg"));
        scrollToEnd(list);
        // The last position lies past the five articles, so this click lands on the footer row;
        // the list is then expected to grow to six.
        list.performItemClick(null, list.getCount() - 1, 0);
        loaded(channel.getView(), R.id.listview, 6);
        scrollToEnd(list);
        // A second scroll to the end with nothing left to load must raise this toast.
        assertEquals("已经加载全部内容", ShadowToast.getTextOfLatestToast());
        // Position 6 opens the sixth article here, one row further down than in the department
        // lists below, where position 5 opens the same page.
        list.performItemClick(null, 6, 0);
        opens(host, "http://h5.example/news/31-6.html");
    }

    @Test
    public void departmentsOpenTheirNewsList() {
        BuMenFatherFragment departments = new BuMenFatherFragment();
        AppCompatActivity host = host(departments, null);
        // Child fragment 0 is the first tab's list; the second child's view is read only after the
        // tab switch below.
        View government = departments.getChildFragmentManager().getFragments().get(0).getView();
        ListView list = loaded(government, R.id.listview, 2);
        assertEquals("市交通运输局", rowText(list, 1, R.id.nametext));
        departments.getView().findViewById(R.id.remen_guanzu).performClick();
        View local = departments.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("新郑市", rowText(loaded(local, R.id.listview, 2), 1, R.id.nametext));
        // Robolectric does not launch the started activity, so the test reads the intent and
        // builds BuMenSonActivity from it by hand.
        list.performItemClick(null, 0, 0);

        Intent intent = shadowOf(host).getNextStartedActivity();
        BuMenSonActivity department = Robolectric.buildActivity(BuMenSonActivity.class, intent).setup().get();
        assertTrue(TestBackend.shownTexts(department.findViewById(R.id.main_title)).contains("市政务服务办"));
        loaded(department.getWindow().getDecorView(), R.id.listview, 1).performItemClick(null, 0, 0);
        opens(department, "http://h5.example/news/201-1.html");
        // A copy of the same intent, with id overridden to 31, opens a department that has more
        // than one page.
        BuMenSonActivity paged = Robolectric.buildActivity(BuMenSonActivity.class, new Intent(intent).putExtra("id", 31)).setup().get();
        ListView pages = loaded(paged.getWindow().getDecorView(), R.id.listview, 5);
        scrollToEnd(pages);
        // Position 5 is past the five loaded rows, so the tap starts nothing; once the sixth row
        // arrives, the same position opens it.
        pages.performItemClick(null, 5, 0);
        assertNull(shadowOf(paged).getNextStartedActivity());
        loaded(paged.getWindow().getDecorView(), R.id.listview, 6).performItemClick(null, 5, 0);
        opens(paged, "http://h5.example/news/31-6.html");

        Bundle args = new Bundle();
        args.putInt("id", 31);
        // The baoliao fragment takes its id from an int argument and pages the same way as the
        // department screen.
        BoLiaoMouldFragment baoliao = new BoLiaoMouldFragment();
        AppCompatActivity baoliaoHost = host(baoliao, args);
        ListView baoliaoList = loaded(baoliao.getView(), R.id.listview, 5);
        scrollToEnd(baoliaoList);
        baoliaoList.performItemClick(null, baoliaoList.getCount() - 1, 0);
        loaded(baoliao.getView(), R.id.listview, 6).performItemClick(null, 5, 0);
        opens(baoliaoHost, "http://h5.example/news/31-6.html");
    }

    @Test
    public void columnGridOpensTheColumnsArticles() {
        ColumnActivity columns = Robolectric.buildActivity(ColumnActivity.class).setup().get();
        // The grid adapter is set only after the columns load, so the test waits for it before
        // clicking.
        TestBackend.waitUntil(() -> columns.headerGridView.getAdapter() != null);
        columns.headerGridView.performItemClick(null, 2, 0);

        Intent intent = shadowOf(columns).getNextStartedActivity();
        // The four rows for owner 2 are added before ColumnPersonActivity is built from the
        // intent, so they are already in the column's data when its list first loads: five rows,
        // then six after paging.
        for (int i = 3; i <= 6; i++) {
            server.backend.store().add("oldNews", JsonParser.parseString(String.format("{list:'column',owner:'2',title:'城市笔记%d',"
                    + "channel:'城市笔记',time:'2019-05-0%d',link:'http://h5.example/col/2-%d.html'}", i, i, i)).getAsJsonObject());
        }
        ColumnPersonActivity column = Robolectric.buildActivity(ColumnPersonActivity.class, intent).setup().get();
        ListView list = loaded(column.getWindow().getDecorView(), R.id.listview, 5);
        scrollToEnd(list);
        // The list's own scroll listener is called directly with the idle state after the scroll
        // to the end, and the count is checked only after answered().
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        answered();
        assertEquals(6, list.getCount());
        // Row 1 comes from the column's existing rows, not the four added above, and opens 2-2.
        assertEquals("街巷记忆", rowText(list, 1, R.id.item_text02));
        list.performItemClick(null, 1, 0);
        opens(column, "http://h5.example/col/2-2.html");
    }

    @Test
    public void columnPlayIconStopsWhenPlayingPauses() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Both flags are set before the activity is built, because the play icon must already be
        // animating once setup returns.
        app.setService_exist(1);
        app.setPosue(0);
        Intent intent = new Intent(app, ColumnPersonActivity.class).putExtra("column", "{\"id\":\"2\"}");
        ColumnPersonActivity column = Robolectric.buildActivity(ColumnPersonActivity.class, intent).setup().get();
        AnimationDrawable icon = (AnimationDrawable) ((ImageView) column.findViewById(R.id.main_play)).getDrawable();
        assertTrue(icon.isRunning());
        // Pausing through the app object, not through the screen, must still stop the screen's
        // animation.
        app.playerpause();
        assertTrue(!icon.isRunning());
    }

    @Test
    public void trafficNewsIsSignedAndPagedByItsCursor() {
        // The first page holds ten rows, so position 10 is beyond them until the eleventh row
        // loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoguangActivity.class).putExtra("id", 1).putExtra("name", "交广");
        JiaoguangActivity traffic = Robolectric.buildActivity(JiaoguangActivity.class, intent).setup().get();
        ListView list = loaded(traffic.getWindow().getDecorView(), R.id.listview, 10);
        assertEquals("中州大道路况通报", rowText(list, 0, R.id.item_text));
        scrollToEnd(list);
        list.performItemClick(null, 10, 0);
        assertNull(shadowOf(traffic).getNextStartedActivity());
        loaded(traffic.getWindow().getDecorView(), R.id.listview, 11);
        // The eleventh row differs from row 0, showing that the second page continues rather than
        // repeating the first.
        assertEquals("京港澳高速路况通报", rowText(list, 10, R.id.item_text));
        list.performItemClick(null, 10, 0);
        opens(traffic, "http://h5.example/jg/0.html");
    }

    @Test
    public void paikeListOpensPostsAndMomentsPublishes() {
        PaikeFragment paike = new PaikeFragment();
        AppCompatActivity host = host(paike, null);
        ListView list = loaded(paike.getView(), R.id.paike_listview, 2);
        View onePicture = list.getAdapter().getView(0, null, list);
        // Paike pictures are expected from Constant.main_cloud, unlike the channel list, whose
        // pictures come from Constant.tupian_main_url.
        TestBackend.waitUntil(() -> TestBackend.showsPicture(onePicture.findViewById(R.id.img), Constant.main_cloud + "/pic/1.jpg"));
        list.performItemClick(null, 1, 0);
        opens(host, "http://h5.example/pk/2.html");

        paike.getView().findViewById(R.id.paike_rela_01).performClick();
        PengYouQuanActivity moments = Robolectric.buildActivity(PengYouQuanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Publishing with an empty text box only raises a prompt toast.
        moments.findViewById(R.id.pyq_fabu).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) moments.findViewById(R.id.pyq_edit)).setText("郑州的晚霞");
        moments.findViewById(R.id.pyq_fabu).performClick();
        // Publishing completes asynchronously; the activity finishing marks the end, after which
        // the success toast is checked.
        TestBackend.waitUntil(moments::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A fresh fragment loads again, so the new post is expected at row 0 as a third row.
        PaikeFragment again = new PaikeFragment();
        host(again, null);
        assertEquals("郑州的晚霞", rowText(loaded(again.getView(), R.id.paike_listview, 3), 0, R.id.contenttext));
    }

    @Test
    public void paikePostKeepsItsNinePicturesAndOpensItsPage() throws Exception {
        AppCompatActivity host = host(new PaikeFragment(), null);
        host.findViewById(R.id.paike_rela_01).performClick();
        PengYouQuanActivity moments = Robolectric.buildActivity(PengYouQuanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((GridView) moments.findViewById(R.id.pyq_gridview)).performItemClick(null, 0, 0);
        // One raw URI plus eight added items make nine pictures, all drawable files from the
        // source tree.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(new File("src/main/res/drawable/ad_dx.png")));
        for (int i = 1; i < 9; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(new File("src/main/res/drawable/ad_dx2.png"))));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // The result answers the intent the screen started, read back with getNextStartedActivity.
        shadowOf(moments).receiveResult(shadowOf(moments).getNextStartedActivity(), Activity.RESULT_OK, result);
        ((EditText) moments.findViewById(R.id.pyq_edit)).setText("嵩山初雪");
        moments.findViewById(R.id.pyq_fabu).performClick();
        TestBackend.waitUntil(moments::isFinishing);

        PaikeFragment feed = new PaikeFragment();
        AppCompatActivity again = host(feed, null);
        ListView list = loaded(feed.getView(), R.id.paike_listview, 3);
        MainListviewBean.ListBean post = (MainListviewBean.ListBean) list.getAdapter().getItem(0);
        assertEquals(9, ((GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gridview)).getAdapter().getCount());
        // The ninth picture's URL, relative to the backend address, must serve at least one byte;
        // read() returns -1 only at end of stream.
        assertTrue(new URL(server.backend.url() + post.getImages().get(8).getUrl()).openStream().read() >= 0);
        list.performItemClick(null, 0, 0);
        opens(again, "http://h5.example/pk/3.html");
    }

    @Test
    public void emptyOrFailedLoadsShowTheRetryPage() {
        Bundle args = new Bundle();
        // Id 999 has no rows in the store, so the first load shows the error layout.
        args.putInt("id", 999);
        BoLiaoMouldFragment empty = new BoLiaoMouldFragment();
        host(empty, args);
        View emptyError = empty.getView().findViewById(R.id.error_layout);
        TestBackend.waitUntil(() -> emptyError.getVisibility() == View.VISIBLE);
        // Copying row 2 and changing its owner to 999 gives that id exactly one row before the
        // refresh.
        JsonObject news = server.backend.store().rows("oldNews").get(2).deepCopy();
        news.addProperty("owner", "999");
        server.backend.store().add("oldNews", news);
        // The refresh button is tapped twice in a row; the count check below requires the list to
        // end with one row, not two.
        empty.getView().findViewById(R.id.freshbtn).performClick();
        empty.getView().findViewById(R.id.freshbtn).performClick();
        ListView emptyList = empty.getView().findViewById(R.id.listview);
        // Waiting until no footer is left means the counts below are taken after the refresh has
        // ended.
        TestBackend.waitUntil(() -> emptyList.getFooterViewsCount() == 0);
        assertEquals(1, emptyList.getAdapter().getCount());
        assertEquals(View.GONE, emptyError.getVisibility());

        // The paike rows are removed but kept, so the feed starts empty and can be restored
        // afterwards.
        List<JsonObject> posts = server.backend.store().rows("oldNews").stream()
                .filter(row -> "paike".equals(row.get("list").getAsString())).collect(Collectors.toList());
        posts.forEach(post -> server.backend.store().remove("oldNews", post));
        PaikeFragment paike = new PaikeFragment();
        AppCompatActivity paikeHost = host(paike, null);
        View paikeError = paike.getView().findViewById(R.id.error_layout);
        TestBackend.waitUntil(() -> paikeError.getVisibility() == View.VISIBLE);
        posts.forEach(post -> server.backend.store().add("oldNews", post));
        paike.getView().findViewById(R.id.freshbtn).performClick();
        paike.getView().findViewById(R.id.freshbtn).performClick();
        ListView paikeList = paike.getView().findViewById(R.id.paike_listview);
        // The last position is tapped before waiting for the footer to go, and the tap must start
        // nothing.
        paikeList.performItemClick(null, paikeList.getCount() - 1, 0);
        assertNull(shadowOf(paikeHost).getNextStartedActivity());
        TestBackend.waitUntil(() -> paikeList.getFooterViewsCount() == 0);
        // After two refresh taps, the feed holds the two restored posts, each only once.
        assertEquals(2, paikeList.getAdapter().getCount());

        // With the backend stopped, the traffic screen's requests fail, so it shows its error
        // layout and the refresh button raises the network toast.
        server.backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoguangActivity.class).putExtra("id", 1);
        JiaoguangActivity traffic = Robolectric.buildActivity(JiaoguangActivity.class, intent).setup().get();
        TestBackend.waitUntil(() -> traffic.error_layout.getVisibility() == View.VISIBLE);
        traffic.findViewById(R.id.freshbtn).performClick();
        TestBackend.waitUntil(() -> "请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
