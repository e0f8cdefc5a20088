package com.solvevex.smartgyro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvevex.smartgyro.user.PrivacyPolicyActivity;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void grant() {
        Host.grantAll();
    }

    private String launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensPrivacyPolicyOnce() {
        assertEquals(PrivacyPolicyActivity.class.getName(), launch());
        assertEquals(SignLoginActivity.class.getName(), launch());
    }

    @Test
    public void loggedInOpensMain() {
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_FIRST_IN, false)
                .putBoolean(Constants.PREFERENCES_ISLOGIN, true).commit();
        assertEquals(MainActivity.class.getName(), launch());
    }
}
