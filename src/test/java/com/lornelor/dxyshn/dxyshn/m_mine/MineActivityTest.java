/*
 * Robolectric tests that drive the Mine screen end to end: each test starts HomeActivity, opens
 * MineActivity from the news tab, and then taps rows. Each tap's started intent is checked and
 * built into the next screen. The TestBackend rule provides a backend store whose tables ("users",
 * "operations") the tests seed and then read back to confirm server-side changes. Login state
 * comes from TestBackend.logIn or the real login form, and it is set before openMine so that Mine
 * is built already showing it. The static helpers are the shared path from one screen to the next.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.HistoryActivity;
import com.lornelor.dxyshn.dxyshn.activity.MyAttentionsActivity;
import com.lornelor.dxyshn.dxyshn.activity.MyCollectsActivity;
import com.lornelor.dxyshn.dxyshn.activity.PersonalinfoActivity;
import com.lornelor.dxyshn.dxyshn.activity.SynopsisActivity;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.mybeans.MyCollections;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * TestBackend with its own seeded store.
     */
    @Rule
    public TestBackend server = new TestBackend();

    /** Opens Mine from the news tab's person icon. */
    static MineActivity openMine() {
        // setup() takes the activity through create, start and resume, so getCurFrag() already has
        // a view for the tap below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return tap(home.getCurFrag().getView(), home, R.id.jia_person, MineActivity.class);
    }

    /** Taps the view and starts the screen the activity then started, which must be of the given class. */
    static <T extends Activity> T tap(View root, Activity from, int id, Class<T> type) {
        // The click runs synchronously, so by the next line the activity has queued any intent it
        // started.
        root.findViewById(id).performClick();
        // getNextStartedActivity pops the oldest queued intent, so each tap consumes exactly one;
        // if nothing was started it returns null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names catches a row that routes elsewhere, for example to LoginActivity
        // when the user is logged out.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras through, so the new screen sees the
        // same arguments the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        // Searching from the decor view finds ids anywhere in the window, including views outside
        // the content layout.
        return tap(from.getWindow().getDecorView(), from, id, type);
    }

    /** Sends the mobile and password on the login screen opened from Mine's login text. */
    static LoginActivity logIn(MineActivity mine, String mobile, String password) {
        // The login text opens LoginActivity; the fields are filled before the commit button is
        // pressed, which starts the login request.
        LoginActivity login = tap(mine, R.id.logintext, LoginActivity.class);
        type(login, R.id.edittext_admin, mobile);
        type(login, R.id.edittext_password, password);
        login.findViewById(R.id.commitbtn).performClick();
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The cast also accepts EditText and Button, which are TextView subclasses.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The backend's rows of the table whose field has the value. */
    static List<JsonObject> rows(TestBackend server, String table, String field, String value) {
        // The has() check skips rows without the field; getAsString would throw on a field holding
        // an object or array.
        return server.backend.store().rows(table).stream().filter(r -> r.has(field) && r.get(field).getAsString().equals(value))
                .collect(Collectors.toList());
    }

    private String user100000(String field) {
        // get(0) throws if no user row has id "100000", so tests that call this rely on that user
        // being seeded.
        return rows(server, "users", "id", "100000").get(0).get(field).getAsString();
    }

    @Test
    public void logOutClearsTheLoginAndTheRowsThenAskForIt() {
        TestBackend.logIn("100000", "南阳老王");
        MineActivity mine = openMine();
        assertEquals("南阳老王", text(mine, R.id.logintext));
        // Logging out updates Mine at once; none of the asserts below wait for the backend.
        mine.findViewById(R.id.tuichu).performClick();
        assertEquals("登录/注册", text(mine, R.id.logintext));
        assertEquals(View.GONE, mine.findViewById(R.id.tuichu).getVisibility());
        assertFalse(AppHelper.isLogined());
        // With no login, each of these four rows must open LoginActivity instead of its own
        // screen; tap fails on any other target.
        for (int row : new int[]{R.id.my_collects_act, R.id.my_Attentions_act, R.id.alogin_rela_01, R.id.alogin_rela_04}) {
            tap(mine, row, LoginActivity.class);
        }
    }

    @Test
    public void collectionsListTheCollectedArticlesNewestFirstAndOpenThem() {
        TestBackend.logIn("100000", "南阳老王");
        MyCollectsActivity collects = tap(openMine(), R.id.my_collects_act, MyCollectsActivity.class);
        ListView list = collects.findViewById(R.id.shouchang_listview);
        // The rows are filled asynchronously from the backend, so the test waits until both are
        // laid out before reading them.
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        // shownTexts yields each row's texts in order (title, then source), so this list fixes
        // both the row order and the content of each row.
        assertEquals(Arrays.asList("我市出台稳就业二十条措施", "南阳日报", "第十六届月季文化节开幕 百万株月季竞相绽放", "南阳广播电视台"),
                TestBackend.shownTexts(list));
        list.getChildAt(1).performClick();
        // The detail screen gets the collected article as a NewsItem parcelable under "extra".
        NewsItem item = shadowOf(collects).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals("1130100000000023757", item.getId());
        assertEquals("第十六届月季文化节开幕 百万株月季竞相绽放", item.getTitle());
    }

    @Test
    public void collectionsLoadEachPageOnceInOrder() {
        TestBackend.logIn("100001", "宛城小陈");
        // Seeds 35 collections with seq 0 to 34, so the list needs four pages of ten.
        for (int i = 0; i < 35; i++) {
            server.backend.store().add("operations", JsonParser.parseString(String.format(
                    "{userId:'100001',objectType:'WZ',operationType:'SC',objectId:'c%d',objectInfo:'',seq:%d}", i, i)).getAsJsonObject());
        }
        ListView list = tap(openMine(), R.id.my_collects_act, MyCollectsActivity.class).findViewById(R.id.shouchang_listview);
        for (int rows = 10; rows <= 20; rows += 10) {
            // The copy is needed because a lambda may only capture an effectively final local.
            int n = rows;
            TestBackend.waitUntil(() -> list.getCount() == n);
            // Selecting the last loaded row scrolls it into view, which the scroll listener uses
            // to decide whether to fetch more.
            list.setSelection(n - 1);
            TestBackend.waitUntil(() -> list.getLastVisiblePosition() == n - 1);
            // IDLE is sent twice at the bottom of each page; a second fetch of the same page would
            // add duplicate rows.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        TestBackend.waitUntil(() -> list.getCount() > 20);
        // Newest first by seq, position p holds c(34 - p), so position 20 must be c14; if page two
        // had loaded twice, positions 20 to 29 would repeat c24 to c15 and position 20 would read
        // c24.
        assertEquals("c14", ((MyCollections.ResultBean) list.getItemAtPosition(20)).getObjectId());
    }

    @Test
    public void followsListTheSourcesAndTheButtonUnfollowsAndFollowsAgain() {
        TestBackend.logIn("100000", "南阳老王");
        ListView list = tap(openMine(), R.id.my_Attentions_act, MyAttentionsActivity.class).findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        // Follows are listed with the source name in text1 and the follow state in text3.
        assertEquals("新华社 南阳日报", text(list.getChildAt(0), R.id.text1) + " " + text(list.getChildAt(1), R.id.text1));
        assertEquals("已关注 已关注", text(list.getChildAt(0), R.id.text3) + " " + text(list.getChildAt(1), R.id.text3));

        View row = list.getChildAt(0);
        // The header button toggles the follow; the toast marks the end of the round trip, so the
        // backend row count is checked after it.
        row.findViewById(R.id.gzcontainer_header).performClick();
        TestBackend.waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(row, R.id.text3));
        assertEquals(0, rows(server, "operations", "objectId", "新华社").size());
        row.findViewById(R.id.gzcontainer_header).performClick();
        TestBackend.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(row, R.id.text3));
        // Exactly one row after re-following shows that following again does not add a duplicate
        // operation.
        assertEquals(1, rows(server, "operations", "objectId", "新华社").size());
    }

    @Test
    public void aReFollowedSourceListsFirst() {
        TestBackend.logIn("100000", "南阳老王");
        MineActivity mine = openMine();
        ListView list = tap(mine, R.id.my_Attentions_act, MyAttentionsActivity.class).findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        // Unfollows and re-follows the second source, 南阳日报, which must then move ahead of 新华社.
        View button = list.getChildAt(1).findViewById(R.id.gzcontainer_header);
        button.performClick();
        TestBackend.waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        button.performClick();
        TestBackend.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same MineActivity is reused; tap pops the newly queued intent, so this opens a fresh
        // list that is loaded from the backend again.
        ListView again = tap(mine, R.id.my_Attentions_act, MyAttentionsActivity.class).findViewById(R.id.listview);
        TestBackend.waitUntil(() -> again.getChildCount() == 2);
        assertEquals("南阳日报 新华社", text(again.getChildAt(0), R.id.text1) + " " + text(again.getChildAt(1), R.id.text1));
    }

    @Test
    public void tappingAHistoryRowOpensTheArticle() {
        TestBackend.logIn("100000", "南阳老王");
        NewsItem item = new NewsItem();
        item.setId("his-1");
        // History lives in the local database, not on the backend, so it is seeded through
        // DbManager.
        DbManager.getInstance(RuntimeEnvironment.getApplication()).insertOrReplaceViewHis(item);
        HistoryActivity history = tap(openMine(), R.id.alogin_rela_01, HistoryActivity.class);
        ListView list = history.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        // performItemClick goes through the list's item-click listener with position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("his-1", ((NewsItem) intent.getParcelableExtra("extra")).getId());
    }

    @Test
    public void historyListsTheArticlesOpenedTenAtATime() {
        TestBackend.logIn("100000", "南阳老王");
        // Twelve local history entries; the first page shows ten and the scroll must bring in the
        // other two.
        for (int i = 0; i < 12; i++) {
            NewsItem item = new NewsItem();
            item.setId("his-" + i);
            item.setTitle("看过的新闻" + i);
            DbManager.getInstance(RuntimeEnvironment.getApplication()).insertOrReplaceViewHis(item);
        }
        ListView list = tap(openMine(), R.id.alogin_rela_01, HistoryActivity.class).findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 10 && list.getChildCount() > 0);
        // Only the prefix is checked, so the test does not depend on the order of the history.
        assertTrue(TestBackend.shownTexts(list).get(0).startsWith("看过的新闻"));
        list.setSelection(9);
        TestBackend.waitUntil(() -> list.getLastVisiblePosition() == 9);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void personalInfoChangesReachTheServerAndMine() {
        MineActivity mine = openMine();
        // Logs in through the real form with a mobile number and password; the seeded user they
        // match is shown below as 南阳老王.
        LoginActivity login = logIn(mine, "13903770001", "wang123456");
        // LoginActivity finishes once the login succeeds, so waiting on isFinishing waits for the
        // server's answer.
        TestBackend.waitUntil(login::isFinishing);
        PersonalinfoActivity info = tap(mine, R.id.alogin_rela_04, PersonalinfoActivity.class);
        assertEquals("南阳老王 男 爱听戏曲广播",
                text(info, R.id.info_name) + " " + text(info, R.id.info_gender) + " " + text(info, R.id.info_jj));

        info.findViewById(R.id.info_name_rela).performClick();
        // The name editor is a dialog whose custom area holds the EditText as its first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("老王说戏");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> "老王说戏".equals(user100000("nickname")));
        // The nickname change also reaches the still-open Mine screen's login text, not only the
        // server.
        assertEquals("老王说戏", text(mine, R.id.logintext));

        SynopsisActivity synopsis = tap(info, R.id.info_jj_rela, SynopsisActivity.class);
        type(synopsis, R.id.edittext, "每天听豫剧");
        synopsis.findViewById(R.id.save).performClick();
        // The synopsis shows on the info screen as soon as it is saved, before the backend update
        // that is awaited on the next line.
        assertEquals("每天听豫剧", text(info, R.id.info_jj));
        TestBackend.waitUntil(() -> "每天听豫剧".equals(user100000("description")));

        info.findViewById(R.id.info_icon_rela).performClick();
        // Clicking the icon row starts a picker; the result is fed back as RESULT_OK with a
        // content URI, and that URI string is what ends up in the user's icon field.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/7")));
        TestBackend.waitUntil(() -> "content://media/external/images/7".equals(user100000("icon")));
    }

    @Test
    public void personalInfoWithAnExpiredLoginShowsTheServersMessage() {
        // Uses TestBackend.logIn instead of the login form; with this login the server refuses the
        // gender change.
        TestBackend.logIn("100000", "南阳老王");
        PersonalinfoActivity info = tap(openMine(), R.id.alogin_rela_04, PersonalinfoActivity.class);
        info.findViewById(R.id.info_gender_rela).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestBackend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The stored gender stays "1", so the refused request changed nothing on the server.
        assertEquals("1", user100000("gender"));
    }

    @Test
    public void clearCacheEmptiesTheImageCaches() throws Exception {
        MineActivity mine = openMine();
        ImageLoader loader = ImageLoader.getInstance();
        // Puts one entry in each of the ImageLoader caches so that the clear-cache row has
        // something to remove.
        loader.getDiskCache().save("http://img.example/a.png", new ByteArrayInputStream(new byte[]{1}), null);
        loader.getMemoryCache().put("a", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        mine.findViewById(R.id.alogin_rela_05).performClick();
        // Both caches are checked right after the click, so the clearing must run synchronously.
        assertEquals(null, loader.getDiskCache().get("http://img.example/a.png"));
        assertTrue(loader.getMemoryCache().keys().isEmpty());
    }

    @Test
    public void feedbackOpensTheFeedbackFormAndTheOtherRowsAnswerAtOnce() {
        MineActivity mine = openMine();
        mine.findViewById(R.id.alogin_rela_02).performClick();
        // The feedback row's SENDTO intent is read from the application's shadow, not the
        // activity's.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // These rows answer only with a toast, so each toast is checked right after its click
        // without waiting.
        int[] rows = {R.id.my_comments_act, R.id.my_msg_act, R.id.alogin_rela_05};
        String[] answers = {"暂无评论", "暂无消息", "已清除"};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
