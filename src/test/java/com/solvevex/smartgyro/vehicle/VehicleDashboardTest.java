package com.solvevex.smartgyro.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VehicleDashboardTest {
    private MainActivity main;
    private StandInVehicle vehicle;

    @After
    public void stopServer() {
        ServerStub.stop();
    }

    /**
     * Each test calls this first, because text and frame read the fields it sets.
     */
    private void connect(String type) throws Exception {
        main = Host.openMain();
        vehicle = Host.addVehicle(main, type);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Tests pass only the message body; Host.frame wraps it before it is sent.
     */
    private void frame(String body) {
        vehicle.sendFrame(Host.frame(body));
        Host.idle(100);
    }

    @Test
    public void addedVehicleIdentifiesItselfAndShowsItsData() throws Exception {
        // A logged-in user is needed so the later checks can find the vehicle saved on the server
        // stub.
        ServerStub.User user = ServerStub.start().addUser("ann@example.com", "pw");
        Host.logIn(user);
        connect("smg11");
        // vehicleType is a static field of VehicleFragment and holds the type the vehicle
        // reported.
        assertEquals("smg11", VehicleFragment.vehicleType);
        assertTrue(main.findViewById(R.id.layout_vehicle_detail).isShown());
        assertEquals(main.getString(R.string.connected), text(R.id.detail_blue_status));
        assertEquals("SG-Scooter", text(R.id.detail_blue_name));
        // containsAll ignores order, so the three queries may arrive in any order, as long as all
        // of them arrive.
        assertTrue(vehicle.getReceived().containsAll(Arrays.asList("GETDEVID", "HLGT=?", "+UNIT=?")));

        frame("A1005000640000");     // battery 80 %, speed 100 / 10
        assertEquals("80", text(R.id.detail_battery));
        assertEquals("10.0", text(R.id.detail_speed));
        frame("A2000032000102");     // trip 50, odometer 258, in tenths
        assertEquals("5.0", text(R.id.detail_trip));
        assertEquals("25.8", text(R.id.detail_odo));
        frame("A3000011310000");     // light on, locked, gear 3, mph
        assertEquals(main.getString(R.string.on), text(R.id.detail_light_status));
        assertEquals(main.getString(R.string.locked), text(R.id.detail_lock_status));
        assertEquals("3MODE", text(R.id.detail_gear));
        assertEquals(main.getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        // The server record shows up only after a delay, so the test waits for the MAC key with
        // Host.await.
        Host.await(() -> user.vehicles.containsKey("00:11:22:33:44:55"));
        assertEquals("smg11", user.vehicles.get("00:11:22:33:44:55").get("version"));
        assertEquals("SG-Scooter", user.vehicles.get("00:11:22:33:44:55").get("bluetooth"));

        // another vehicle: the first one's link ends and it is saved with its mileage
        Host.discover(main, new StandInVehicle("00:11:22:33:44:66", "SG-Other", "smg13"));
        // The first vehicle's saved mileage is 25.8, the same odometer value the A2 frame put on
        // screen.
        Host.await(() -> user.vehicles.get("00:11:22:33:44:55").containsKey("mileage"));
        assertEquals("25.8", user.vehicles.get("00:11:22:33:44:55").get("mileage"));
        // The type changes to smg13 once the new vehicle identifies itself.
        Host.await(() -> "smg13".equals(VehicleFragment.vehicleType));
        assertEquals("SG-Other", text(R.id.detail_blue_name));
    }

    @Test
    public void hexControlsFollowTheVehicleAndDisconnectShows() throws Exception {
        connect("smg11");
        // For smg11 each control sends a fixed hex frame, and the matching status on screen
        // changes with it.
        Host.click(main.findViewById(R.id.detail_light_switch));
        Host.idle(300);
        assertTrue(vehicle.getReceived().contains("AA070601AABB"));
        assertEquals(main.getString(R.string.on), text(R.id.detail_light_status));
        Host.click(main.findViewById(R.id.detail_lock_switch));
        Host.idle(400);
        assertTrue(vehicle.getReceived().contains("AA160601BBBB"));
        assertEquals(main.getString(R.string.locked), text(R.id.detail_lock_status));
        Host.click(main.findViewById(R.id.gear_plus_Iv));
        Host.idle(300);
        assertTrue(vehicle.getReceived().contains("AA180602B6BB"));
        assertEquals("2MODE", text(R.id.detail_gear));

        // When the link drops, the status reads disconnect and the speed is blanked to its
        // placeholder.
        vehicle.disconnect();
        Host.idle(100);
        assertEquals(main.getString(R.string.disconnect), text(R.id.detail_blue_status));
        assertEquals("- -", text(R.id.detail_speed));
    }

    @Test
    public void textControlsSendCommandsAndFollowReplies() throws Exception {
        connect("vvbk01");
        Host.click(main.findViewById(R.id.detail_light_switch));
        Host.idle(300);
        assertEquals("1", vehicle.get("HLGT"));
        assertEquals(main.getString(R.string.on), text(R.id.detail_light_status));
        Host.click(main.findViewById(R.id.gear_plus_Iv));
        Host.idle(300);
        assertEquals("2", vehicle.get("+MODE"));
        assertEquals("2MODE", text(R.id.detail_gear));
        // Two minus taps from gear 2 end at 1, not 0, so the lowest gear holds.
        Host.click(main.findViewById(R.id.gear_minus_Iv));
        Host.click(main.findViewById(R.id.gear_minus_Iv));
        Host.idle(300);
        assertEquals("1", vehicle.get("+MODE"));
    }

    @Test
    public void badFramesAndOtherRepliesLeaveTheDashboard() throws Exception {
        connect("vvbk01");
        frame("A100C802000000");     // battery 200 % and speed 512: clamped
        assertEquals("100", text(R.id.detail_battery));
        // 512 read in tenths would be 51.2, but the dashboard shows 35.0.
        assertEquals("35.0", text(R.id.detail_speed));
        vehicle.sendFrame("AAA1005000640000FFBB");   // wrong checksum
        Host.idle(100);
        assertEquals("100", text(R.id.detail_battery));
        // A valid unit reply switches the unit to mph; the later +UNIT=2 and HLGT=x change
        // nothing.
        vehicle.sendText("+UNIT=1");
        Host.idle(100);
        assertEquals(main.getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        vehicle.sendText("+UNIT=2");
        vehicle.sendText("HLGT=x");
        Host.idle(100);
        assertEquals(main.getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        assertEquals(main.getString(R.string.off), text(R.id.detail_light_status));

        // push start on; its checksum (0x88) covers every byte before it
        byte[] push = {0x02, 0x0E, 0x01, (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0x05, (byte) 0x88};
        // Sent as raw bytes, not through Host.frame, and the gear it reports is shown as 1PSA.
        vehicle.sendFrame(push);
        Host.idle(100);
        assertEquals("1PSA", text(R.id.detail_gear));

        vehicle.sendText("imoogoo-fmi01");     // a type with no mapping of its own
        Host.idle(100);
        // The reported type is stored even though it has no mapping of its own.
        assertEquals("fmi01", VehicleFragment.vehicleType);
    }
}
