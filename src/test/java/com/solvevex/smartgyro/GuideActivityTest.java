/*
 * Robolectric tests of GuideActivity. One checks that only the last tapped model button keeps a
 * background, and that skip leads to SignLoginActivity. The other checks that skip leads to
 * MainActivity once the login flag is stored. Started activities are read from the shadow rather
 * than launched.
 */
package com.solvevex.smartgyro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void tappedModelAloneIsHighlightedAndSkipGoesToSignIn() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Tapping k2pro first checks that an earlier choice loses its highlight when another model
        // is tapped.
        Host.click(activity.findViewById(R.id.k2pro));
        Host.click(activity.findViewById(R.id.baggio8));
        int[] ids = {R.id.k2pro, R.id.k2, R.id.xtremecity, R.id.baggio8, R.id.hoverboards};
        for (int id : ids) {
            View v = activity.findViewById(id);
            if (id == R.id.baggio8) assertNotNull(v.getBackground());
            else assertNull(v.getBackground());
        }
        Host.click(activity.findViewById(R.id.skipped));
        // The intent is only recorded by Robolectric, so the test compares its component's class
        // name.
        assertEquals(SignLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipGoesToMainWhenLoggedIn() {
        // The flag is written before the activity is built, so it is already present when the
        // activity starts. commit writes it at once.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true).commit();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Host.click(activity.findViewById(R.id.skipped));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
