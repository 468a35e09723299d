/*
 * Robolectric tests of EncryptData's static helpers. auth is checked by rebuilding the expected
 * signed path from the timestamp it emitted. dataOne is checked for parsing a date string to local
 * midnight, with 0 for text it cannot parse. stampToDate is checked for formatting a stamp back to
 * a date. GetNetype is checked for mapping the shadowed active network to a code.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornelor.dxyshn.dxyshn.Constant;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EncryptDataTest {

    /**
     * The separator is "?" for a bare path and "&" when the path already has a query. The token is
     * the SHA-1 hex of the signed string with "&appSecret=" plus the secret in place of the token
     * part.
     */
    private static void assertSigned(String path, String signed, String sep) {
        assertTrue(signed, signed.startsWith(path + sep + "timestamp="));
        // Reads back the timestamp that auth chose, so the test does not depend on the clock.
        String timestamp = signed.substring((path + sep + "timestamp=").length(), signed.indexOf("&appID="));
        String expected = path + sep + "timestamp=" + timestamp + "&appID=" + Constant.appID + "&token="
                + DigestUtils.shaHex(path + sep + "timestamp=" + timestamp + "&appID=" + Constant.appID
                + "&appSecret=" + Constant.appSecret);
        assertEquals(expected, signed);
    }

    @Test
    public void authSignsWithTimestampAppIdAndSha1Token() {
        assertSigned("/hudong/follow", EncryptData.auth("/hudong/follow"), "?");
        assertSigned("/hudong/follow?type=1", EncryptData.auth("/hudong/follow?type=1"), "&");
    }

    @Test
    public void datesParseToLocalMidnightAndFormatBack() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so c ends up at local midnight on 1 May 2024.
        c.clear();
        c.set(2024, Calendar.MAY, 1);
        // The 18:30 time of day is dropped, so the result must equal that midnight.
        assertEquals(c.getTimeInMillis(), EncryptData.dataOne("2024-05-01 18:30:00"));
        assertEquals(0, EncryptData.dataOne("五月一日"));
        assertEquals("2024-05-01", EncryptData.stampToDate(c.getTimeInMillis()).substring(0, 10));
    }

    @Test
    public void netTypeTellsNoneWifiAndMobile() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The codes tested here are: no active network gives -1, Wi-Fi gives 1, mobile gives 2,
        // and mobile with extra info "cmnet" gives 3.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, EncryptData.GetNetype(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, EncryptData.GetNetype(context));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        assertEquals(2, EncryptData.GetNetype(context));
        shadowOf(mobile).setExtraInfo("cmnet");
        assertEquals(3, EncryptData.GetNetype(context));
    }
}
