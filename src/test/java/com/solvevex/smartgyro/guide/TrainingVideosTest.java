/*
 * Opens training-video pages from the guide tab and checks what ShiPinActivity loads. openEntry
 * taps an entry and confirms the started intent targets ShiPinActivity. It then builds that
 * activity from the same intent, so the intent's extras pick the page, and returns the WebView's
 * last loaded URL.
 */
package com.solvevex.smartgyro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrainingVideosTest {

    private String openEntry(int id) {
        Host.grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.main_tab_guide));
        Host.click(main.findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShiPinActivity.class.getName(), intent.getComponent().getClassName());
        ShiPinActivity page = Robolectric.buildActivity(ShiPinActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void entryOpensItsPage() {
        assertEquals(ShiPinUrl.YOUTOBE_3, openEntry(R.id.train_3));
    }

    @Test
    public void pageResumesWithItsScreen() {
        // Built directly with a "shiping" extra of 1 rather than through the guide tab; the
        // activity's pause and resume must reach its WebView's onResume.
        ActivityController<ShiPinActivity> page = Robolectric.buildActivity(ShiPinActivity.class,
                new Intent().putExtra("shiping", 1)).setup();
        page.pause().resume();
        assertTrue(shadowOf((WebView) page.get().findViewById(R.id.web_view)).wasOnResumeCalled());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleOpensItsOwnPage() {
        assertEquals(ShiPinUrl.YOUKU_5, openEntry(R.id.train_5));
    }
}
