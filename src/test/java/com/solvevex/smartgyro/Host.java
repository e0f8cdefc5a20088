/*
 * Static helpers the Robolectric tests share to drive the app: granting permissions, clicking,
 * running the main looper, waiting for work from other threads, storing a login, opening
 * MainActivity with its service, and adding a vehicle through DiscoverActivity. All of them run on
 * the test thread and advance Android's main looper themselves, so posted work has run by the time
 * a helper returns.
 */
package com.solvevex.smartgyro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.smartgyro.bluetooth.DiscoverActivity;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.YiHuoUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The host's hand in the tests: what Android starts, and what a user grants and taps. */
public class Host {
    /** Grants what LauncherActivity asks for, as a user who accepted its dialog. */
    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application's shadow, so any activity or service of
        // the app sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Taps a view and lets the main looper run, as ButterKnife's click guard waits for it. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void idle(long millis) {
        // Advances the looper clock by millis and runs the delayed tasks that fall due. For
        // example, idle(1000) runs anything posted up to one second ahead.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets the main looper run, a frame at a time, while answers arrive from other threads, until done
     * (at most about 10 s).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20ms, giving other threads time, then runs a 16ms looper step for what
        // they posted. When the 500 rounds run out it returns without failing, so the caller's own
        // assertion reports the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(16);
        }
    }

    /** Saves the login of a server stand-in user, as the login screen does. */
    public static void logIn(ServerStub.User user) {
        // commit rather than apply, so the values are stored before the next screen reads them.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_USER_TOKEN, user.token)
                .putString(Constants.PREFERENCES_USER_ID, user.userid).commit();
    }

    /** The main screen, with the server stand-in and the service it started created, as Android would. */
    public static MainActivity openMain() throws Exception {
        // The server and permissions are in place before setup() runs the activity's create, start
        // and resume.
        ServerStub.start();
        grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records startService instead of creating the service. The class is therefore
        // read from the recorded intent, and the service is created with that same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
                started).create();
        return main;
    }

    /** A vehicle of this type, added through DiscoverActivity and opened from the main screen's list. */
    public static StandInVehicle addVehicle(MainActivity main, String type) throws InterruptedException {
        StandInVehicle vehicle = new StandInVehicle("00:11:22:33:44:55", "SG-Scooter", type);
        discover(main, vehicle);
        RecyclerView vehicles = main.findViewById(R.id.vehicle_list_rv);
        // The list fills from work off the main thread, so the helper waits for a first card
        // before tapping it. idle(1000) then runs what the tap posted within one second.
        await(() -> vehicles.getChildCount() > 0);
        click(vehicles.getChildAt(0));
        idle(1000);
        return vehicle;
    }

    /** Opens DiscoverActivity from the main screen's add button and taps the vehicle's name there. */
    public static void discover(MainActivity main, StandInVehicle vehicle) {
        click(main.findViewById(R.id.add_vehicle_btn));
        // Robolectric does not launch the intent, so DiscoverActivity is built from it here.
        Intent discover = shadowOf(main).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(DiscoverActivity.class, discover).setup().get()
                .findViewById(R.id.discover_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched by equality with the vehicle's "SN" value. Every matching row is
            // clicked, and none if the value is absent.
            if (list.getItemAtPosition(i).equals(vehicle.get("SN"))) list.performItemClick(null, i, 0);
        }
    }

    /** A 10-byte AA..BB frame: 0xAA, seven body bytes, their checksum, 0xBB. */
    public static String frame(String body) {
        // The xor covers "AA" plus the body, so the header byte counts in the checksum. Each byte
        // is two hex characters, making the body 14 characters.
        return "AA" + body + YiHuoUtil.xor("AA" + body) + "BB";
    }
}
