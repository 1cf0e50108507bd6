/*
 * Robolectric test of the graph request body that GenerateRequest builds. For each duration code
 * it parses the returned JSON and checks three things: the relative time window, the default time
 * zone copied into the body, and the single .es() expression for point p1 of index plant01.
 */
package com.jalnefen.smclive.RestAPI;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GenerateRequestTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        // The test changes the JVM-wide default zone, so it is put back after each test.
        TimeZone.setDefault(zone);
    }

    @Test
    public void graphBodyMapsEachDurationCodeAndBuildsTheSheet() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Indexed by duration code: codes 0 and 6 both give four weeks, code 1 gives a day, and
        // codes 2 to 5 give one, three and six months and a year.
        String[] from = {"now-4w", "now-24h", "now-1M", "now-3M", "now-6M", "now-1y", "now-4w"};
        for (int code = 0; code < from.length; code++) {
            JSONObject body = new JSONObject(
                    GenerateRequest.getInstance().getPointDataForGraph(ctx, code, "p1", "plant01", "Float"));
            JSONObject time = body.getJSONObject("time");
            assertEquals("code " + code, from[code], time.getString("from"));
            assertEquals("now", time.getString("to"));
            assertEquals("relative", time.getString("mode"));
            assertEquals("auto", time.getString("interval"));
            assertEquals("Asia/Kolkata", time.getString("timezone"));
            assertEquals(1, body.getJSONArray("sheet").length());
            // Each Java \\\\ is two backslashes in the parsed sheet string. Inside the quoted q
            // argument that pair stands for one escaped backslash, which then escapes the slash in
            // the path query.
            assertEquals("(.es(q='path:*history\\\\/plant01\\\\/p1*', index=plant01,"
                    + " timefield='timestamp', metric='avg:data.value'))",
                    body.getJSONArray("sheet").getString(0));
        }
    }
}
