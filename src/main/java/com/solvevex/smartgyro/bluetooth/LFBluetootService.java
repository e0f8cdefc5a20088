/*
 * A started service with one static instance, which screens reach through getInstent. A link
 * advances through callbacks in a fixed order: connect, then onConnectionStateChange starts
 * service discovery, then onServicesDiscovered finds the UART characteristic and writes its
 * notification descriptor, then onDescriptorWrite marks the link ready. After that, every
 * notification from the vehicle arrives in onCharacteristicChanged. Each step is announced as a
 * broadcast, and the connected flag in the preferences follows the link. close is the single place
 * that clears the GATT handle, the characteristic and the device together.
 */
package com.solvevex.smartgyro.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

import java.util.UUID;

/**
 * The Bluetooth LE link to the vehicle. It holds one GATT connection, turns on notifications of
 * the vehicle's UART characteristic, writes commands to it, and broadcasts, to this package only,
 * what happens on the link and the bytes the vehicle sends.
 */
public class LFBluetootService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.solvevex.smartgyro.bluetooth.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.solvevex.smartgyro.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.solvevex.smartgyro.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.solvevex.smartgyro.bluetooth.ACTION_DATA_AVAILABLE";
    /** Sent once notifications are on: the link is ready for commands. */
    public static final String ACTION_BLE_CODE_OK = "com.solvevex.smartgyro.bluetooth.ACTION_BLE_CODE_OK";
    // No screen asks the user for a BLE password, so none is exchanged and these two are never sent.
    public static final String ACTION_BLE_REQUEST_PASSWORD = "com.solvevex.smartgyro.bluetooth.ACTION_BLE_REQUEST_PASSWORD";
    public static final String ACTION_BLE_REQUEST_PASSWORD_AGAIN = "com.solvevex.smartgyro.bluetooth.ACTION_BLE_REQUEST_PASSWORD_AGAIN";
    public static final String EXTRA_DATA = "com.solvevex.smartgyro.bluetooth.EXTRA_DATA";

    /**
     * A device without this service never gets a writable link: uart stays null and write drops
     * everything.
     */
    private static final UUID UART_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID UART_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE into this descriptor to turn the
     * vehicle's notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Set in onCreate and cleared in onDestroy, so getInstent returns null whenever the service is
     * not running.
     */
    private static LFBluetootService instance;
    private BluetoothDevice currentDevice;
    private BluetoothGatt bluetoothGatt;
    /**
     * Non-null only after onServicesDiscovered has found the characteristic; write drops bytes
     * until then.
     */
    private BluetoothGattCharacteristic uart;

    public static LFBluetootService getInstent() {
        return instance;
    }

    /** Registers a screen's receiver of these broadcasts, not exported on API 26 and later (older versions take no flags). */
    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        close();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The vehicle of the current link (also while it is being set up), or null. */
    public BluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    public String getConnectedAddress() {
        return currentDevice == null ? null : currentDevice.getAddress();
    }

    /** Drops any earlier link, reported as its disconnect, and connects to the vehicle at this address. */
    public boolean connect(String address) {
        // The old link is closed and reported as disconnected first, so listeners see a disconnect
        // before the new link's connect broadcast.
        if (bluetoothGatt != null) {
            disconnected();
        }
        currentDevice = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(address);
        // autoConnect false asks for a direct connection now. The outcome arrives later in
        // gattCallback, so true here only means the attempt began.
        bluetoothGatt = currentDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return bluetoothGatt != null;
    }

    public void sendString(String text) {
        // Encodes with the platform's default charset.
        write(text.getBytes());
    }

    /** Writes the bytes a hex string spells, e.g. "AA070601AABB". */
    public void sendHexString(String hex) {
        // Two hex digits make one byte: "AA07" gives 0xAA and 0x07. An odd trailing digit is
        // ignored, and a non-hex pair makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        write(bytes);
    }

    // Writes made while no link is ready are dropped.
    private void write(byte[] bytes) {
        if (bluetoothGatt == null || uart == null) return;
        // The bytes are set on the shared characteristic object and then sent, so each write
        // replaces the previous write's value.
        uart.setValue(bytes);
        bluetoothGatt.writeCharacteristic(uart);
    }

    private void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // Fields are cleared even when there is no GATT handle, so a second close finds nothing
        // left to close.
        bluetoothGatt = null;
        uart = null;
        currentDevice = null;
    }

    // The link ended: the screens hear it as the vehicle's disconnect.
    private void disconnected() {
        close();
        // The flag goes false before the broadcast, so a screen reacting to it already reads the
        // disconnected state.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_IS_CONNECT, false).apply();
        broadcast(ACTION_GATT_DISCONNECTED, null);
    }

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps other apps from receiving link events and
        // vehicle data.
        intent.setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, null);
                // Discovery starts only after the connect broadcast; its answer comes in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The status code is not read: any disconnect, including a failed connect, closes
                // the link the same way.
                disconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Sent before the UART lookup, so it arrives even when the service is missing; uart
            // then stays null and writes stay dropped.
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
            BluetoothGattService service = gatt.getService(UART_SERVICE);
            if (service == null) return;
            uart = service.getCharacteristic(UART_CHARACTERISTIC);
            // setCharacteristicNotification only enables delivery on this side; the descriptor
            // write below is what tells the vehicle to send notifications.
            gatt.setCharacteristicNotification(uart, true);
            BluetoothGattDescriptor descriptor = uart.getDescriptor(CLIENT_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A failed descriptor write leaves the link without ACTION_BLE_CODE_OK and leaves the
            // connected flag unchanged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Settings and the speed-limit screen read this flag when they open.
                MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_IS_CONNECT, true).apply();
                broadcast(ACTION_BLE_CODE_OK, null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };
}
