/*
 * Checks the agree button's countdown on PrivacyPolicyActivity, driven by the main looper's fake
 * clock. The button stays disabled while its label counts down. A pause and resume neither restart
 * nor duplicate the count. Afterwards the button enables, and a tap marks the first run done and
 * opens GuideActivity. Destroying the screen halts the label.
 */
package com.solvevex.smartgyro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.solvevex.smartgyro.GuideActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void agreeCountsDownThenOpensGuide() {
        ActivityController<PrivacyPolicyActivity> screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        PrivacyPolicyActivity activity = screen.get();
        Button agree = activity.findViewById(R.id.agree_btn);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screen.pause().resume();     // back on the screen: the same countdown goes on
        // Three plus six seconds bring the label to 0s. Had the resume at three seconds restarted
        // the count, a higher number would still show here.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(agree.isEnabled());
        assertEquals(activity.getString(R.string.agree) + "(0s)", agree.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(agree.isEnabled());
        screen.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Once the count is over, a resume does not bring the counter back; the label is the plain
        // text.
        assertEquals(activity.getString(R.string.agree), agree.getText().toString());
        agree.performClick();
        // getBoolean defaults to true here, so false proves the tap wrote the flag.
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_IN, true));
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingStopsTheCountdown() {
        ActivityController<PrivacyPolicyActivity> screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        Button agree = screen.get().findViewById(R.id.agree_btn);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The label as it reads at three seconds; two more seconds after destroy must leave it
        // unchanged.
        String left = agree.getText().toString();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(left, agree.getText().toString());
    }
}
