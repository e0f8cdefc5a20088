/*
 * Checks MainActivity's two tabs: it opens on the vehicle tab with the no-vehicle layout visible,
 * and tapping the guide tab swaps in the five training entries until the vehicle tab is tapped
 * again.
 */
package com.solvevex.smartgyro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsVehicleTabThenGuideTab() {
        Host.grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View vehicleTab = main.findViewById(R.id.layout_vehicle_main);
        assertTrue(vehicleTab.isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.none_vehicle_layout).getVisibility());
        // isShown also checks every ancestor, so entries inside the hidden guide tab report false
        // whatever their own visibility.
        assertFalse(main.findViewById(R.id.train_1).isShown());

        Host.click(main.findViewById(R.id.main_tab_guide));
        int[] entries = {R.id.train_1, R.id.train_2, R.id.train_3, R.id.train_4, R.id.train_5};
        for (int id : entries) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertFalse(vehicleTab.isShown());
        Host.click(main.findViewById(R.id.main_tab_vehicle));
        assertTrue(vehicleTab.isShown());
    }
}
