/*
 * Robolectric tests of the device list screen, run against a local BackendServer that starts
 * before each test and stops after it. open() signs in as alice through TestSupport, builds
 * DeviceListActivity with the intent that sign-in returns, and waits for the asynchronous load to
 * set the list adapter. Rows are read by asking the adapter to inflate each view. Menu items come
 * from the toolbar's menu. The tests cover sorting, the empty and failed states, search, the info
 * toast and logout.
 */
package com.jalnefen.smclive.Activity;

import static com.jalnefen.smclive.TestSupport.dialogMessage;
import static com.jalnefen.smclive.TestSupport.text;
import static com.jalnefen.smclive.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;
import com.jalnefen.smclive.Utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private BackendServer backend;
    private DeviceListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test keeps server-side changes from one test out of the next.
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void open() {
        // setup() runs the lifecycle through resume, which starts the device request.
        activity = Robolectric.buildActivity(DeviceListActivity.class, TestSupport.signIn("alice", "alice123")).setup().get();
        list = activity.findViewById(R.id.listview_devices);
        // The adapter is set only when the reply arrives, so reading rows before this would fail.
        waitUntil(() -> list.getAdapter() != null);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a new row every time, so each call shows
        // the adapter's current, possibly filtered, data.
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // getCount() counts only the rows left after any search filter, so names() lists what the
        // user would see.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(i), R.id.txtTitle));
        }
        return names;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listsTheUsersDevicesSortedWithTunnelAndDescription() {
        open();
        // Sorted by name. Index 1 is Boiler House, whose tunnel and description the next two
        // checks read.
        assertEquals(List.of("Annex Pump Room", "Boiler House", "Cold Store"), names());
        assertEquals("tunnel-plant01", text(row(1), R.id.txtTitle_tunnel_name));
        assertEquals("Main gas boiler plant, basement", text(row(1), R.id.txtTitle_device_description));
        assertEquals(View.GONE, activity.findViewById(R.id.textview_no_datasample).getVisibility());
    }

    @Test
    public void aDeviceWithNoPointsOpensAnEmptyPointList() {
        open();
        // Row 2 is Cold Store, which the backend gives no points.
        row(2).performClick();
        DevicePointListActivity points = TestSupport.openNext(activity, DevicePointListActivity.class);
        View noData = points.findViewById(R.id.textview_no_datasample);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Cold Store", ((TextView) points.findViewById(R.id.txtDeviceName)).getText().toString());
        assertEquals(View.GONE, points.findViewById(R.id.listview_devices).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheFailedState() {
        // An expired token is stored, and the activity is built without the sign-in intent, so the
        // device request fails.
        PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString("token", "expired");
        activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        TextView noData = activity.findViewById(R.id.textview_no_datasample);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Failed to get device list, pull down to refresh.", noData.getText().toString());
        // In the failed state the list is GONE and only the message shows.
        assertEquals(View.GONE, activity.findViewById(R.id.listview_devices).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndHidesTheMenuIconsUntilClosed() {
        open();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();
        View info = menu().findItem(R.id.action_info).getActionView();
        // Opening the search makes the info and logout icons INVISIBLE rather than GONE.
        search.findViewById(R.id.search_button).performClick();
        waitUntil(() -> info.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, menu().findItem(R.id.action_logout).getActionView().getVisibility());

        // The upper-case "HOUSE" still matches "Boiler House", so the name filter ignores case.
        search.setQuery("HOUSE", false);
        assertEquals(List.of("Boiler House"), names());
        // An empty query brings back all three devices.
        search.setQuery("", false);
        assertEquals(3, names().size());

        search.findViewById(R.id.search_close_btn).performClick();
        waitUntil(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, menu().findItem(R.id.action_logout).getActionView().getVisibility());
    }

    @Test
    public void infoShowsVersionAndBuild() {
        open();
        menu().findItem(R.id.action_info).getActionView().performClick();
        assertEquals("Version: 1.0\nBuild: 1", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next check can only pass if the image_information
        // click shows its own toast.
        ShadowToast.reset();
        activity.findViewById(R.id.image_information).performClick();
        assertEquals("Version: 1.0\nBuild: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenClearsTheTokenAndOpensSignIn() {
        open();
        menu().findItem(R.id.action_logout).getActionView().performClick();
        assertEquals(activity.getString(R.string.are_you_sure_logout), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button signs out and finishes the list.
        waitUntil(() -> activity.isFinishing());

        // The token is cleared to an empty string, not removed.
        assertEquals("", PrefsStore.getInstance(activity).getString("token"));
        TestSupport.openNext(activity, LoginActivity.class);
    }
}
