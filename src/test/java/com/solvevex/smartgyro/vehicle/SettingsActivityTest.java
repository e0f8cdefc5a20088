package com.solvevex.smartgyro.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;
import com.solvevex.smartgyro.utils.YiHuoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and the screens its rows open, against the vehicle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set by settings(); send, sent and pickLimit dereference it, so calling them before
     * settings() throws a NullPointerException.
     */
    private StandInVehicle vehicle;
    /**
     * Kept so a test can reopen Settings from the main screen after the vehicle reports a new
     * type, and can rediscover the vehicle from it.
     */
    private MainActivity main;

    @After
    public void stopServer() {
        // JUnit runs this after every test, including failed ones, so no server stub is left
        // running into the next test.
        ServerStub.stop();
    }

    /** Adds a vehicle through DiscoverActivity, opens it in the vehicle tab, then Settings from there. */
    private SettingsActivity settings(String type) throws Exception {
        main = Host.openMain();
        vehicle = Host.addVehicle(main, type);
        // Settings is opened from the main screen's btn_setting, the same path a test uses later
        // to reopen it.
        return open(main, R.id.btn_setting, SettingsActivity.class);
    }

    /** Taps a view and starts the screen it opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        Host.click(from.findViewById(id));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap needs
        // exactly one call here; a tap that starts nothing gives null, and the next line then
        // fails on it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names proves the tap aimed at the expected screen before that screen is
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the same intent the tap produced and taken through setup, so it
        // sees whatever extras the tap put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // The cast means the id must name a TextView or one of its subclasses.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean selected(Activity a, int id) {
        // The tests read the current choice of a mode or option row through isSelected, not
        // through a checked state.
        return a.findViewById(id).isSelected();
    }

    private static void assertRows(Activity a, int visibility, int... ids) {
        // Each id is checked on its own, so a failure points at the first row with the wrong
        // visibility; with no ids, nothing is checked.
        for (int id : ids) assertEquals(visibility, a.findViewById(id).getVisibility());
    }

    private void send(String hex) {
        vehicle.sendFrame(hex);
        // Waits after every frame so the screen has handled it before the caller reads a view.
        Host.idle(100);
    }

    @Test
    public void rowsFollowTheVehicleTypeAndOpenTheirScreens() throws Exception {
        SettingsActivity s = settings("smg11");
        assertRows(s, View.VISIBLE, R.id.setting_ble_name, R.id.linear_unit, R.id.setting_system_version, R.id.setting_cruise);
        assertRows(s, View.GONE, R.id.setting_startup, R.id.gear_setting, R.id.riding_mode);
        // While the vehicle is still an smg11, the system version row opens SystemInfoActivity.
        open(s, R.id.setting_system_version, SystemInfoActivity.class);
        vehicle.sendText("imoogoo-vvbk01");   // it identifies itself as another type
        Host.idle(100);
        // Settings is opened again from main after the type change, and every check below runs on
        // this new screen, not on the first one.
        s = open(main, R.id.btn_setting, SettingsActivity.class);
        assertRows(s, View.VISIBLE, R.id.setting_startup, R.id.gear_setting);
        assertRows(s, View.GONE, R.id.setting_system_version);
        // For the new type, each of these rows must open its own screen; open fails if a tap
        // starts the wrong screen or none.
        open(s, R.id.setting_startup, StartupActivity.class);
        open(s, R.id.gear_setting, SpeedLimitActivity.class);
        open(s, R.id.setting_cruise, CruiseSettingActivity.class);
        open(s, R.id.setting_self_check, CheckInfoActivity.class);
        open(s, R.id.linear_unit, ChangeUnitActivity.class);
    }

    @Test
    public void unitModeAndSpeedLimitSwitchFollowTheVehicleWhileConnected() throws Exception {
        SettingsActivity s = settings("smg11");
        vehicle.sendText("+UNIT=1");
        Host.idle(100);
        assertEquals("25", text(s, R.id.max_speed_41));
        Host.click(s.findViewById(R.id.sport_mode_cb));
        Host.idle(300);
        assertEquals("1", vehicle.get("+MPMD"));
        // The vehicle then replies 0, and the screen follows the reply rather than the tap: eco is
        // selected again.
        vehicle.sendText("+MPMD=0");
        Host.idle(100);
        assertTrue(selected(s, R.id.eco_mode_cb) && !selected(s, R.id.sport_mode_cb));
        // The speed limit switch works the same way: the tap sends 1, and the vehicle's reply of 0
        // turns the switch back off.
        Host.click(s.findViewById(R.id.speed_limit_switch_btn));
        Host.idle(300);
        assertEquals("1", vehicle.get("+SPDLMT"));
        vehicle.sendText("+SPDLMT=0");
        Host.idle(100);
        assertFalse(selected(s, R.id.speed_limit_switch_btn));

        // Unlinked, rows show the disconnect dialog and send nothing; the unit row needs no link.
        vehicle.disconnect();
        Host.idle(100);
        // The count is taken after the link drops, so any command sent by the next tap would raise
        // it.
        int sent = vehicle.getReceived().size();
        Host.click(s.findViewById(R.id.sport_mode_cb));
        // The tap is answered with the disconnect alert instead of a command.
        assertEquals(s.getString(R.string.vehicle_disconnnect),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(sent, vehicle.getReceived().size());
        // Linked again, Settings asks for the unit as well as the dashboard.
        long asked = sent("+UNIT=?");
        Host.discover(main, vehicle);
        // One second is allowed for the reconnection and for both queries.
        Host.idle(1000);
        assertEquals(asked + 2, sent("+UNIT=?"));
        // The unit row still opens its screen after the reconnect.
        open(s, R.id.linear_unit, ChangeUnitActivity.class);
    }

    /**
     * Opens the rename dialog, types the name, confirms, and returns the latest toast, so a test
     * can tell which rule refused or accepted the name.
     */
    private String rename(SettingsActivity s, String name) {
        Host.click(s.findViewById(R.id.setting_ble_name));
        // The latest dialog is the one the tap just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.bluetooth_new_name)).setText(name);
        Host.click(d.findViewById(R.id.change_name_ok));
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Opens a gear's picker, takes the speed it offers first (the middle one) and returns what was sent. */
    private String pickLimit(SpeedLimitActivity sl, int gear) {
        Host.click(sl.findViewById(gear));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.speed_pv_ok));
        // Reads the newest received command, so a confirm that sends nothing returns an older
        // command.
        return vehicle.getReceived().get(vehicle.getReceived().size() - 1);
    }

    /**
     * Counts every command starting with the prefix, duplicates included; it returns long because
     * Stream.count does.
     */
    private long sent(String prefix) {
        return vehicle.getReceived().stream().filter(c -> c.startsWith(prefix)).count();
    }

    @Test
    public void bleNameAndPasswordDialogsRejectBadInputAndSendTheRest() throws Exception {
        SettingsActivity s = settings("smg11");
        // A name of only spaces is refused as empty, and the current name is refused as the same;
        // neither one sends anything, since only one SN+ command is counted after the third
        // rename.
        assertEquals(s.getString(R.string.empty_name), rename(s, "  "));
        assertEquals(s.getString(R.string.same_name), rename(s, "SG-Scooter"));
        assertEquals(s.getString(R.string.change_name_succeed), rename(s, "Rider"));
        assertEquals(1, sent("SN+"));
        assertEquals("Rider", vehicle.get("SN"));

        Host.click(s.findViewById(R.id.setting_ble_pwd));
        Dialog d = ShadowDialog.getLatestDialog();
        // Each row is old, new and confirm password, and each row breaks one rule in turn: empty
        // old, wrong old, a confirm that differs, four digits, and finally a valid change from
        // 000000 to 654321.
        String[][] tries = {{"", "123456", "123456"}, {"111111", "123456", "123456"},
                {"000000", "123456", "123457"}, {"000000", "1234", "1234"}, {"000000", "654321", "654321"}};
        // toasts[t] is the message expected for tries[t].
        int[] toasts = {R.string.label_is_empty, R.string.old_password_error, R.string.new_password_not_match,
                R.string.password_length_error, R.string.password_change_success};
        int[] fields = {R.id.ble_old_pwd, R.id.ble_new_pwd, R.id.ble_confirm_pwd};
        for (int t = 0; t < 5; t++) {
            // A refused try leaves the dialog open, so the same dialog takes the next try.
            assertTrue(d.isShowing());
            for (int f = 0; f < 3; f++) ((EditText) d.findViewById(fields[f])).setText(tries[t][f]);
            Host.click(d.findViewById(R.id.change_pwd_ok));
            assertEquals(s.getString(toasts[t]), ShadowToast.getTextOfLatestToast().toString());
        }
        // Only the accepted change closes the dialog, and only it sends an SC+ command.
        assertFalse(d.isShowing());
        assertEquals(1, sent("SC+"));
        assertEquals("654321", vehicle.get("SC"));
    }

    @Test
    public void startupModeIsSentAndReadBack() throws Exception {
        // vvbk01 is used because the startup row is shown for that type, as the first test checks.
        StartupActivity st = open(settings("vvbk01"), R.id.setting_startup, StartupActivity.class);
        send(Host.frame("A3000000000000"));        // status: zero start
        assertTrue(selected(st, R.id.cb_zero));
        Host.click(st.findViewById(R.id.line_push));
        Host.idle(300);
        assertTrue(vehicle.getReceived().contains("AA120601BFBB"));
        assertTrue(selected(st, R.id.cb_push) && !selected(st, R.id.cb_zero));
        // A second zero-start status overrides the local choice, so the screen follows the
        // vehicle, not the last tap.
        send(Host.frame("A3000000000000"));
        assertTrue(selected(st, R.id.cb_zero));
    }

    @Test
    public void speedLimitPickerSendsItsChoiceAndClampedFramesShowTheLimits() throws Exception {
        SpeedLimitActivity sl = open(settings("vvbk01"), R.id.gear_setting, SpeedLimitActivity.class);
        Host.click(sl.findViewById(R.id.gear_three_limit));
        Dialog d = ShadowDialog.getLatestDialog();
        View picker = d.findViewById(R.id.speed_pv);
        // 21..30 with 26 in the middle; a drag up by a row picks 27.
        float y = 200 - 48 * sl.getResources().getDisplayMetrics().density;
        // Down, move and up all use x = 50, so the gesture is a straight vertical drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, y, 0));
        Host.click(d.findViewById(R.id.speed_pv_ok));
        Host.idle(100);
        assertTrue(vehicle.getReceived().contains(Host.frame("1D061B")));
        // The vehicle answers with its three limits in an 0xA4 frame.
        assertEquals("6", text(sl, R.id.gear_one_limit_value));
        assertEquals("15", text(sl, R.id.gear_two_limit_value));
        assertEquals("27", text(sl, R.id.gear_three_limit_value));
        send(Host.frame("A6095A32012C"));          // 0xA6 in tenths: 9.0, 5.0, 30.0 clamped to 7, 8, 27
        assertEquals("7", text(sl, R.id.gear_one_limit_value));
        assertEquals("8", text(sl, R.id.gear_two_limit_value));
    }

    @Test
    @Config(qualifiers = "de")   // a decimal comma locale: versions keep their dot
    public void systemInfoShowsVersionsOfStatusFramesAndIgnoresBadOnes() throws Exception {
        SystemInfoActivity si = open(settings("smg11"), R.id.setting_system_version, SystemInfoActivity.class);
        String good = Host.frame("A30000170A0000");   // software 23, firmware 10, in tenths
        // Wrong checksum, tail, head, length (bytes 0-7 xor to 0, so byte 8 checks): ignored.
        send(good.substring(0, 16) + "00BB");
        // Everything but the last two characters is kept, and AA takes the place of the tail.
        send(good.substring(0, 18) + "AA");
        // The head is changed to AB and the checksum is recomputed over it, so only the head is
        // wrong.
        String head = "ABA30000170A0000";
        send(head + YiHuoUtil.xor(head) + "BB");
        send("AAA30000170A001400BBBB");
        // None of the four bad frames fills in the software version.
        assertEquals("", text(si, R.id.system_info_software));
        send(good);
        // 23 tenths is shown as v2.3, even though the de locale writes decimals with a comma.
        assertEquals("v2.3", text(si, R.id.system_info_software));
        assertEquals("v1.0", text(si, R.id.system_info_firmware));
    }

    @Test
    public void selfCheckRunsFiveSecondsAndItsRowsFollowTheVehiclesProtocol() throws Exception {
        CheckInfoActivity c = open(settings("vvbk01"), R.id.setting_self_check, CheckInfoActivity.class);
        String faults = Host.frame("A300C002000000");
        send(faults);                          // no check running: ignored
        assertEquals("", text(c, R.id.brake_check_result));
        // Taken just before the start tap, so the elapsed time covers the whole check.
        long start = System.currentTimeMillis();
        Host.click(c.findViewById(R.id.check_info_start));
        send(faults);                          // vvbk01: byte 3's 8 bits, then bits 5-6 of byte 4
        String no = c.getString(R.string.no), ok = c.getString(R.string.ok);
        assertEquals(no, text(c, R.id.controller_op_amp_check_result));
        assertEquals(no, text(c, R.id.motor_temp_protection_check_result));
        assertEquals(ok, text(c, R.id.brake_check_result));
        vehicle.sendText("imoogoo-smg13");     // smg13: bits 1-7 of byte 3, brake first
        // The same frame read under the smg13 layout turns the brake result from ok to no, so the
        // mapping follows the type reported during the check.
        send(faults);
        assertEquals(no, text(c, R.id.brake_check_result));
        // Polls until the progress reads 100%, and fails if more than 15 seconds pass.
        while (!text(c, R.id.check_progress_rate).equals("100%")) {
            assertTrue(System.currentTimeMillis() - start < 15000);
            Thread.sleep(10);   // the timer's ticks are handled one by one, as on a phone
            Host.idle(1);
        }
        // More than 4.5 seconds have passed, so the check ran for about five seconds and did not
        // jump straight to 100%.
        assertTrue(System.currentTimeMillis() - start > 4500);
        // When the check ends, the start button shows its start label again.
        assertEquals(c.getString(R.string.check_info_start), text(c, R.id.check_info_start));

        // Leaving during a check stops it.
        ActivityController<CheckInfoActivity> left = Robolectric.buildActivity(CheckInfoActivity.class).setup();
        Host.click(left.get().findViewById(R.id.check_info_start));
        left.pause().stop().destroy();
        // The progress is read after destroy; 300 ms later, with queued ticks let through, it must
        // be unchanged.
        String progress = text(left.get(), R.id.check_progress_rate);
        Thread.sleep(300);
        Host.idle(1);
        assertEquals(progress, text(left.get(), R.id.check_progress_rate));
    }

    @Test
    public void unitScreenSetsWhatSpeedLimitsShowAndCruiseFollowsTheVehicle() throws Exception {
        SettingsActivity s = settings("vvbk01");
        ChangeUnitActivity u = open(s, R.id.linear_unit, ChangeUnitActivity.class);
        Host.click(u.findViewById(R.id.line_mph));
        Host.idle(300);
        assertEquals("1", vehicle.get("+UNIT"));
        assertTrue(selected(u, R.id.cb_mph) && !selected(u, R.id.cb_kmh));
        // Opened after the unit change, so the speed limit screen starts with mph labels.
        SpeedLimitActivity sl = open(s, R.id.gear_setting, SpeedLimitActivity.class);
        assertEquals(sl.getString(R.string.unit_mph), text(sl, R.id.gear_three_limit_unit));
        send(Host.frame("A406000A141E00"));        // 10, 20, 30 km/h shown as 6, 12, 19 mph
        // Rounded to the nearest mile: 10 × 0.621 = 6.2 gives 6, 20 gives 12.4 and so 12, and 30
        // gives 18.6 and so 19.
        assertEquals("6", text(sl, R.id.gear_one_limit_value));
        assertEquals("12", text(sl, R.id.gear_two_limit_value));
        assertEquals("19", text(sl, R.id.gear_three_limit_value));
        // With no drag, the picker's first offer is the middle speed; 26 km/h × 0.621 ≈ 16.1,
        // shown as 16.
        assertEquals(Host.frame("1D061A"), pickLimit(sl, R.id.gear_three_limit));   // 26 km/h, shown as 16 mph

        // Another type's picker sends all three gears, in tenths of km/h.
        vehicle.sendText("imoogoo-lehe02");
        Host.idle(100);
        // For lehe02 the pick sends one frame that carries every gear, so the start of the frame
        // is checked.
        assertTrue(pickLimit(open(s, R.id.gear_setting, SpeedLimitActivity.class), R.id.gear_one_limit)
                .startsWith("AA020932"));                 // 5 km/h, shown as 3 mph
        // Opened again, before the vehicle says anything: gear one keeps its saved 5 km/h.
        assertTrue(pickLimit(open(s, R.id.gear_setting, SpeedLimitActivity.class), R.id.gear_two_limit)
                .startsWith("AA02093282"));
        // The ChangeUnitActivity opened earlier still follows the vehicle's unit reply.
        vehicle.sendText("+UNIT=0");
        Host.idle(100);
        assertTrue(selected(u, R.id.cb_kmh));

        Switch cruise = open(s, R.id.setting_cruise, CruiseSettingActivity.class).findViewById(R.id.cruise_switch);
        Host.idle(300);
        Host.click(cruise);
        Host.idle(300);
        // The tap sends +CRZE=1 and leaves the switch checked; the vehicle's reply of 0 then turns
        // it off.
        assertEquals("1", vehicle.get("+CRZE"));
        assertTrue(cruise.isChecked());
        vehicle.sendText("+CRZE=0");
        Host.idle(100);
        assertFalse(cruise.isChecked());
    }
}
