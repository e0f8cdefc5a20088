/*
 * Checks the vehicle list and the image carousel on the main screen on Robolectric, with the app
 * talking to a local server stub. Before each test the stub is started, a user is added and logged
 * in, and Host.grantAll runs; after each test the stub is stopped. One test puts two vehicles on
 * the user's server record, then checks that the list shows them and that tapping a row opens the
 * detail panel. The other serves carousel entries and checks which images load, which links the
 * pages open, and that a second main screen still fills the carousel when the server is down.
 */
package com.solvevex.smartgyro.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {
    private ServerStub server;
    private ServerStub.User user;

    @Before
    public void logIn() throws Exception {
        server = ServerStub.start();
        user = server.addUser("ann@example.com", "pw");
        Host.logIn(user);
        Host.grantAll();
    }

    @After
    public void stop() {
        ServerStub.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new MainActivity on every call, so a test can make a second one and see what it
     * gets from the cache.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsTheServersVehiclesAndOpensATappedOne() throws Exception {
        for (String n : new String[]{"1", "2"}) {
            HashMap<String, String> vehicle = new HashMap<>();
            // The MACs end in 01 and 02, and each map is stored under its own MAC, so the two
            // entries never replace each other.
            vehicle.put("mac", "00:11:22:33:44:0" + n);
            vehicle.put("bluetooth", "SG-" + n);
            vehicle.put("model", "Scooter " + n);
            vehicle.put("version", "smg1" + n);
            user.vehicles.put(vehicle.get("mac"), vehicle);
        }
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.vehicle_list_rv);
        // The list fills only after the server answers, so the test waits for both rows to appear.
        Host.await(() -> list.getChildCount() == 2);
        assertTrue(list.isShown());
        // Rows show the model field: row 0 shows Scooter 1 and row 1 shows Scooter 2.
        assertEquals("Scooter 1", text(list.getChildAt(0), R.id.item_vehicle_name));
        assertEquals("Scooter 2", text(list.getChildAt(1), R.id.item_vehicle_name));

        Host.click(list.getChildAt(1));
        // Gives the main looper 500 ms of time for the detail panel to open.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View detail = main.findViewById(R.id.layout_vehicle_detail);
        assertTrue(detail.isShown());
        // The detail shows the tapped vehicle's bluetooth name together with a disconnect status.
        assertEquals(main.getString(R.string.disconnect), text(detail, R.id.detail_blue_status));
        assertEquals("SG-2", text(detail, R.id.detail_blue_name));
    }

    @Test
    public void carouselShowsTheServersImagesOpensItsLinkAndIsCached() throws Exception {
        // Two entries are of type 3 and one is of type 1; only a and b are expected, since
        // loaded() wants two dots and the cache holds just those two images.
        server.addCarousel("3", "img/a.png", ServerStub.solidPng(0xFF0000), "http://example.com/a");
        server.addCarousel("3", "img/b.png", ServerStub.solidPng(0x0000FF), "http://example.com/b");
        server.addCarousel("1", "img/c.png", ServerStub.solidPng(0x00FF00), "http://example.com/c");
        MainActivity main = main();
        ViewGroup pager = pager(main);
        Host.await(() -> loaded(main, pager));
        assertTrue(loaded(main, pager));
        // The cache holds the full image addresses in the order the server listed them.
        assertEquals(Arrays.asList("http://127.0.0.1:18080/img/a.png", "http://127.0.0.1:18080/img/b.png"),
                Hawk.get(Constants.CAROUSEL_MAIN));
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Host.click(pager.getChildAt(i));
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            opened.add(view.getDataString());
        }
        // The links are compared as sets, so the order of the pager's pages does not matter.
        assertEquals(new HashSet<>(Arrays.asList("http://example.com/a", "http://example.com/b")), opened);

        // With the server down, a second main screen still fills the carousel from the cache
        // written above.
        server.setDown(true);
        MainActivity again = main();
        Host.await(() -> loaded(again, pager(again)));
        assertTrue(loaded(again, pager(again)));
    }

    /** The looping pager's ViewPager. */
    private static ViewGroup pager(MainActivity main) {
        // Child 0 of the looping pager view is the pager that holds the pages.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.vehicle_main_sl_pager)).getChildAt(0);
    }

    /** Whether the carousel has a dot for each of the two pictures and its pages show them. */
    private static boolean loaded(MainActivity main, ViewGroup pager) {
        // Two dots and a non-empty pager are not enough on their own: every page must also have a
        // drawable, because the images arrive after the views exist.
        if (((ViewGroup) main.findViewById(R.id.vehicle_main_dot_layout)).getChildCount() != 2
                || pager.getChildCount() == 0) return false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) return false;
        }
        return true;
    }
}
