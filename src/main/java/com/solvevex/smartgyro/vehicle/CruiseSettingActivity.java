/*
 * Keeps one flag, cruiseOn, in step with the device over the Bluetooth service. A tap flips the
 * flag, sends the matching command and schedules a query 200 ms later. The reply arrives as a data
 * broadcast and overwrites both the flag and the switch. isConnect starts from the saved
 * preference and then follows the disconnect, code-ok and data broadcasts. The same delayed query
 * runs on every resume while connected.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.DensityUtils;
import com.solvevex.smartgyro.utils.MyApplication;

/**
 * Cruise control on or off: the switch sends "+CRZE=1" or "+CRZE=0" and reads the state back with
 * "+CRZE=?"; any CRZE reply other than exactly "+CRZE=1" shows it off.
 */
public class CruiseSettingActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.cruise_switch)
    Switch cruiseSwitch;
    /**
     * Created on the main thread with no looper given, so the delayed query runs on the UI thread.
     */
    private Handler mTimerHandler;
    /**
     * A tap while this is false only shows the disconnect dialog and sends nothing.
     */
    private boolean isConnect;
    private boolean cruiseOn;
    /** Set while a command waits for its read-back, so taps in that window are ignored. */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cruise_setting);
        MyApplication.addActivity(this);
        // Must follow setContentView, since the injected switch and the click wiring are looked up
        // in that layout.
        ViewUtils.inject(this);
        ((TextView) findViewById(R.id.top_back_title)).setText(getText(R.string.setting_cruise));
        mTimerHandler = new Handler();
        isConnect = MyApplication.preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered for the whole life of the activity, so broadcasts that arrive during a pause
        // still update isConnect and the switch.
        LFBluetootService.registerLocalReceiver(this, mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isConnect) {
            queryCruiseLater();
        }
    }

    @OnClick({R.id.top_back_btn, R.id.cruise_switch})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.cruise_switch:
                if (!isConnect) {
                    DensityUtils.disconnectDialog(this);
                } else if (!isClick) {
                    // A second tap before the delayed query goes out is ignored and then undone by
                    // the setChecked below.
                    isClick = true;
                    cruiseOn = !cruiseOn;
                    LFBluetootService.getInstent().sendString(cruiseOn ? "+CRZE=1" : "+CRZE=0");
                    queryCruiseLater();
                }
                // The switch toggles itself on a tap; it shows only the state held here.
                cruiseSwitch.setChecked(cruiseOn);
                break;
        }
    }

    private void queryCruiseLater() {
        // isClick is cleared when the query is sent, 200 ms after this call, not when the reply
        // arrives.
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("+CRZE=?");
                isClick = false;
            }
        }, 200);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isConnect = false;
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                isConnect = true;
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                isConnect = true;
                // Decoded with the platform default charset. A reply such as "ERROR CRZE" contains
                // CRZE and sets the switch off, while replies without CRZE leave it unchanged.
                String reply = new String(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA));
                if (reply.contains("CRZE")) {
                    cruiseOn = reply.equals("+CRZE=1");
                    cruiseSwitch.setChecked(cruiseOn);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
