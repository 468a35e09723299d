/*
 * Robolectric tests of registration, password login, platform logins and password reset. Every
 * flow starts from the mine screen through helpers shared with MineActivityTest. SMS codes and
 * users are read straight from the TestBackend store rather than from the UI, so a test can type a
 * code the backend really issued and check what it stored. Platform logins are driven by
 * sharesdk.* system properties that name the user a platform returns. They are cleared after each
 * test.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.logIn;
import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.openMine;
import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.rows;
import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.tap;
import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.text;
import static com.lornelor.dxyshn.dxyshn.m_mine.MineActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.MyCollectsActivity;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    @After
    public void forgetPlatformUsers() {
        // With no sharesdk.* property set, a platform login fails; clearing them after each test
        // keeps one test's platform user out of the next.
        System.getProperties().stringPropertyNames().stream().filter(p -> p.startsWith("sharesdk.")).forEach(System::clearProperty);
    }

    private JsonObject user(String field, String value) {
        // Returns the first matching stored user, or null when none exists, so a test can assert
        // that nothing was stored.
        return rows(server, "users", field, value).stream().findFirst().orElse(null);
    }

    /** The code the backend sent to the mobile by SMS. */
    private String smsCode(String mobile) {
        // The backend stores the code asynchronously, so this polls until a row for the mobile
        // exists and then takes the first row's code.
        TestBackend.waitUntil(() -> !rows(server, "smsCodes", "mobile", mobile).isEmpty());
        return rows(server, "smsCodes", "mobile", mobile).get(0).get("code").getAsString();
    }

    private static void waitForToast(String text) {
        TestBackend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private RegisterActivity openRegister(String name, String mobile, String password, String again) {
        // Goes from the mine screen to login and then to register, the same taps a user makes.
        RegisterActivity register = tap(tap(openMine(), R.id.logintext, LoginActivity.class), R.id.zhuche, RegisterActivity.class);
        // Field 01 holds the nickname, 02 the mobile, 04 the password and 05 its confirmation; 03
        // takes the SMS code later.
        type(register, R.id.edittext_01, name);
        type(register, R.id.edittext_02, mobile);
        type(register, R.id.edittext_04, password);
        type(register, R.id.edittext_05, again);
        return register;
    }

    @Test
    public void registerWithTheSmsCodeStoresTheUser() {
        RegisterActivity register = openRegister("小李", "13700001111", "li123456", "li123456");
        register.findViewById(R.id.icode).performClick();
        // The code comes from the store, so it can be typed before the send toast appears.
        type(register, R.id.edittext_03, smsCode("13700001111"));
        waitForToast("发送成功");
        // After a successful send, the code button shows a 60-second countdown.
        assertEquals("60 s", text(register, R.id.icode));
        register.findViewById(R.id.commitbtn).performClick();
        TestBackend.waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The stored password must equal the typed text.
        assertEquals("li123456", user("mobile", "13700001111").get("password").getAsString());
    }

    @Test
    public void registerSendsTheNickname() {
        RegisterActivity register = openRegister("豫西小周", "13812345678", "zhou123456", "zhou123456");
        register.findViewById(R.id.icode).performClick();
        type(register, R.id.edittext_03, smsCode("13812345678"));
        register.findViewById(R.id.commitbtn).performClick();
        TestBackend.waitUntil(register::isFinishing);
        assertEquals("豫西小周", user("mobile", "13812345678").get("nickname").getAsString());
    }

    @Test
    public void registerRefusesAShortPhoneDifferentPasswordsAndAWrongCode() {
        // A ten-digit mobile and two different passwords are both checked before anything reaches
        // the server.
        RegisterActivity register = openRegister("小李", "1370000111", "li123456", "li654321");
        register.findViewById(R.id.icode).performClick();
        // The toast is read at once, without waiting, so the phone check happens on the device.
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edittext_02, "13700001111");
        type(register, R.id.edittext_03, "12345x");
        register.findViewById(R.id.commitbtn).performClick();
        assertEquals("两次输入的密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        // The password mismatch is caught before the code is checked, and both password fields are
        // cleared.
        assertEquals("", text(register, R.id.edittext_04) + text(register, R.id.edittext_05));

        type(register, R.id.edittext_04, "li123456");
        type(register, R.id.edittext_05, "li123456");
        register.findViewById(R.id.commitbtn).performClick();
        // Once the passwords match, the wrong code is refused: no user is stored, and no code row
        // exists because no send ever passed the phone check.
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        assertEquals(null, user("mobile", "13700001111"));
        assertTrue(server.backend.store().rows("smsCodes").isEmpty());

        // A number the server refuses can be corrected and the code asked for again.
        type(register, R.id.edittext_02, "23700001111");
        // This number has eleven digits, so it passes the device's check, and the server refuses
        // its format.
        register.findViewById(R.id.icode).performClick();
        waitForToast("手机号格式错误");
        type(register, R.id.edittext_02, "13700001111");
        register.findViewById(R.id.icode).performClick();
        waitForToast("发送成功");
    }

    @Test
    public void logInWithThePasswordShowsTheUserOnMine() {
        MineActivity mine = openMine();
        LoginActivity login = logIn(mine, "13903770001", "wang123456");
        TestBackend.waitUntil(login::isFinishing);
        assertTrue(AppHelper.isLogined());
        assertEquals("南阳老王", text(mine, R.id.logintext));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tuichu).getVisibility());
        // The preferences must hold both the login flag and the user's id.
        assertEquals("yes 100000", SharePreferenceU.read("islogin", "") + " " + SharePreferenceU.read("id", ""));
    }

    @Test
    public void aWrongOrMissingPasswordLogsNobodyIn() {
        MineActivity mine = openMine();
        LoginActivity login = logIn(mine, "13903770001", "wang12345");
        // A wrong password is refused by the server; an empty one is refused at once on the
        // device.
        waitForToast("用户名或密码错误");
        type(login, R.id.edittext_password, "");
        login.findViewById(R.id.commitbtn).performClick();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || AppHelper.isLogined());
        assertEquals("登录/注册", text(mine, R.id.logintext));
    }

    @Test
    public void weChatQqAndWeiboLogInThroughTheAppsCallback() {
        MineActivity mine = openMine();
        LoginActivity login = tap(mine, R.id.logintext, LoginActivity.class);
        login.findViewById(R.id.imagview_weixin).performClick();
        // With no platform user configured, the WeChat login fails with a toast and the screen
        // stays open.
        waitForToast("登录失败");
        assertFalse(login.isFinishing());

        System.setProperty("sharesdk.Wechat.userId", "wx-open-1");
        System.setProperty("sharesdk.Wechat.unionid", "wx-union-1");
        System.setProperty("sharesdk.Wechat.userName", "微信小张");
        login.findViewById(R.id.imagview_weixin).performClick();
        TestBackend.waitUntil(login::isFinishing);
        // WeChat users are stored under the unionid the platform returned.
        JsonObject user = user("unionid", "wx-union-1");
        assertEquals("微信小张", user.get("nickname").getAsString());
        assertEquals("yes", SharePreferenceU.read("islogin", ""));
        assertTrue(SharePreferenceU.read("person", "").contains(user.get("id").getAsString()));

        for (String platform : new String[]{"QQ", "SinaWeibo"}) {
            // Logging out first makes the login text open the login screen again.
            mine.findViewById(R.id.tuichu).performClick();
            System.setProperty("sharesdk." + platform + ".userId", platform + "-7");
            System.setProperty("sharesdk." + platform + ".userName", platform + "用户");
            LoginActivity again = tap(mine, R.id.logintext, LoginActivity.class);
            again.findViewById(platform.equals("QQ") ? R.id.imageview_qq : R.id.imageview_weibo).performClick();
            TestBackend.waitUntil(again::isFinishing);
            // QQ and Weibo get no unionid property; the user is found by their userId, so that id
            // is stored as the unionid.
            assertEquals(platform + "用户", user("unionid", platform + "-7").get("nickname").getAsString());
        }
    }

    @Test
    public void weChatLoginShowsTheUserOnMineAndOpensCollections() {
        System.setProperty("sharesdk.Wechat.userId", "wx-open-2");
        System.setProperty("sharesdk.Wechat.unionid", "wx-union-2");
        System.setProperty("sharesdk.Wechat.userName", "微信小刘");
        MineActivity mine = openMine();
        LoginActivity login = tap(mine, R.id.logintext, LoginActivity.class);
        login.findViewById(R.id.imagview_weixin).performClick();
        TestBackend.waitUntil(login::isFinishing);
        assertEquals("微信小刘", text(mine, R.id.logintext));
        // tap only succeeds if collections open, so being logged in through WeChat is enough for
        // that screen.
        tap(mine, R.id.my_collects_act, MyCollectsActivity.class);
    }

    @Test
    public void qqAndWeiboFailuresSayLoginFailed() {
        LoginActivity login = tap(openMine(), R.id.logintext, LoginActivity.class);
        login.findViewById(R.id.imageview_qq).performClick();
        login.findViewById(R.id.imageview_weibo).performClick();
        // Each failure toasts separately; waiting for two toasts covers both asynchronous answers.
        TestBackend.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // The platform gives no id: the app's callback answers with a refusal, which logs nobody in.
        System.setProperty("sharesdk.QQ.userId", "");
        login.findViewById(R.id.imageview_qq).performClick();
        waitForToast("unionid不能为空");
        assertFalse(login.isFinishing() || "yes".equals(SharePreferenceU.read("islogin", "")));
        // The stored person stays empty, so no profile was saved for the refused login.
        assertEquals("", SharePreferenceU.read("person", ""));
    }

    @Test
    public void resetThePasswordByPhoneThenLogInWithIt() {
        MineActivity mine = openMine();
        LoginActivity login = tap(mine, R.id.logintext, LoginActivity.class);
        ChangePwdByPhoneActivity reset = tap(login, R.id.textView28, ChangePwdByPhoneActivity.class);
        type(reset, R.id.edittext_phone, "13598760002");
        reset.findViewById(R.id.icode).performClick();
        String code = smsCode("13598760002");
        // An extra digit makes the code wrong, so the server refuses the first reset.
        type(reset, R.id.edittext_code, code + "0");
        type(reset, R.id.edittext_password, "chen888888");
        type(reset, R.id.edittext_password_again, "chen888888");
        reset.findViewById(R.id.commitbtn).performClick();
        waitForToast("验证码错误");

        type(reset, R.id.edittext_code, code);
        reset.findViewById(R.id.commitbtn).performClick();
        TestBackend.waitUntil(reset::isFinishing);
        // logIn returns the login screen; it finishes only when the new password is accepted.
        TestBackend.waitUntil(logIn(mine, "13598760002", "chen888888")::isFinishing);
        assertEquals("宛城小陈", text(mine, R.id.logintext));
    }
}
