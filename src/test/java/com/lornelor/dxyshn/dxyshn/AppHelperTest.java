/*
 * Robolectric tests of login state: a parsed Login and User are stored through AppHelper, read
 * back from SharePreferenceU, replaced and cleared. Further checks cover empty, malformed and
 * tokenless answers.
 */
package com.lornelor.dxyshn.dxyshn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lornelor.dxyshn.dxyshn.model.mybeans.Login;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void loginIsStoredFromTheServersAnswersAndCleared() {
        Login login = GSON.toObject("{\"access_token\":\"tok-1\",\"token_type\":\"bearer\"}", Login.class);
        User user = GSON.toObject("{\"code\":0,\"result\":{\"id\":\"7\",\"nickname\":\"小王\",\"icon\":\"http://img.example/7.png\"}}", User.class);
        // The login must show up everywhere it is read: the login flag, the nickname key, the
        // saved User, and the id and token getters.
        AppHelper.setLoginIn(login, user);
        assertTrue(AppHelper.isLogined());
        assertEquals("小王", SharePreferenceU.read(SharePreferenceU.USER_NICKNAME, ""));
        assertEquals("yes", SharePreferenceU.read("islogin", "no"));
        User stored = SharePreferenceU.getUser();
        assertEquals("7 小王 http://img.example/7.png", stored.getResult().getId() + " "
                + stored.getResult().getNickname() + " " + stored.getResult().getIcon());
        assertEquals("7 tok-1", SharePreferenceU.getUserId() + " " + SharePreferenceU.getAccess_token());
        // A second login replaces both the id and the token.
        TestBackend.logIn("8", "小李");
        assertEquals("8 t-8", SharePreferenceU.getUserId() + " " + SharePreferenceU.getAccess_token());
        SharePreferenceU.clear();
        assertEquals("", SharePreferenceU.getUserId() + SharePreferenceU.getAccess_token());
        // Logs in again so cleanLoginState has a stored login to remove.
        AppHelper.setLoginIn(login, user);

        AppHelper.cleanLoginState();
        assertFalse(AppHelper.isLogined());
        assertNull(SharePreferenceU.read(SharePreferenceU.USER_ID, (String) null));
        assertEquals("no", SharePreferenceU.read("islogin", "yes"));
    }

    @Test
    public void emptyOrMalformedAnswersDoNotLogIn() {
        // Gson gives null for an empty body and throws a RuntimeException for a non-JSON page;
        // both parse outcomes are checked.
        assertNull(GSON.toObject("", Login.class));
        try {
            GSON.toObject("<html>502</html>", Login.class);
            throw new AssertionError("malformed JSON must throw");
        } catch (RuntimeException expected) {
        }
        // An answer with only a message parses to a Login without a token; together with a null
        // User it must leave the user logged out.
        AppHelper.setLoginIn(GSON.toObject("{\"msg\":\"密码错误\"}", Login.class), null);
        assertFalse(AppHelper.isLogined());
    }
}
