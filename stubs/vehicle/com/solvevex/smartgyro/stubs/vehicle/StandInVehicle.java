/*
 * Stand-in for the vehicle, a Bluetooth LE device, played under Robolectric (see the class comment).
 */
package com.solvevex.smartgyro.stubs.vehicle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the vehicle: a Bluetooth LE device with a UART service (ffe0, characteristic
 * ffe1), played under Robolectric through its Bluetooth shadows. Once made it is seen by BLE scans
 * (those running and those started later), accepts the app's GATT connection, and answers from
 * its own state: text commands ("+KEY=v" sets and "+KEY=?" asks, both answered "+KEY=v"; GETDEVID
 * answered "imoogoo-" + type; SN+ and SC+ set name and password) and the 0xAA..0xBB hex commands
 * (light, lock, start mode and gear answered with an 0xA3 status frame, per-gear speed limits with
 * an 0xA4 frame, the three-gear speed limits with an 0xA6 frame). It sends frames a test hands it.
 * Everything it sends arrives as notifications of the UART characteristic, posted to the main
 * looper: a test lets it answer by idling the main looper.
 */
public class StandInVehicle {
    private static final UUID UART_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID UART_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // Hex command code -> state key.
    private static final Map<Integer, String> HEX_KEYS = new HashMap<>();

    static {
        HEX_KEYS.put(0x07, "HLGT");
        HEX_KEYS.put(0x16, "+LOCK");
        HEX_KEYS.put(0x12, "+ZSST");
        HEX_KEYS.put(0x18, "+MODE");
        HEX_KEYS.put(0x1B, "LIMIT1");
        HEX_KEYS.put(0x1C, "LIMIT2");
        HEX_KEYS.put(0x1D, "LIMIT3");
    }

