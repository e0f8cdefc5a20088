/*
 * Keeps scan results and list rows on one shared index: devices and the adapter grow together, so
 * a tapped row's position picks its device. The scan runs from onCreate until onDestroy. It is
 * never started when the LE scanner is unavailable, and the empty view then stays on screen.
 */
package com.solvevex.smartgyro.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Add a vehicle: scans for Bluetooth LE devices, lists them by name, and connects the tapped one
 * through LFBluetootService, then goes back to the vehicle tab.
 */
public class DiscoverActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to the adapter's rows: entry i is the device shown in row i, so every add here must
     * be matched by one adapter add.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Scans report a device again and again; nameless devices are not vehicles.
            if (TextUtils.isEmpty(device.getName()) || devices.contains(device)) return;
            devices.add(device);
            // The row shows only the name; the address stays in devices.
            adapter.add(device.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        MyApplication.addActivity(this);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.discover_title);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = findViewById(R.id.discover_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.discover_empty));
        list.setOnItemClickListener(this);
        // Null while Bluetooth is off: the list then stays empty.
        scanner = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is saved under both the Bluetooth-name key and the device key before
        // connecting. The connection then proceeds inside the service after this screen has
        // finished.
        BluetoothDevice device = devices.get(position);
        MyApplication.preferences.edit()
                .putString(Constants.PREFERENCES_BLUETOOTH_NAME, device.getName())
                .putString(Constants.PREFERENCES_DEVICE, device.getName())
                .apply();
        LFBluetootService.getInstent().connect(device.getAddress());
        finish();
    }

    @Override
    protected void onDestroy() {
        if (scanner != null) {
            // Stopping the scan here ends callbacks that would otherwise keep adding rows to this
            // closed screen's adapter.
            scanner.stopScan(scanCallback);
        }
        super.onDestroy();
    }
}
