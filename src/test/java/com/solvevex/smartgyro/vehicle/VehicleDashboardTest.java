package com.solvevex.smartgyro.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.smartgyro.Host;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.DiscoverActivity;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.stubs.server.ServerStub;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;
import com.solvevex.smartgyro.utils.YiHuoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VehicleDashboardTest {
    private MainActivity main;
    private StandInVehicle vehicle;

    @After
    public void stopServer() {
        ServerStub.stop();
    }

    /** Adds the vehicle through DiscoverActivity and opens it from the vehicle list. */
    private void connect(String type) throws Exception {
        ServerStub.start();
        Host.grantAll();
        Robolectric.buildService(LFBluetootService.class).create();
        vehicle = new StandInVehicle("00:11:22:33:44:55", "SG-Scooter", type);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.add_vehicle_btn));
        Intent discoverIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverActivity.class.getName(), discoverIntent.getComponent().getClassName());
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class, discoverIntent).setup().get();
        ListView list = discover.findViewById(R.id.discover_list);
        assertEquals("SG-Scooter", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        RecyclerView vehicles = main.findViewById(R.id.vehicle_list_rv);
        for (int i = 0; i < 100 && vehicles.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle(100);
        }
        Host.click(vehicles.getChildAt(0));
        idle(1000);
    }

    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A 10-byte AA..BB frame with its checksum. */
    private void frame(String body) {
        String head = "AA" + body;
        byte[] bytes = new byte[10];
        for (int i = 0; i < 8; i++) bytes[i] = (byte) Integer.parseInt(head.substring(2 * i, 2 * i + 2), 16);
        vehicle.sendFrame(head + String.format(Locale.ROOT, "%02X", YiHuoUtil.getXor_0_2(bytes) & 0xff) + "BB");
        idle(100);
    }

    @Test
    public void addedVehicleIdentifiesItselfAndShowsItsData() throws Exception {
        connect("smg11");
        assertEquals("smg11", VehicleFragment.vehicleType);
        assertTrue(main.findViewById(R.id.layout_vehicle_detail).isShown());
        assertEquals(main.getString(R.string.connected), text(R.id.detail_blue_status));
        assertEquals("SG-Scooter", text(R.id.detail_blue_name));
        assertTrue(vehicle.getReceived().containsAll(java.util.Arrays.asList("GETDEVID", "HLGT=?", "+UNIT=?")));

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
    }

    @Test
    public void hexControlsFollowTheVehicleAndDisconnectShows() throws Exception {
        connect("smg11");
        Host.click(main.findViewById(R.id.detail_light_switch));
        idle(300);
        assertTrue(vehicle.getReceived().contains("AA070601AABB"));
        assertEquals(main.getString(R.string.on), text(R.id.detail_light_status));
        Host.click(main.findViewById(R.id.detail_lock_switch));
        idle(400);
        assertTrue(vehicle.getReceived().contains("AA160601BBBB"));
        assertEquals(main.getString(R.string.locked), text(R.id.detail_lock_status));
        Host.click(main.findViewById(R.id.gear_plus_Iv));
        idle(300);
        assertTrue(vehicle.getReceived().contains("AA180602B6BB"));
        assertEquals("2MODE", text(R.id.detail_gear));

        vehicle.disconnect();
        idle(100);
        assertEquals(main.getString(R.string.disconnect), text(R.id.detail_blue_status));
        assertEquals("- -", text(R.id.detail_speed));
    }

    @Test
    public void textControlsSendCommandsAndFollowReplies() throws Exception {
        connect("vvbk01");
        Host.click(main.findViewById(R.id.detail_light_switch));
        idle(300);
        assertEquals("1", vehicle.get("HLGT"));
        assertEquals(main.getString(R.string.on), text(R.id.detail_light_status));
        Host.click(main.findViewById(R.id.gear_plus_Iv));
        idle(300);
        assertEquals("2", vehicle.get("+MODE"));
        assertEquals("2MODE", text(R.id.detail_gear));
        Host.click(main.findViewById(R.id.gear_minus_Iv));
        Host.click(main.findViewById(R.id.gear_minus_Iv));
        idle(300);
        assertEquals("1", vehicle.get("+MODE"));
    }

    @Test
    public void badFramesAndOtherRepliesLeaveTheDashboard() throws Exception {
        connect("vvbk01");
        frame("A100C802000000");     // battery 200 % and speed 512: clamped
        assertEquals("100", text(R.id.detail_battery));
        assertEquals("35.0", text(R.id.detail_speed));
        vehicle.sendFrame("AAA1005000640000FFBB");   // wrong checksum
        idle(100);
        assertEquals("100", text(R.id.detail_battery));
        vehicle.sendText("+UNIT=1");
        idle(100);
        assertEquals(main.getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        vehicle.sendText("+UNIT=2");
        vehicle.sendText("HLGT=x");
        idle(100);
        assertEquals(main.getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        assertEquals(main.getString(R.string.off), text(R.id.detail_light_status));

        byte[] push = {0x02, 0x0E, 0x01, (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0x05, 0};   // push start on
        push[13] = YiHuoUtil.getXor_0_1(push);   // its checksum covers every byte before it
        vehicle.sendFrame(push);
        idle(100);
        assertEquals("1PSA", text(R.id.detail_gear));
    }
}