    private final Map<String, String> state = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic uart;
    private String type;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    /**
     * A vehicle at this address, advertising this name, of this type (e.g. "smg11", "smg13",
     * "lehe02", "vvbk01"). It switches the phone's Bluetooth on, as the app needs it on to reach a
     * vehicle.
     */
    public StandInVehicle(String address, String name, String type) {
        this.type = type;
        String[] defaults = {"HLGT", "0", "+LOCK", "0", "+MODE", "1", "+UNIT", "0", "+PUSH", "0",
                "+ZSST", "0", "+MPMD", "0", "+SPDLMT", "0", "+SPLT", "0", "+CRZE", "0", "+STBY", "05",
                "+SPDLT", "25", "LIMIT1", "6", "LIMIT2", "15", "LIMIT3", "25", "SN", name, "SC", "000000"};
        for (int i = 0; i < defaults.length; i += 2) {
            state.put(defaults[i], defaults[i + 1]);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        uart = new BluetoothGattCharacteristic(UART_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        uart.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(uart);
        advertise();
    }

    /** State by key: "HLGT", "+LOCK", "+MODE", "+UNIT", ... "LIMIT1".."LIMIT3", "SN" (name), "SC" (password). */
    public String get(String key) {
        return state.get(key);
    }

    /** What the app wrote, in order: text commands as text, 0xAA frames as upper-case hex. */
    public List<String> getReceived() {
        return received;
    }

    /** Sends the bytes a hex string spells, e.g. a dashboard frame "AAA1...BB". */
    public void sendFrame(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        sendFrame(bytes);
    }

    /** Notifies these bytes on the UART characteristic, if the app has a link with notifications on. */
    public void sendFrame(final byte[] frame) {
        main.post(() -> {
            if (app == null || ((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()
                    || !Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, uart.getDescriptor(CLIENT_CONFIG).getValue())) {
                return;
            }
            uart.setValue(frame);
            app.onCharacteristicChanged(gatt, uart, frame);
        });
    }

    public void sendText(String text) {
        sendFrame(text.getBytes());
    }

    /** The vehicle drops the link (switched off or out of range). */
    public void disconnect() {
        main.post(() -> {
            if (gatt == null) return;
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            app = null;
            gatt = null;
            shadowGatt.notifyDisconnection(device.getAddress());
        });
    }

    private void advertise() {
        // Every scan result here has a fixed RSSI of -50 and no scan record, while a real
        // advertisement brings a measured signal strength and its advertising data.
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    // A new GATT client: offer the UART service, watch what the client writes, then connect it.
    private void accept(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        final BluetoothGattCallback client = shadowGatt.getGattCallback();
        uart.getDescriptor(CLIENT_CONFIG).setValue(null);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(uart);
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                client.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                client.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                client.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] command = characteristic.getValue().clone();
                client.onCharacteristicWrite(g, characteristic, status);
                receive(command);
            }
        });
        gatt = newGatt;
        app = client;
        main.post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    private void receive(byte[] b) {
        int n = b.length;
        if (n > 3 && (b[0] & 0xff) == 0xAA && (b[n - 1] & 0xff) == 0xBB) {
            StringBuilder hex = new StringBuilder();
            for (byte x : b) {
                hex.append(String.format("%02X", x & 0xff));
            }
            received.add(hex.toString());
            // A frame whose checksum is wrong is ignored.
            if (xor(b, n - 2) == b[n - 2]) {
                answerFrame(b);
            }
        } else {
            String text = new String(b);
            received.add(text);
            answerText(text);
        }
    }

    private void answerText(String command) {
        if (command.equals("GETDEVID")) {
            sendText("imoogoo-" + type);
        } else if (command.startsWith("SN+") || command.startsWith("SC+")) {
            state.put(command.substring(0, 2), command.substring(3));
            if (command.startsWith("SN+")) {
                ((ShadowBluetoothDevice) Shadow.extract(device)).setName(command.substring(3));
            }
        } else {
            // "+MODE=2", "+MODE=?", and "+MODE?" as bds01 asks.
            int eq = command.indexOf('=');
            String key = eq < 0 ? command.replace("?", "") : command.substring(0, eq);
            String value = eq < 0 ? "?" : command.substring(eq + 1);
            if (!state.containsKey(key)) return;
            if (!value.equals("?")) {
                state.put(key, value);
            }
            sendText(key + "=" + state.get(key));
        }
    }

    private void answerFrame(byte[] b) {
        int code = b[1] & 0xff;
        if (b.length == 9 && code == 0x02) {
            // The three gears' limits in tenths, the third in two bytes; answered as an 0xA6 frame.
            state.put("LIMIT1", String.valueOf((b[3] & 0xff) / 10));
            state.put("LIMIT2", String.valueOf((b[4] & 0xff) / 10));
            state.put("LIMIT3", String.valueOf(((b[5] & 0xff) << 8 | (b[6] & 0xff)) / 10));
            int third = num("LIMIT3") * 10;
            sendFrame(frame(0xA6, 0x09, num("LIMIT1") * 10, num("LIMIT2") * 10, third >> 8, third & 0xff));
            return;
        }
        String key = HEX_KEYS.get(code);
        if (b.length != 6 || key == null) return;
        state.put(key, String.valueOf(b[3] & 0xff));
        if (key.startsWith("LIMIT")) {
            sendFrame(frame(0xA4, 0x06, 0, num("LIMIT1"), num("LIMIT2"), num("LIMIT3"), 0));
        } else {
            // Light and lock, gear and unit, start mode: one nibble each.
            sendFrame(frame(0xA3, 0x06, 0, num("HLGT") << 4 | num("+LOCK"),
                    num("+MODE") << 4 | num("+UNIT"), num("+ZSST") << 4, 0));
        }
    }

    private int num(String key) {
        return Integer.parseInt(state.get(key));
    }

    // 0xAA, the body, the xor of all bytes before it, 0xBB.
    private static byte[] frame(int... body) {
        byte[] f = new byte[body.length + 3];
        f[0] = (byte) 0xAA;
        for (int i = 0; i < body.length; i++) {
            f[i + 1] = (byte) body[i];
        }
        f[f.length - 2] = xor(f, f.length - 2);
        f[f.length - 1] = (byte) 0xBB;
        return f;
    }

    private static byte xor(byte[] b, int end) {
        byte x = 0;
        for (int i = 0; i < end; i++) {
            x ^= b[i];
        }
        return x;
    }
}
