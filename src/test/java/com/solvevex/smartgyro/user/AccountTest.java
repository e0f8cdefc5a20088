/*
 * Runs sign-up and login against ServerStub, which is started in each test and stopped after it,
 * and checks what reaches the server and the shared preferences. launch returns the launcher's
 * next intent. submit fills in account and password, taps submit and waits for either a toast or a
 * started screen. The first test walks from a first run through the choice screen, sign-up and
 * login to a launch that opens MainActivity. The second tries wrong, empty and unreachable-server
 * entries and a duplicate sign-up, each expecting a toast and no saved login.
 */
package com.solvevex.smartgyro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.LauncherActivity;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void stop() {
        // Running in @After, the stop happens even when an assertion fails, so no server outlives
        // its test.
        ServerStub.stop();
    }

    private Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Types account and password, taps submit and waits for the answer: the screen opened, or null and a toast. */
    private Intent submit(Activity screen, String account, String password) throws Exception {
        // Clearing toasts first keeps one left over from an earlier submit from ending the wait at
        // once.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.user_account)).setText(account);
        ((EditText) screen.findViewById(R.id.user_password)).setText(password);
        Host.click(screen.findViewById(R.id.user_submit));
        // peek leaves the intent queued, so the following getNextStartedActivity returns and
        // consumes it. A null result means only a toast came.
        Host.await(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private String pref(String key) {
        return MyApplication.preferences.getString(key, null);
    }

    @Test
    public void signUpThenLogInOpensMainFromNowOn() throws Exception {
        ServerStub server = ServerStub.start();
        Host.grantAll();
        // The first launch opens the privacy policy and is discarded; the second returns the
        // intent to the choice screen.
        launch();   // the first run's privacy policy
        SignLoginActivity choice = Robolectric.buildActivity(SignLoginActivity.class, launch()).setup().get();
        Host.click(choice.findViewById(R.id.select_sign));
        Activity signUp = Robolectric.buildActivity(EmailSignUpActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        Intent toLogin = submit(signUp, "ann@example.com", "secret1");
        assertEquals(EmailLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(signUp.getString(R.string.user_sign_up_success), ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", server.user("ann@example.com").password);

        Activity login = Robolectric.buildActivity(EmailLoginActivity.class, toLogin).setup().get();
        assertEquals(MainActivity.class.getName(), submit(login, "ann@example.com", "secret1").getComponent().getClassName());
        ServerStub.User user = server.user("ann@example.com");
        // The token and user id the server issued at login are exactly what the app stores.
        assertEquals(user.token, pref(Constants.PREFERENCES_USER_TOKEN));
        assertEquals(user.userid, pref(Constants.PREFERENCES_USER_ID));
        assertEquals("ann@example.com", pref(Constants.PREFERENCES_USERNAME));
        // With the login stored, a fresh launch skips the choice screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void refusedOrIncompleteEntriesSaveNothing() throws Exception {
        ServerStub server = ServerStub.start();
        server.addUser("bob@example.com", "right");
        Activity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        assertNull(submit(login, "bob@example.com", "wrong"));
        assertEquals(login.getString(R.string.user_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(submit(login, "bob@example.com", ""));
        assertEquals(login.getString(R.string.user_empty_field), ShadowToast.getTextOfLatestToast());
        server.setDown(true);
        assertNull(submit(login, "bob@example.com", "right"));
        assertEquals(login.getString(R.string.homefragment_check_network), ShadowToast.getTextOfLatestToast());
        // contains is used rather than getBoolean, so not even a false login flag may have been
        // written after these failures.
        assertFalse(MyApplication.preferences.contains(Constants.PREFERENCES_ISLOGIN));
        assertNull(pref(Constants.PREFERENCES_USER_TOKEN));

        server.setDown(false);
        Activity signUp = Robolectric.buildActivity(EmailSignUpActivity.class).setup().get();
        // A sign-up for an account that already exists is refused, and the server keeps the old
        // password.
        assertNull(submit(signUp, "bob@example.com", "other"));
        assertEquals(signUp.getString(R.string.user_sign_up_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("right", server.user("bob@example.com").password);
    }
}
