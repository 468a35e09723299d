/*
 * Runs two developer entry points as plain JUnit tests, with no Robolectric runner. The crawl test
 * passes when Crawl's main returns without throwing, with a stub backend acting as the HTTP proxy.
 * The business test captures what RecentyBusiness prints and checks it is a JSON array of seven
 * dates, from today back over the six days before it.
 */
package com.lornelor.dxyshn.dxyshn.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lornelor.dxyshn.dxyshn.model.RecentyBusiness;

import org.junit.Test;

import backend.Backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The two developer mains, run as a developer runs them. */
public class MainsTest {
    @Test
    public void crawlFetchesThePageThroughTheBackendSetAsProxy() throws Exception {
        // Port 0 lets the backend pick a free port, which port() then reports for the proxy
        // setting.
        Backend backend = Backend.start(0, new File("stubs/backend/seed.json"));
        // These JVM-wide properties send plain HTTP connections through the backend. They are
        // cleared in finally, so later tests connect directly even if the crawl throws.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        try {
            Crawl.main(new String[0]);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            backend.stop();
        }
    }

    @Test
    public void recentyBusinessPrintsTheLastSevenDays() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured as UTF-8 with autoflush and decoded with the same charset, so
        // non-ASCII text parses intact.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            RecentyBusiness.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        JsonArray days = JsonParser.parseString(printed.toString("UTF-8")).getAsJsonArray();
        assertEquals(7, days.size());
        // Entry 0 must be today's date and each later entry one day earlier, in the default time
        // zone; entry 6 is six days back.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), days.get(i).getAsJsonObject().get("date").getAsString());
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
    }
}
