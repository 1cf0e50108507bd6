package com.jalnefen.smclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnefen.smclive.Activity.DeviceListActivity;
import com.jalnefen.smclive.Activity.DevicePointListActivity;
import com.jalnefen.smclive.Activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import smcbackend.BackendServer;

/** What the job tests share: the stand-in backend, waiting on the main looper, signing in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in backend on the port that the app's URL strings name. */
    public static BackendServer startBackend() throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.login_url);
        return BackendServer.start(URI.create(url).getPort());
    }

    /** Runs the main looper, moving its clock on, until the condition holds (network replies come on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in from the launcher screen and returns the intent it started. */
    public static Intent signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((Button) login.findViewById(R.id.button_login)).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Signs in as alice and opens the point list of her Boiler House device from the device list. */
    public static DevicePointListActivity openBoilerHousePoints() {
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class,
                signIn("alice", "alice123")).setup().get();
        ListView deviceList = devices.findViewById(R.id.listview_devices);
        waitUntil(() -> deviceList.getAdapter() != null);
        deviceList.getAdapter().getView(1, null, deviceList).performClick();
        DevicePointListActivity points = openNext(devices, DevicePointListActivity.class);
        ListView pointList = points.findViewById(R.id.listview_devices);
        waitUntil(() -> pointList.getAdapter() != null);
        return points;
    }

    /** The next activity the given one started, created, started and resumed. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Sends a JSON body to one of the app's URLs, as another client of the backend would. */
    public static int send(String method, int urlId, String body) throws IOException {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(urlId));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    /** A canvas that keeps the texts and counts the lines drawn on it. */
    public static class RecordingCanvas extends Canvas {
        public final List<String> texts = new ArrayList<>();
        public int lines;

        public RecordingCanvas() {
            super(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)); // a clip that culls no child view
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                float x, float y, boolean isRtl, Paint paint) {
            texts.add(new String(text, index, count));
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                float x, float y, boolean isRtl, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }
    }
}
