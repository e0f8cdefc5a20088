/*
 * Shows the connected vehicle's software and firmware versions, read from status frames that the
 * Bluetooth service broadcasts. onCreate registers the activity with the application, injects the
 * two text views with xUtils, sets the title and registers a receiver. The receiver logs bond and
 * connection events. For a 10-byte 0xAA…0xBB frame whose check byte matches and whose type is
 * 0xA3, it formats bytes 4 and 5 as versions. Nothing here sends a request, so the fields keep
 * their layout text until such a frame arrives.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.YiHuoUtil;

import java.util.Locale;

public class SystemInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onCreate.
     */
    @ViewInject(R.id.system_info_firmware)
    TextView mFirmwareTv;
    @ViewInject(R.id.system_info_software)
    TextView mSoftwareTv;
    private static final String TAG = "SystemInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        MyApplication.addActivity(this);
        // Must follow setContentView so the annotated ids can be found.
        ViewUtils.inject(this);
        TextView title = findViewById(R.id.top_back_title);
        title.setText(getText(R.string.setting_system_information));

        initBroadcast();

    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        LFBluetootService.registerLocalReceiver(this, mReceiver, intentFilter);
    }

    /**
     * Bound to the back button through the xUtils annotation, and the only action is closing the
     * screen.
     */
    @OnClick(R.id.top_back_btn)
    @Override
    public void onClick(View v) {
        finish();
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing bond state extra gives -1, which matches no case and logs nothing.
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;

                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte value[] = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // String.valueOf on a byte array logs the array object, not its bytes.
                Log.d("LFBluetooth_rawValue=", String.valueOf(value));
                // A missing data extra makes value null, and the length check throws.
                if (value.length == 10) {
                    int headTag = value[0] & 0xFF;
                    int tailTag = value[9] & 0xFF;
                    if (headTag == 0xAA && tailTag == 0xBB) {
                        // The expected check value is computed from the frame by YiHuoUtil and
                        // compared with byte 8, and a mismatch drops the frame.
                        byte xor_1_1 = YiHuoUtil.getXor_1_1(value);
                        int checkTag = xor_1_1 & 0xFF;
                        int receivedCheckTag = value[8] & 0xFF;
                        if (checkTag == receivedCheckTag) {
                            int typeTag = value[1] & 0xFF;
                            // Masking with 0xFF reads the version bytes as unsigned, giving 0 to
                            // 255.
                            int softwareVersion = value[4] & 0xFF;
                            int firmwareVersion = value[5] & 0xFF;

                            if (typeTag == 0xA3) {
                                // Each version byte is shown divided by ten: 23 becomes "v2.3" and
                                // 105 becomes "v10.5". Locale.ROOT keeps the decimal point a dot.
                                mSoftwareTv.setText("v" + String.format(Locale.ROOT, "%.1f", softwareVersion / 10.0D));
                                mFirmwareTv.setText("v" + String.format(Locale.ROOT, "%.1f", firmwareVersion / 10.0D));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Removing the receiver stops view updates after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
