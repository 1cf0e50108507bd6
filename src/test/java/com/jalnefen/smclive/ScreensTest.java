package com.jalnefen.smclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.jalnefen.smclive.Activity.DeviceListActivity;
import com.jalnefen.smclive.Activity.DevicePointListActivity;
import com.jalnefen.smclive.Activity.LineChartActivity;
import com.jalnefen.smclive.Activity.LoginActivity;
import com.jalnefen.smclive.Activity.TestActivity;
import com.jalnefen.smclive.Activity.sampleGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each screen is created, started and resumed with its layout (no backend running). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Menu toolbarMenu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void loginIsTheLauncherAndShowsItsForm() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name);
        assertNotNull(open(LoginActivity.class).findViewById(R.id.button_login));
    }

    @Test
    public void deviceListOpensWithItsMenu() {
        Menu menu = toolbarMenu(open(DeviceListActivity.class));
        assertNotNull(menu.findItem(R.id.action_search).getActionView());
        assertNotNull(menu.findItem(R.id.action_info).getActionView());
        assertNotNull(menu.findItem(R.id.action_logout).getActionView());
    }

    @Test
    public void pointListOpensWithItsMenu() {
        Menu menu = toolbarMenu(open(DevicePointListActivity.class));
        assertEquals(SearchView.class, menu.findItem(R.id.action_search).getActionView().getClass());
        assertNotNull(menu.findItem(R.id.action_refresh));
    }

    @Test
    public void chartScreenOpens() {
        assertNotNull(open(LineChartActivity.class).findViewById(R.id.chart1));
    }

    @Test
    public void sampleChartOpens() {
        assertNotNull(open(sampleGraph.class).findViewById(R.id.chart1));
    }

    @Test
    public void testScreenOpens() {
        assertNotNull(open(TestActivity.class).findViewById(R.id.button2));
    }
}
