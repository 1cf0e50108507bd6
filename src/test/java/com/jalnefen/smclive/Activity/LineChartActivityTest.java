/*
 * Robolectric tests of the line chart screen. The screen opens in one of two ways: by ticking a
 * point in the Boiler House point list and pressing the footer, then building LineChartActivity
 * from the intent the list started, or from a hand-built intent naming a point the backend lacks.
 * The chart is checked by drawing it onto TestSupport.RecordingCanvas, which collects the drawn
 * texts and counts the lines. Taps are sent as raw MotionEvents to bring up the marker. The tests
 * cover periods, the marker, orientation and the no-data text.
 */
package com.jalnefen.smclive.Activity;

import static com.jalnefen.smclive.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;
import com.jalnefen.smclive.Utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LineChartActivityTest {

    private BackendServer backend;
    private DevicePointListActivity points;
    private ActivityController<LineChartActivity> controller;
    private LineChart chart;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // The point list opens first, because openChartOf ticks rows in it and reads the intent
        // its footer starts.
        points = TestSupport.openBoilerHousePoints();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Ticks the point in the point list and presses the footer. */
    private void openChartOf(String pointName) {
        ListView list = points.findViewById(R.id.listview_devices);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(pointName)) {
                row.findViewById(R.id.checkbox_point).performClick();
            }
        }
        points.findViewById(R.id.footer_linear).performClick();
        // Building the chart from the list's own intent tests the extras the list really sends.
        open(shadowOf(points).getNextStartedActivity());
    }

    private void open(Intent intent) {
        // setup() runs the lifecycle through resume, which starts the history request.
        controller = Robolectric.buildActivity(LineChartActivity.class, intent).setup();
        chart = controller.get().findViewById(R.id.chart1);
    }

    private void openUnknownPoint() {
        open(new Intent().putExtra("INTENT_KIBANAINDEX", "plant01").putExtra("INTENT_DEVICE_NAME", "Boiler House")
                .putExtra("INTENT_POINT_NAME", "Modbus/Does not exist").putExtra("INTENT_FOLDER_NAME", "Modbus"));
        View progress = controller.get().findViewById(R.id.progressBar_cyclic);
        // The progress bar going GONE marks the end of the load, even when nothing came back.
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    /** Taps the chart's right edge, where its newest point is, and returns what it then draws. */
    private java.util.List<String> tapNewestAndDraw() {
        long now = SystemClock.uptimeMillis();
        // The last pixel column is used because the newest entry is drawn at the right edge. The
        // vertical position is the middle.
        float x = chart.getWidth() - 1, y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN followed 50 ms later by an UP at the same spot forms a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.RecordingCanvas canvas = new TestSupport.RecordingCanvas();
        // Drawing after the tap makes the canvas record the marker's text along with the chart's.
        chart.draw(canvas);
        return canvas.texts;
    }

    private int entries() {
        LineData data = chart.getData();
        // No data has been set before the first reply, so this counts 0. Only the first data set
        // is read.
        return data == null ? 0 : data.getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void eachPeriodDrawsMoreOfThePointsHistory() {
        openChartOf("Modbus/CH Setpoint");
        waitUntil(() -> entries() > 0);
        Spinner spinner = controller.get().findViewById(R.id.spinner1);
        int previous = 0;
        // The spinner's first five positions are the periods. previous starts at 0, so the first
        // period only needs some entries, and each later period must return more than the one
        // before.
        for (int period = 0; period < 5; period++) {
            int before = entries();
            spinner.setSelection(period);
            // The count is taken before selecting, so the wait ends only when the new period's
            // data has replaced the old.
            waitUntil(() -> entries() != before);
            assertTrue(entries() > previous);
            previous = entries();
        }

        TestSupport.RecordingCanvas canvas = new TestSupport.RecordingCanvas();
        chart.draw(canvas);
        // A line through n entries draws n - 1 segments. For example, 40 entries give 39 lines.
        assertEquals(previous - 1, canvas.lines);
        // The newest entry lies an hour in the past. Axis labels are the date with a trailing
        // space, then the time as " HH:MM" with a leading space.
        String newest = CommonUtils.formatDate(System.currentTimeMillis() - 3600 * 1000, "yyyy-MM-dd ");
        assertTrue(canvas.texts.toString(), canvas.texts.contains(newest));
        assertTrue(canvas.texts.stream().anyMatch(text -> text.matches(" \\d\\d:\\d\\d")));
    }

    @Test
    public void aTapShowsTheMarkerWithDateAndValue() {
        openChartOf("Modbus/CH Setpoint");
        waitUntil(() -> entries() > 0);
        java.util.List<String> texts = tapNewestAndDraw();
        String day = CommonUtils.formatDate(System.currentTimeMillis() - 3600 * 1000, "yyyy-MM-dd ");
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Date: " + day)));
        // The marker shows the value with two decimals.
        assertTrue(texts.toString(), texts.contains("Value: 55.50"));
    }

    @Test
    public void theMarkerShowsItsPointsTimeToTheMinute() {
        // The screen's own load is allowed to finish first, so its empty result cannot replace the
        // data injected next.
        openUnknownPoint();
        long time = 1781481660000L; // a float rounds it to 56.9 s before
        // Two entries an hour apart are passed straight to onSuccess in the sheet[0].list[0].data
        // form of [time, value] pairs, with no request made.
        controller.get().onSuccess("{\"sheet\":[{\"list\":[{\"data\":[[" + (time - 3600000) + ",1.5],["
                + time + ",5.5]]}]}]}", 1);
        waitUntil(() -> entries() == 2);
        java.util.List<String> texts = tapNewestAndDraw();
        // The marker's date must match the entry's time to the minute, in 12-hour "hh" form,
        // followed by a comma.
        assertTrue(texts.toString(), texts.contains("Date: " + CommonUtils.formatDate(time, "yyyy-MM-dd hh:mm") + ","));
    }

    @Test
    public void landscapeHidesTheHeaderRowsAndPortraitBringsThemBack() {
        openChartOf("Modbus/CH Setpoint");
        int[] rows = {R.id.include1, R.id.relativeDeviceName, R.id.relative_spinner};
        RuntimeEnvironment.setQualifiers("+land");
        // The activity goes through a configuration change, so the layout is applied again for
        // landscape.
        controller.configurationChange();
        for (int id : rows) {
            assertEquals(View.GONE, controller.get().findViewById(id).getVisibility());
        }
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        for (int id : rows) {
            assertEquals(View.VISIBLE, controller.get().findViewById(id).getVisibility());
        }
    }

    @Test
    public void anUnknownPointShowsTheNoDataText() {
        openUnknownPoint();
        TestSupport.RecordingCanvas canvas = new TestSupport.RecordingCanvas();
        chart.draw(canvas);
        // With no entries, the only text drawn is the no_chart_data string.
        assertEquals(java.util.List.of(controller.get().getString(R.string.no_chart_data)), canvas.texts);
    }
}
