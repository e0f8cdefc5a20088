/*
 * Drives LauncherActivity under Robolectric and checks which screen it starts next, based on the
 * preferences it finds and on how its permission requests are answered. Each test builds a fresh
 * launcher and advances the main looper three seconds of its clock so delayed work runs. It then
 * reads the intent the launcher started. Preferences persist between launches within one test,
 * which is why two launches in a row can open different screens.
 */
package com.solvevex.smartgyro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solvevex.smartgyro.user.PrivacyPolicyActivity;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void grant() {
        Host.grantAll();
    }

    /**
     * Advancing the looper before reading matters: a start that was posted or delayed would
     * otherwise not be recorded yet, getNextStartedActivity would return null and getComponent
     * would throw.
     */
    private String launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensPrivacyPolicyOnce() {
        // The first launch alone changes what the next one opens; nothing is agreed to on the
        // policy screen in between.
        assertEquals(PrivacyPolicyActivity.class.getName(), launch());
        assertEquals(SignLoginActivity.class.getName(), launch());
    }

    @Test
    public void loggedInOpensMain() {
        // commit writes synchronously, so the launcher built next already sees both flags.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_FIRST_IN, false)
                .putBoolean(Constants.PREFERENCES_ISLOGIN, true).commit();
        assertEquals(MainActivity.class.getName(), launch());
    }

    /** The user denies all the launcher asked for, answered as the system's permission screen answers. */
    private static void deny(LauncherActivity activity) {
        // The permission request shows up as a started activity whose names extra lists what was
        // asked for; the results array is sized to match, with every entry denied.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deniedPermissionIsAskedAgainUntilDeniedForGood() {
        String scan = Manifest.permission.BLUETOOTH_SCAN;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(scan);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // With rationale true the denial counts as one the user may reconsider, and the launcher
        // asks again. That is what gives the second deny call a request to answer. False on the
        // second round marks the denial as final, after which the privacy policy opens.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(scan, true);
        deny(activity);
        // Asked again; denied for good this time, the app goes on without it.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(scan, false);
        deny(activity);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
