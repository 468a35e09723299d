/*
 * Tests the inquiry tab: opening an item in WzDetailActivity and asking a question through its
 * page's JavaScript bridge, under Robolectric with the rule's backend. openFirstInquiry opens the
 * second home tab, waits for three items, checks the first row's texts and builds the detail
 * screen from the intent its click started. ask calls the bridge object's postAskAction directly
 * and returns what it started: LoginActivity while logged out, PublishActivity once logged in.
 * fill builds the publish form, types a title and content and submits. Results are checked on
 * toasts, the form's finishing state and the backend's "questions" rows.
 */
package com.lornelor.dxyshn.dxyshn.m_wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WzDetailActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** Opens the inquiry tab and taps its first item. */
    private static WzDetailActivity openFirstInquiry() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lin_02).performClick();
        RecyclerView list = home.getCurFrag().getView().findViewById(R.id.rv_msg);
        // Waits for the adapter count and for laid-out children, since getChildAt(0) needs a row
        // on screen.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("网友反映：学校周边早高峰拥堵严重", ((TextView) first.findViewById(R.id.titletext)).getText().toString());
        assertEquals("2019-05-19 15:00:00", ((TextView) first.findViewById(R.id.statustext)).getText().toString());
        first.performClick();
        // The detail screen is built from the intent the row's click started.
        return Robolectric.buildActivity(WzDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** What the page's 提问 button does: calls postAskAction on the bridge object "WzItem". */
    private static Intent ask(WzDetailActivity detail) {
        ((WzDetailActivity.ObjectForJs) shadowOf(detail.webView).getJavascriptInterface("WzItem")).postAskAction("1");
        // The intent the bridge call started, or null if it started none.
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * Each call builds a new form from the intent, so one intent can back several separate
     * attempts.
     */
    private static PublishActivity fill(Intent intent, String title, String content) {
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((TextView) publish.findViewById(R.id.publish_title)).setText(title);
        ((TextView) publish.findViewById(R.id.publish_content)).setText(content);
        publish.findViewById(R.id.commitbtn).performClick();
        return publish;
    }

    @Test
    public void inquiryListWithoutFocusItemsOpensTheItemsPage() {
        WzDetailActivity detail = openFirstInquiry();
        // The detail screen loads its page into the WebView on create, and the shadow records that
        // address.
        assertEquals("http://wz.example/ask/1130100000000308841.html", shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void askingLogsInFirstThenPostsTheQuestion() {
        WzDetailActivity detail = openFirstInquiry();
        // Logged out, asking opens the login screen instead of the form.
        Intent login = ask(detail);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginScreen.findViewById(R.id.edittext_admin)).setText("13903770001");
        ((TextView) loginScreen.findViewById(R.id.edittext_password)).setText("wang123456");
        loginScreen.findViewById(R.id.commitbtn).performClick();
        // Logging in goes through the backend asynchronously, so this polls until the app reports
        // a login.
        TestBackend.waitUntil(AppHelper::isLogined);

        // The second ask, now logged in, returns the publish intent.
        PublishActivity publish = fill(ask(detail), "夜间施工噪音扰民", "工地每晚施工到凌晨，请相关部门查处。");
        // A successful post closes the form.
        TestBackend.waitUntil(publish::isFinishing);
        assertEquals("提交成功，请等待回复", ShadowToast.getTextOfLatestToast());
        List<JsonObject> questions = server.backend.store().rows("questions");
        // The newest row holds the question just sent, stored with the logged-in user's id.
        JsonObject asked = questions.get(questions.size() - 1);
        assertEquals("100000", asked.get("user_id").getAsString());
        assertEquals("夜间施工噪音扰民", asked.get("title").getAsString());
    }

    @Test
    public void questionNeedsTitleAndContentAndALoginTheServerKnows() {
        // Logs in through TestBackend.logIn, not the login screen; the expired-login toast later
        // shows the server does not accept this login.
        TestBackend.logIn("100000", "南阳老王");
        WzDetailActivity detail = openFirstInquiry();
        Intent intent = ask(detail);
        // A content of one space is refused like an empty one.
        fill(intent, "夜间施工噪音扰民", " ");
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());

        PublishActivity publish = fill(intent, "夜间施工噪音扰民", "工地每晚施工到凌晨。");
        TestBackend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the rejected post.
        assertFalse(publish.isFinishing());
        // The store still holds its two earlier questions, so nothing was added.
        assertEquals(2, server.backend.store().rows("questions").size());
    }
}
