/*
 * Tests CountryActivity's country list, its letter side bar and its save call against ServerStub.
 * open stores a user token before building the screen, and that token decides whether the server
 * accepts the save. row reads the adapter's model. touch presses the side bar in one letter's
 * band, and save taps the right-hand title button and waits for a toast. One test checks ordering,
 * section headers, the letter dialog, selection and a successful save. The other checks that a
 * refused token and a down server keep the screen and store nothing.
 */
package com.solvevex.smartgyro.user.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevex.smartgyro.Host;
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
public class CountryActivityTest {
    private CountryActivity activity;
    private ListView list;

    @After
    public void stop() {
        ServerStub.stop();
    }

    private void open(String token) {
        MyApplication.preferences.edit().putString(Constants.PREFERENCES_USER_TOKEN, token).commit();
        activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        list = activity.findViewById(R.id.country_lv_list);
    }

    private CountrySortModel row(int i) {
        return (CountrySortModel) list.getAdapter().getItem(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Touches the side bar on the band of the given letter (of its 27: A-Z and #). */
    private void touch(char letter) {
        View bar = activity.findViewById(R.id.country_sidebar);
        // Each of the 27 bands is height/27 tall, and y is the middle of one. For 'I' that is 8 +
        // 0.5 = 8.5 bands down, so on a 540 px bar y = 8.5 × 20 = 170.
        float y = (letter - 'A' + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The short idle lets the list jump and the letter dialog update before the caller checks
        // them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Taps save and waits for the server's answer; returns the toast shown. */
    private String save() throws Exception {
        ShadowToast.reset();
        Host.click(activity.findViewById(R.id.tv_right));
        Host.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsByLetterJumpsAndSavesTheSelectedCountry() throws Exception {
        ServerStub.User user = ServerStub.start().addUser("ann@example.com", "pw");
        open(user.token);
        int count = list.getAdapter().getCount(), firstI = -1;
        assertEquals(activity.getResources().getStringArray(R.array.country_code_list_en).length, count);
        for (int i = 0; i < count; i++) {
            assertEquals(row(i).getCountryName().substring(0, 1), row(i).sortLetters);
            assertTrue(i == 0 || row(i - 1).sortLetters.compareTo(row(i).sortLetters) <= 0);
            if (firstI < 0 && row(i).sortLetters.equals("I")) firstI = i;
        }
        assertTrue(row(0).isIs_select());

        touch('I');
        assertEquals(firstI, list.getFirstVisiblePosition());
        assertEquals("I", text(list.getChildAt(0), R.id.country_catalog));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.country_catalog).getVisibility());
        TextView dialog = activity.findViewById(R.id.country_dialog);
        assertEquals("I", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        touch('Q');     // no country: the list stays
        assertEquals(firstI, list.getFirstVisiblePosition());

        String chosen = text(list.getChildAt(1), R.id.country_name);
        // Position and id are both firstI + 1, the second visible row after the jump. Selection
        // moves there, and row 0 loses it.
        list.performItemClick(list.getChildAt(1), firstI + 1, firstI + 1);
        assertTrue(row(firstI + 1).isIs_select());
        assertFalse(row(0).isIs_select());
        assertEquals(activity.getString(R.string.modify_successfully), save());
        // The name shown on the tapped row is what both the server and the preferences receive.
        assertEquals(chosen, user.fields.get("country"));
        assertEquals(chosen, MyApplication.preferences.getString(Constants.PREFERENCES_USER_COUNTRY, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalAndNoNetworkKeepTheScreen() throws Exception {
        ServerStub server = ServerStub.start();
        open("unknown");
        assertEquals(activity.getString(R.string.modify_failed), save());
        server.setDown(true);
        assertEquals(activity.getString(R.string.homefragment_check_network), save());
        assertFalse(activity.isFinishing());
        assertNull(MyApplication.preferences.getString(Constants.PREFERENCES_USER_COUNTRY, null));
    }
}
