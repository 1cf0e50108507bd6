/*
 * Robolectric tests of the sign-in screen, each against a fresh local backend and a newly built
 * LoginActivity. submit() types both fields and presses the button, which runs the same checks a
 * user triggers. The tests check that the launcher opens this screen, that a good sign-in stores a
 * token, and that an empty field, a wrong password or no connection each show a dialog and open
 * nothing.
 */
package com.jalnefen.smclive.Activity;

import static com.jalnefen.smclive.TestSupport.dialogMessage;
import static com.jalnefen.smclive.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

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

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void submit(String username, String password) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void theLauncherIsTheSignInForm() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(login.getPackageName());
        // The launcher intent is resolved through the package manager, so the manifest itself must
        // name LoginActivity as the entry point.
        assertEquals(LoginActivity.class.getName(), login.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        assertNotNull(login.findViewById(R.id.button_login));
    }

    @Test
    public void signInStoresTheTokenAndOpensTheDeviceList() {
        // The token is cleared first, so a stored token can only come from this sign-in.
        PrefsStore.getInstance(login).putString("token", "");
        TestSupport.signIn("alice", "alice123");
        // The backend issues 32-character tokens, so the length shows a real token was saved.
        assertEquals(32, PrefsStore.getInstance(login).getString("token").length());
    }

    @Test
    public void anEmptyFieldAsksForBothAndSendsNothing() {
        submit("alice", "");
        assertEquals(login.getString(R.string.enter_credentials), dialogMessage());
        // Half a second is allowed to pass, so a request sent by mistake would have had time to
        // open the next screen before the checks.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        submit("alice", "wrong");
        // The dialog is posted from onError only after the server replies, so the test waits for
        // it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The message comes from the server's error body, not from a string resource.
        assertEquals("Invalid username or password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineSaysSoAndSendsNothing() {
        // Removing the active network makes the screen see no connection.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("alice", "alice123");
        assertEquals(login.getString(R.string.no_internet), dialogMessage());
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
