/*
 * Builds the bodies and URLs that APIRequestManager sends: a JSON login body, the device-list URL
 * with the saved token appended, and a JSON graph query for one point. The instance holds no
 * state, so the one from getInstance can be shared across threads.
 */
package com.jalnefen.smclive.RestAPI;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnefen.smclive.Model.PointArrayDetailsForGraph;
import com.jalnefen.smclive.Model.Time;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.Utils.AppConfig;
import com.jalnefen.smclive.Utils.PrefsStore;
import com.jalnefen.smclive.Utils.FileLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class GenerateRequest {

    private static final GenerateRequest ourInstance = new GenerateRequest();

    /**
     * Duration codes for getPointDataForGraph; any other int falls back to four weeks.
     */
    public static final int LAST_24_HOUR=1;
    public static final int LAST_1_MONTH = 2;
    public static final int LAST_3_MONTH = 3;
    public static final int LAST_6_MONTH = 4;
    public static final int LAST_1_YEAR = 5;

    private GenerateRequest() {
    }

    public static GenerateRequest getInstance() {
        return ourInstance;
    }

    /**
     * Maps a duration code to a relative start time; e.g. LAST_3_MONTH (3) gives now-3M, while 0
     * or 6 give now-4w.
     */
    private String getFromDurationForGraph(int duration)
    {
        String from = "";

        switch (duration)
        {
            case LAST_24_HOUR:
                from =  "now-24h";
                break;

            case LAST_1_MONTH:
                from =  "now-1M";
                break;

            case LAST_3_MONTH:
                from =  "now-3M";
                break;

            case LAST_6_MONTH:
                from =  "now-6M";
                break;

            case LAST_1_YEAR:
                from = "now-1y";
                break;

            default:
                from = "now-4w";
                break;

        }


        return from;
    }

    public byte[] generateLoginRequest(String email,String password)
    {
        final Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("username", email);
        queryParams.put("password", password);

            String requestBody =new JSONObject(queryParams).toString();
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        return requestBody.getBytes();
    }

    public String getDeviceListURL(Context ctx)
    {
        String endPointURL = "";

        // The test URL is chosen only when the log level is verbose, so the log level also picks
        // the server.
        if(AppConfig.logLevel == AppConfig.levelVerbose)
         endPointURL = ctx.getResources().getString(R.string.test_fieldpop_devicelist_url);
        else
            endPointURL = ctx.getResources().getString(R.string.fieldpop_devicelist_url);


        // The token is appended after logging so that it stays out of the log
        FileLogger.debug("URL "+endPointURL);

        // Joined with no separator, so whatever the URL ends with sits directly before the token.
        endPointURL = endPointURL + PrefsStore.getInstance(ctx).getString("token");

        return endPointURL;
    }


    public String getPointDataForGraph(Context ctx,int from,String pointName,String kibanaIndex,String pointTypeDisplayName)
    {

        Gson gson = new Gson();
        PointArrayDetailsForGraph pointArrayDetailsForGraph = new PointArrayDetailsForGraph();

        Time time = new Time();
        String durationFrom = getFromDurationForGraph(from);
        time.setFrom(durationFrom);
        time.setTo("now");
        time.setInterval("auto");
        // Uses the device's timezone ID, such as Europe/London, so the relative range is read in
        // local time.
        time.setTimezone(TimeZone.getDefault().getID());
        time.setMode("relative");
        pointArrayDetailsForGraph.setTime(time);
        List<String> sheet = new ArrayList<String>();

        // The Java literal \\\\/ becomes \\/ in the string. For kibanaIndex idx and pointName temp
        // this yields (.es(q='path:*history\\/idx\\/temp*', index=idx, timefield='timestamp',
        // metric='avg:data.value')).
        sheet.add("(.es(q='path:*history\\\\/" + kibanaIndex + "\\\\/" + pointName + "*', index=" + kibanaIndex + ", timefield='timestamp', metric='avg:data.value'))");

        pointArrayDetailsForGraph.setSheet(sheet);

        // Gson escapes each backslash again when writing JSON, and its default HTML escaping
        // writes = and ' as unicode escapes, which JSON parsers read back unchanged.
        return gson.toJson(pointArrayDetailsForGraph);
    }


}
