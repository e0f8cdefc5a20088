/*
 * Checks where SignLoginActivity's buttons lead and how two boolean extras shape the screen.
 * Without extras the back button is gone and login and sign-up open the email screens. Skip opens
 * MainActivity and finishes. With showBackBtn true and showSkipBtn false, back shows and skip
 * hides. The skip setting is passed on to the screens it opens, and back finishes. Under the zh
 * qualifier the same buttons open the mobile screens.
 */
package com.solvevex.smartgyro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SignLoginActivityTest {

    private SignLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(SignLoginActivity.class, intent).setup().get();
    }

    /**
     * Taps the view and takes the intent it started, consuming it so the next call sees only its
     * own tap.
     */
    private Intent clicked(SignLoginActivity activity, int id) {
        Host.click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensEmailScreensWithBackButtonAndSkipToMain() {
        SignLoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SignLoginActivity.class));
        assertEquals(View.GONE, activity.findViewById(R.id.login_sign_back).getVisibility());
        Intent login = clicked(activity, R.id.select_login);
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told to show both its back and its skip button.
        assertTrue(login.getBooleanExtra("showBackBtn", false));
        assertTrue(login.getBooleanExtra("showSkipBtn", false));
        assertEquals(EmailSignUpActivity.class.getName(), clicked(activity, R.id.select_sign).getComponent().getClassName());
        // Skip both opens MainActivity and finishes this screen, as the next line checks.
        assertEquals(MainActivity.class.getName(), clicked(activity, R.id.login_skip_btn).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasShowBackAndHideSkip() {
        SignLoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SignLoginActivity.class)
                .putExtra("showBackBtn", true).putExtra("showSkipBtn", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_sign_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_skip_btn).getVisibility());
        // A default of true in getBooleanExtra makes this fail when the extra is missing, not only
        // when it is true.
        assertFalse(clicked(activity, R.id.select_sign).getBooleanExtra("showSkipBtn", true));
        Host.click(activity.findViewById(R.id.login_sign_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleOpensMobileScreens() {
        SignLoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SignLoginActivity.class));
        assertEquals(MobileLoginActivity.class.getName(), clicked(activity, R.id.select_login).getComponent().getClassName());
        assertEquals(MobileSignUpActivity.class.getName(), clicked(activity, R.id.select_sign).getComponent().getClassName());
    }
}
