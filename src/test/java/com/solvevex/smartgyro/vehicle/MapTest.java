/*
 * Drives the vehicle tab's Google map inside MainActivity. ServerStub supplies places and users
 * and receives tracks, a StandInVehicle sends frames, and GPS fixes arrive through Robolectric's
 * LocationManager shadow. open starts the server, optionally logs in, opens the main screen,
 * captures the map once ready and taps go. connect adds the vehicle, frame sends one frame, and
 * moveTo supplies the next fix. The tests cover recording, summing up, sharing and uploading a
 * track; navigating to a searched place; login prompts; and how the map handles a route's end, bad
 * fixes and its own removal.
 */
package com.solvevex.smartgyro.vehicle;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.more.TrackRecordActivity;
import com.solvevex.smartgyro.social.HomePageActivity;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Per-test state set by open and connect; map stays null until the getMapAsync callback hands
     * it over.
     */
    private ServerStub server;
    private MainActivity main;
    private StandInVehicle vehicle;
    private GoogleMap map;

    @After
    public void stopServer() {
        // Stopping the server after every test keeps one test's users, places and tracks out of
        // the next.
        ServerStub.stop();
    }

    /** Opens the main screen's map, logged in as a user of the server stand-in or not. */
    private void open(boolean login) throws Exception {
        server = ServerStub.start();
        if (login) logIn();
        main = Host.openMain();
        VehicleFragment fragment = (VehicleFragment) main.getSupportFragmentManager().findFragmentByTag("vehicle");
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.google_map))
                .getMapAsync(m -> map = m);
        Host.click(main.findViewById(R.id.main_go_btn));
        // The 300 ms idle lets the switch to the map view finish before it is checked as shown.
        Host.idle(300);
        assertTrue(main.findViewById(R.id.layout_vehicle_map).isShown());
    }

    private void logIn() {
        Host.logIn(server.addUser("rider@example.com", "secret"));
    }

    private void connect() throws Exception {
        vehicle = Host.addVehicle(main, "smg11");
    }

    private void frame(String body) {
        // Each frame is followed by 100 ms of idling so the app has handled it before the next
        // step.
        vehicle.sendFrame(Host.frame(body));
        Host.idle(100);
    }

    /** The GPS fix five seconds (and, for the fragment's own clock, 1.6 real seconds) later. */
    private void moveTo(double lat, double lng) throws InterruptedException {
        // Host.idle moves only the looper's clock and the sleep moves only real time, so both are
        // needed. The 1.6 real seconds also turn the 556 m jump in the last test into about 347
        // m/s.
        Host.idle(5000);
        Thread.sleep(1600);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Host.idle(100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private List<String> markers() {
        List<String> list = new ArrayList<>();
        // Each marker becomes "title lat,lng". Doubles print in their shortest form, so 22.5400
        // appears as 22.54.
        for (Marker m : map.getMarkers()) list.add(m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
        return list;
    }

    private List<LatLng> lastLine() {
        // The newest polyline is last in the list, which is how a second track's own line is told
        // apart from the first.
        return map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
    }

    /**
     * Whether the shared picture holds the view's text. The picture is the window's copy, scaled to the
     * fragment's height, from the status bar's height down.
     */
    private boolean holds(Bitmap picture, View view) {
        // For example, a 2673 px window (891 dp at xxhdpi's factor of 3) with main_content 2400 px
        // tall gives a scale of about 0.898. A view at window y 1500 then starts at row
        // round(1346.9) = 1347, minus the status bar.
        float scale = (float) main.findViewById(R.id.main_content).getHeight() / main.getWindow().getDecorView().getHeight();
        int statusBar = main.getResources().getDimensionPixelSize(
                main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int top = Math.round(at[1] * scale) - statusBar, bottom = Math.round((at[1] + view.getHeight()) * scale) - statusBar;
        // A view whose scaled bottom falls below the picture counts as absent instead of being
        // read out of range.
        if (bottom > picture.getHeight()) return false;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                // Any pixel in the view's rows with a red channel under 128 counts as its text
                // being present.
                if (Color.red(picture.getPixel(x, y)) < 128) return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordedTrackIsDrawnSummedUpSharedAndUploaded() throws Exception {
        open(true);
        server.addPlace("Harbour Cafe", "1 Quay Road", 22.5370, 114.0570);   // 330 m south of the start
        server.addPlace("Ferry Pier", "2 Quay Road", 22.5450, 114.0570);     // 490 m north of the end
        moveTo(22.5400, 114.0570);
        // Before tracking, only the current position is marked, and the camera centres on that
        // first fix.
        assertEquals(asList("You are here 22.54,114.057"), markers());
        assertEquals(new LatLng(22.54, 114.057), map.getCameraTarget());
        connect();
        frame("A2000032000102");     // odometer 25.8 km
        Host.click(main.findViewById(R.id.map_tracking_btn));
        frame("A1005000960000");     // 15 km/h
        moveTo(22.5402, 114.0570);
        moveTo(22.5404, 114.0570);
        Host.click(main.findViewById(R.id.tracking_sign));
        moveTo(22.5406, 114.0570);
        assertEquals("00:16", text(R.id.map_trip_time));
        // The line begins at the first fix after tracking started; the earlier fix at 22.54 is
        // left out, and the fix after the pause is still added.
        assertEquals(asList(new LatLng(22.5402, 114.057), new LatLng(22.5404, 114.057), new LatLng(22.5406, 114.057)),
                lastLine());
        // The pause marker sits where the rider was when tracking_sign was tapped.
        assertEquals(asList("Pause point 22.5404,114.057", "You are here 22.5406,114.057"), markers());

        frame("A2000032000104");     // odometer 26.0 km
        Host.click(main.findViewById(R.id.finish_track));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes));
        // The wait ends once the upload arrives; 2.3 more seconds let the summary fill in.
        Host.await(() -> server.tracks().size() == 1);
        Host.idle(2300);
        // The odometer gives 26.0 − 25.8 = 0.2 km, and over 16 s that averages 0.2 × 3600 / 16 =
        // 45.0 km/h. The maximum is the 15 km/h the frame reported. The start and end names come
        // from the places the server lists near each end of the track.
        assertEquals(asList("0.2", "15.0", "45.0", "00:16", "Harbour Cafe, 1 Quay Road", "Ferry Pier, 2 Quay Road"),
                asList(text(R.id.detail_trip_dis), text(R.id.detail_max_speed), text(R.id.detail_avg_speed),
                        text(R.id.detail_trip_time), text(R.id.detail_start_loc_tv), text(R.id.detail_end_loc_tv)));
        assertTrue(main.findViewById(R.id.share_linear).isShown());
        assertNotNull(((ImageView) main.findViewById(R.id.screen_cap)).getDrawable());
        Bitmap shared;
        try (FileInputStream in = new FileInputStream(new File(main.getCacheDir(), "share_track.png"))) {
            shared = BitmapFactory.decodeStream(in);
        }
        // The picture saved in the cache directory must reach down to the end-location row.
        assertTrue(holds(shared, main.findViewById(R.id.detail_end_loc_tv)));

        Map<String, String> track = server.tracks().get(0);
        // Uploaded values use other units: 200.0 m, 16 s, and a top speed of 4.2, which matches 15
        // ÷ 3.6 = 4.17 rounded. rideType is 2 here and 1 for the navigated ride below.
        assertEquals(asList("2", "200.0", "16", "4.2", "Harbour Cafe, 1 Quay Road", "Ferry Pier, 2 Quay Road"),
                asList(track.get("rideType"), track.get("distance"), track.get("timeLong"), track.get("topSpeed"),
                        track.get("start"), track.get("end")));
        assertTrue(track.get("location").contains("22.5406") && track.get("suspendArr").contains("22.5404"));

        Host.click(main.findViewById(R.id.share_ok));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries a stream extra.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        Host.idle(1600);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing() && saved.findViewById(R.id.save_track_ok) != null);
        // Six more seconds pass with still one upload, so sharing does not send the track again.
        Host.idle(6000);
        assertEquals(1, server.tracks().size());

        Host.click(main.findViewById(R.id.map_tracking_btn));   // a second track draws its own line
        moveTo(22.5408, 114.0570);
        // A single point shows the second track started a fresh line rather than extending the
        // first.
        assertEquals(asList(new LatLng(22.5408, 114.057)), lastLine());
    }

    @Test
    public void navigationListsPlacesDrawsTheRouteAndUploadsTheRide() throws Exception {
        open(true);
        server.addPlace("Harbour Cafe", "1 Quay Road", 22.5370, 114.0570);
        server.addPlace("Museum of Art", "5 Hill Road", 22.5320, 114.0500);
        moveTo(22.5400, 114.0570);
        connect();
        frame("A2000032000102");     // odometer 25.8 km
        ListView results = main.findViewById(R.id.search_result);
        ((TextView) main.findViewById(R.id.route_et)).setText("museum of");
        // Typing into route_et is enough to start the search; the wait ends when results arrive.
        Host.await(() -> results.getCount() > 0);
        assertTrue(results.isShown() && results.getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Museum of Art, 5 Hill Road", ((TextView) row.findViewById(R.id.item_pos_title)).getText().toString());
        results.performItemClick(row, 0, 0);
        Host.await(() -> !map.getPolylines().isEmpty());
        // south to halfway, right to the museum's longitude, left to it
        List<LatLng> route = lastLine();
        // Fifteen points in three legs: indices 0, 5, 10 and 14 are the start, the turn halfway
        // down at 22.536, the turn at the museum's longitude 114.05, and the museum itself.
        assertEquals(15, route.size());
        assertEquals(asList(new LatLng(22.54, 114.057), new LatLng(22.536, 114.057), new LatLng(22.536, 114.05),
                new LatLng(22.532, 114.05)), asList(route.get(0), route.get(5), route.get(10), route.get(14)));
        assertEquals(asList("You are here 22.54,114.057", "Destination 22.532,114.05"), markers());
        // The first leg runs 0.004° of latitude south, about 0.004 × 111.2 km ≈ 445 m, to the
        // turn.
        assertEquals("After 445 m", text(R.id.after_dis));
        ImageView next = main.findViewById(R.id.next_direction);
        assertEquals(R.mipmap.dire_turn_right, shadowOf(next.getDrawable()).getCreatedFromResId());

        frame("A1005000960000");     // 15 km/h
        moveTo(22.5398, 114.0570);
        // A fix 0.0002° further south makes the app fetch the route again, so the line now starts
        // there.
        Host.await(() -> lastLine().get(0).latitude == 22.5398);   // the route again from here

        frame("A2000032000104");     // odometer 26.0 km
        Host.click(main.findViewById(R.id.exit_navigation_btn));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes));
        Host.idle(600);
        Host.await(() -> server.tracks().size() == 1);
        Map<String, String> track = server.tracks().get(0);
        // No timeLong is compared for the navigated ride, and its end names the chosen
        // destination.
        assertEquals(asList("1", "200.0", "4.2", "Harbour Cafe, 1 Quay Road", "Museum of Art, 5 Hill Road"),
                asList(track.get("rideType"), track.get("distance"), track.get("topSpeed"), track.get("start"), track.get("end")));
        assertTrue(track.get("location").contains("22.5398"));
        // After exiting navigation the destination marker is gone and only the position remains.
        assertEquals(asList("You are here 22.5398,114.057"), markers());
        Host.idle(1500);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.save_track_ok));
    }

    @Test
    public void avatarAndTrackRecordsAskForLoginUntilLoggedIn() throws Exception {
        // Logged out, the avatar offers a login dialog and track records only show a toast. After
        // login, the avatar opens the user's home page and track records open their screen.
        open(false);
        // Location denied later, GPS off: the current-position button asks the network for no fixes.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host.click(main.findViewById(R.id.cur_pos));
        assertTrue(shadowOf(locations).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Host.click(main.findViewById(R.id.vehicle_user_avatar));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.log_ok));
        Intent sign = shadowOf(main).getNextStartedActivity();
        assertEquals(SignLoginActivity.class.getName(), sign.getComponent().getClassName());
        // The sign-in screen is opened with back shown and skip hidden.
        assertTrue(sign.getBooleanExtra("showBackBtn", false));
        assertFalse(sign.getBooleanExtra("showSkipBtn", true));
        Host.click(main.findViewById(R.id.track_record_btn));
        assertEquals(main.getString(R.string.log_hint_text), ShadowToast.getTextOfLatestToast());
        // Null confirms the toast came instead of any started screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn();
        main = Host.openMain();   // the login screen opens a new main screen
        Host.click(main.findViewById(R.id.vehicle_user_avatar));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(server.user("rider@example.com").userid, home.getStringExtra(Constants.HOME_PAGE_ID));
        Host.click(main.findViewById(R.id.track_record_btn));
        assertEquals(TrackRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ridingNearTheEndStopsNavigationAndJumpsAreIgnored() throws Exception {
        open(false);
        server.addPlace("海角灯塔", "Cape Road", 22.5400, 114.0581);   // 113 m east
        moveTo(22.5400, 114.0570);
        connect();
        frame("A1005000960000");     // 15 km/h
        ListView results = main.findViewById(R.id.search_result);
        ((TextView) main.findViewById(R.id.route_et)).setText("灯塔");
        Host.await(() -> results.getCount() > 0);
        assertEquals(1, results.getCount());
        results.performItemClick(null, 0, 0);
        Host.await(() -> !map.getPolylines().isEmpty());
        // The one-step route covers the whole distance: 0.0011° of longitude × 111.2 km × cos
        // 22.54° ≈ 113 m.
        assertEquals("After 113 m", text(R.id.after_dis));   // a route of one step: its own turn comes next
        assertEquals(R.mipmap.dire_turn_right,
                shadowOf(((ImageView) main.findViewById(R.id.next_direction)).getDrawable()).getCreatedFromResId());
        moveTo(22.5400, 114.0572);     // 92 m left
        // The line redrawn from the new fix confirms it was taken; by then the end dialog is up.
        Host.await(() -> lastLine().get(0).longitude == 114.0572);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing() && end.findViewById(R.id.exit_yes) != null);
        moveTo(22.5400, 114.0574);     // 72 m left, the dialog still up: not shown again
        // Exactly one dialog is showing after a second fix near the end.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        frame("A2000032000104");
        Host.click(end.findViewById(R.id.exit_yes));
        Host.idle(600);
        assertEquals(0, server.tracks().size());   // logged out: nothing uploaded
        moveTo(22.5450, 114.0574);     // 556 m in 1.6 s: a bad fix
        // A jump of 0.005° latitude, about 556 m, within 1.6 real seconds is about 347 m/s. The
        // fix is rejected, so the marker stays at the last good one.
        assertEquals(asList("You are here 22.54,114.0574"), markers());

        // Gone with its screen, the map asks for no more fixes.
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A listener is registered while the fragment is attached. Removing the fragment with
        // commitNow runs the transaction at once, and it must unregister every listener.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentByTag("vehicle")).commitNow();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
