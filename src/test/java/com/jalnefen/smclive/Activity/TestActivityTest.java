/*
 * Robolectric tests of the test screen, which repeatedly writes values to a device's points on a
 * timer and reads one back after it stops. start() types a delay in milliseconds and a
 * "deviceId,pathPrefix" pair, then presses button2. Scheduled ticks are driven by idling the main
 * looper. Outcomes show in textViewresult, prefixed onSuccessSet, onSuccessGet or onError, and the
 * last write shows in textView3. Each test uses a fresh backend and activity.
 */
package com.jalnefen.smclive.Activity;

import static com.jalnefen.smclive.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private BackendServer backend;
    private ActivityController<TestActivity> controller;
    private TestActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // The controller is kept so a test can drive pause, stop and destroy.
        controller = Robolectric.buildActivity(TestActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void start(String delay) {
        type(R.id.editText, delay);
        // The device id comes before the comma and the path prefix after it. Writes go to paths
        // under that prefix.
        type(R.id.editTextDeviceId, "C69F6DF17FB35392,plant01/Modbus");
        activity.findViewById(R.id.button2).performClick();
    }

    @Test
    public void aWriteSucceedsAndIsReadBackAMinuteLaterAfterStop() {
        start("5000");
        assertEquals("Test started successfully!!", ShadowToast.getTextOfLatestToast());
        // The first write runs soon after start, and its result is awaited before the status
        // check.
        waitUntil(() -> text(R.id.textViewresult).startsWith("onSuccessSet"));
        assertEquals("Set: plant01/Modbus/256 Reset Command    0", text(R.id.textView3));

        activity.findViewById(R.id.button3).performClick();
        assertEquals("Test stopped", ShadowToast.getTextOfLatestToast());
        // Sixty seconds of main-looper time are needed for the read-back to run, because it is
        // scheduled a minute after stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> text(R.id.textViewresult).startsWith("onSuccessGet"));
        assertTrue(text(R.id.textViewresult), text(R.id.textViewresult).contains("\"value\":\"1\""));
        // The read does not change the status line, which still shows the last write.
        assertEquals("Set: plant01/Modbus/256 Reset Command    0", text(R.id.textView3));
    }

    @Test
    public void theReadBackReadsThePathItsWriteSetWhileTheTestRuns() {
        start("5000");
        waitUntil(() -> text(R.id.textViewresult).startsWith("onSuccessSet"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // two more sends
        activity.findViewById(R.id.button3).performClick();
        // Ten plus fifty seconds make the minute after which the read-back runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        waitUntil(() -> text(R.id.textViewresult).startsWith("onSuccessGet"));
        // The read targets the path that the writes used.
        assertTrue(text(R.id.textViewresult), text(R.id.textViewresult).contains("\"path\":\"plant01/Modbus/256 Reset Command    0\""));
    }

    @Test
    public void aDecimalDelayStartsAndStartingAgainKeepsTheDevice() {
        // A decimal delay is accepted, and the device field is rewritten to "Running:" plus the
        // id.
        type(R.id.editText, "1500.5");
        type(R.id.editTextDeviceId, "A1B2C3,plant01/Modbus");
        activity.findViewById(R.id.button2).performClick();
        assertEquals("Test started successfully!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Running:A1B2C3", text(R.id.editTextDeviceId));
        activity.findViewById(R.id.button3).performClick();
        activity.findViewById(R.id.button2).performClick();
        // Stopping and starting again keeps the running device id instead of asking for a new one.
        assertEquals("Running:A1B2C3", text(R.id.editTextDeviceId));
    }

    @Test
    public void leavingTheScreenEndsTheTest() {
        start("500");
        waitUntil(() -> !text(R.id.textView3).isEmpty());
        controller.pause().stop().destroy();
        // The status is captured right after destroy. Five more seconds of looper time must leave
        // it unchanged, showing no tick ran after the screen ended.
        String status = text(R.id.textView3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(status, text(R.id.textView3));
    }

    @Test
    public void aPathTheDeviceLacksShowsOnError() {
        start("1000");
        // With a 1000 ms delay, the writes reach "256 Reset Command    2", a point the device
        // lacks, so the server's error text shows.
        waitUntil(() -> text(R.id.textViewresult).startsWith("onError"));
        assertTrue(text(R.id.textViewresult), text(R.id.textViewresult).contains("No point plant01/Modbus/256 Reset Command    2 on device"));
    }

    @Test
    public void addAppendsAPathThatTheTicksReach() {
        start("500");
        type(R.id.editTextname, "plant01/Status/Mode");
        type(R.id.editTextValue, "2");
        // button4 adds the typed path and value to the paths that the running test writes.
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Added plant01/Status/Mode", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> text(R.id.textViewresult).contains("\"path\":\"plant01/Status/Mode\",\"value\":\"2\""));
    }

    @Test
    public void aZeroDelayStartsNothing() {
        // A zero delay is rejected with a toast. After five seconds the status is still empty, so
        // nothing was sent.
        start("0");
        assertEquals("Enter delay interval", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", text(R.id.textView3));
    }
}
