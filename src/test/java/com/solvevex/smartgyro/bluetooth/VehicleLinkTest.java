package com.solvevex.smartgyro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.stubs.vehicle.StandInVehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleLinkTest {

    @Test
    public void scannedVehicleConnectsAndAnswersCommands() {
        Application app = RuntimeEnvironment.getApplication();
        LFBluetootService service = Robolectric.buildService(LFBluetootService.class).create().get();
        StandInVehicle vehicle = new StandInVehicle("00:11:22:33:44:55", "SG-Scooter", "smg11");
        final List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ListView list = discover.findViewById(R.id.discover_list);
        assertEquals("SG-Scooter", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(discover.isFinishing());
        assertEquals(1, heard.size());
        assertEquals(LFBluetootService.ACTION_BLE_CODE_OK, heard.get(0).getAction());
        assertEquals("00:11:22:33:44:55", service.getConnectedAddress());

        service.sendString("HLGT=1");
        service.sendString("GETDEVID");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, heard.size());
        assertEquals(LFBluetootService.ACTION_DATA_AVAILABLE, heard.get(1).getAction());
        assertEquals("HLGT=1", new String(heard.get(1).getByteArrayExtra(LFBluetootService.EXTRA_DATA)));
        assertEquals("imoogoo-smg11", new String(heard.get(2).getByteArrayExtra(LFBluetootService.EXTRA_DATA)));
        assertEquals("1", vehicle.get("HLGT"));
    }
}
