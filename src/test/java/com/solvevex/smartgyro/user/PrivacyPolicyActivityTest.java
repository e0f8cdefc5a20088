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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void agreeCountsDownThenOpensGuide() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Button agree = activity.findViewById(R.id.agree_btn);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertFalse(agree.isEnabled());
        assertEquals(activity.getString(R.string.agree) + "(0s)", agree.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(agree.isEnabled());
        agree.performClick();
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_IN, true));
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
