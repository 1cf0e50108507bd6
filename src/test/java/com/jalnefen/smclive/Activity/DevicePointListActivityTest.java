/*
 * Robolectric tests of the point list for the "Boiler House" device, opened in setUp through
 * TestSupport.openBoilerHousePoints against a fresh local backend. Rows are found by title text
 * through the adapter's getView. The tests cover the point values and ages, a search that keeps
 * ticked points and highlights the match, three ways to refresh after a value changes on the
 * server, and the footer that opens the chart for ticked points.
 */
package com.jalnefen.smclive.Activity;

import static com.jalnefen.smclive.TestSupport.text;
import static com.jalnefen.smclive.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DevicePointListActivityTest {

    private BackendServer backend;
    private DevicePointListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // The screen is opened before every test, so each test starts on the full list of twelve
        // points.
        activity = TestSupport.openBoilerHousePoints();
        list = activity.findViewById(R.id.listview_devices);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only rows that pass the current search are scanned. A missing title fails with its name
     * instead of a null pointer.
     */
    private View row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.txtTitle).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.txtTitle));
        }
        return names;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listsEachPointWithItsValueAndAge() {
        assertEquals("Boiler House", ((TextView) activity.findViewById(R.id.txtDeviceName)).getText().toString());
        assertEquals(12, names().size());
        assertEquals("Modbus/11L History 7 Error Code", names().get(0));
        assertEquals("Status/Mode", names().get(11));
        // Values show with two decimals, and the age is shown in hours, such as "1 h ago".
        assertEquals("55.50", text(row("Modbus/CH Setpoint"), R.id.textview_value_text));
        assertEquals("1 h ago", text(row("Modbus/CH Setpoint"), R.id.txtTimeAgeOfValue));
        assertEquals("Auto", text(row("Status/Mode"), R.id.textview_value_text));
    }

    @Test
    public void searchKeepsTheTickedPoint() {
        // The point is ticked before the search, so the later checks show the tick survives
        // filtering.
        row("Modbus/CH Setpoint").findViewById(R.id.checkbox_point).performClick();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        // An upper-case query still matches "Setpoint", and while a filter is active the device
        // name header is GONE.
        search.setQuery("SETPOINT", false);
        assertEquals(List.of("Modbus/CH Setpoint"), names());
        assertTrue(((CheckBox) row("Modbus/CH Setpoint").findViewById(R.id.checkbox_point)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeDeviceName).getVisibility());
        search.setQuery("Setpoint", false);
        // The title is a Spanned whose blue ForegroundColorSpan covers exactly the matched text
        // "Setpoint".
        Spanned title = (Spanned) ((TextView) row("Modbus/CH Setpoint").findViewById(R.id.txtTitle)).getText();
        ForegroundColorSpan[] blue = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(Color.BLUE, blue[0].getForegroundColor());
        assertEquals("Setpoint", title.subSequence(title.getSpanStart(blue[0]), title.getSpanEnd(blue[0])).toString());
        search.setQuery(".", false); // a regex metacharacter is matched as itself
        assertTrue(names().toString(), names().get(0).startsWith("Modbus/512.29"));

        // Clearing the query brings back all twelve rows. Only the point ticked earlier is still
        // ticked.
        search.setQuery("", false);
        assertEquals(12, names().size());
        assertTrue(((CheckBox) row("Modbus/CH Setpoint").findViewById(R.id.checkbox_point)).isChecked());
        assertFalse(((CheckBox) row("Modbus/Float 30").findViewById(R.id.checkbox_point)).isChecked());
    }

    /**
     * Sets the point's value on the server with a PUT in the {"parameters":{...}} form, expects
     * HTTP 200, runs the given refresh, and waits until the row shows the value. The value must be
     * written the way the list formats it, such as "30.00", because the wait compares the text
     * exactly.
     */
    private void changeOnServerAndRefresh(String value, Runnable refresh) throws Exception {
        assertEquals(200, TestSupport.send("PUT", R.string.test_request_url,
                "{\"parameters\":{\"deviceID\":\"C69F6DF17FB35392\",\"path\":\"plant01/Modbus/Float 30\",\"value\":\"" + value + "\"}}"));
        refresh.run();
        waitUntil(() -> text(row("Modbus/Float 30"), R.id.textview_value_text).equals(value));
    }

    @Test
    public void swipeMenuAndIconRefreshShowChangedValues() throws Exception {
        // The starting value, before any change.
        assertEquals("21.75", text(row("Modbus/Float 30"), R.id.textview_value_text));
        // Each refresh path gets its own new value, so a refresh that did nothing would leave the
        // previous value and make the wait time out.
        changeOnServerAndRefresh("30.00", () -> activity.onRefresh());
        changeOnServerAndRefresh("31.00", () -> menu().performIdentifierAction(R.id.action_refresh, 0));
        // On this screen the image_logout view acts as a refresh.
        changeOnServerAndRefresh("32.00", () -> activity.findViewById(R.id.image_logout).performClick());
    }

    @Test
    public void footerOpensTheChartForTheTickedPointOnly() {
        // With nothing ticked, the footer only shows a toast and starts no screen.
        activity.findViewById(R.id.footer_linear).performClick();
        assertEquals("Select atleast one point", ShadowToast.getTextOfLatestToast());

        row("Modbus/CH Setpoint").findViewById(R.id.checkbox_point).performClick();
        activity.findViewById(R.id.footer_linear).performClick();
        Intent chart = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LineChartActivity.class.getName(), chart.getComponent().getClassName());
        // The extras carry the index "plant01", the full point name, and the folder "Modbus",
        // which is the text before the slash in "Modbus/CH Setpoint".
        assertEquals("plant01", chart.getStringExtra("INTENT_KIBANAINDEX"));
        assertEquals("Modbus/CH Setpoint", chart.getStringExtra("INTENT_POINT_NAME"));
        assertEquals("Modbus", chart.getStringExtra("INTENT_FOLDER_NAME"));
    }
}
