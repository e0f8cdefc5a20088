/*
 * onCreate reads the connection state and the last unit from the shared preferences, shows that
 * unit and registers a receiver for the Bluetooth service's broadcasts. Taps on either row or
 * checkbox go to setUnit. While connected, setUnit sends the change and schedules the read-back.
 * The receiver keeps isConnect current and applies every exact unit reply to the view. Every path
 * that changes the unit goes through changeUnitView, so the screen and the saved preference always
 * agree.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;

/**
 * Lets the user choose km/h or mph. The choice is saved at once; while connected it is also sent
 * as "+UNIT=0" (km/h) or "+UNIT=1" (mph) and read back 200 ms later with "+UNIT=?", and the view
 * follows the vehicle's "+UNIT" replies.
 */
public class ChangeUnitActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.cb_kmh)
    CheckBox cbKmh;
    @ViewInject(R.id.cb_mph)
    CheckBox cbMph;
    private SharedPreferences.Editor mEditor;
    private Handler mTimerHandler;
    /**
     * Starts from the saved flag. Broadcasts then set it to false on disconnect and to true on a
     * code confirmation or on any received data.
     */
    private boolean isConnect;
    private boolean isKMH;
    /** Set while a unit command waits for its read-back, so taps in that window are ignored. */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_unit);
        MyApplication.addActivity(this);
        ViewUtils.inject(this);
        ((TextView) findViewById(R.id.top_back_title)).setText(getText(R.string.setting_unit));
        SharedPreferences preferences = MyApplication.preferences;
        mEditor = preferences.edit();
        mTimerHandler = new Handler();
        isConnect = preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
        // Defaults to km/h when nothing has been saved yet.
        isKMH = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        // This also writes the value back, so the preference exists after the first visit.
        changeUnitView(isKMH);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        LFBluetootService.registerLocalReceiver(this, mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen asks the vehicle for its unit, so the view catches up with
        // changes made elsewhere.
        if (isConnect) {
            queryUnitLater();
        }
    }

    @OnClick({R.id.top_back_btn, R.id.line_kmh, R.id.cb_kmh, R.id.line_mph, R.id.cb_mph})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.line_kmh:
            // The whole row and its checkbox lead to the same choice.
            case R.id.cb_kmh:
                setUnit(true);
                break;
            case R.id.line_mph:
            case R.id.cb_mph:
                setUnit(false);
                break;
        }
    }

    private void setUnit(boolean kmh) {
        if (isClick) {
            return;
        }
        // The view changes before the vehicle confirms. A later "+UNIT" reply can switch it back.
        isKMH = kmh;
        changeUnitView(isKMH);
        // While disconnected, the choice is only saved locally.
        if (isConnect) {
            isClick = true;
            LFBluetootService.getInstent().sendString(kmh ? "+UNIT=0" : "+UNIT=1");
            queryUnitLater();
        }
    }

    private void queryUnitLater() {
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("+UNIT=?");
                // isClick is cleared when the query is sent, not when the reply arrives, so taps
                // are blocked for about 200 ms.
                isClick = false;
            }
        }, 200);
    }

    /** Shows the unit by the selected state and saves it, also when a reply sets it. */
    private void changeUnitView(boolean kmh) {
        cbKmh.setSelected(kmh);
        cbMph.setSelected(!kmh);
        mEditor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, kmh).apply();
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
                // Any incoming data counts as proof of a live connection.
                isConnect = true;
                // "+UNIT=0" is km/h and "+UNIT=1" mph; other text leaves the unit as it is.
                String reply = new String(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA));
                // Only an exact match counts, so a reply with extra characters, such as a line
                // ending, is ignored.
                if (reply.equals("+UNIT=0") || reply.equals("+UNIT=1")) {
                    isKMH = reply.equals("+UNIT=0");
                    changeUnitView(isKMH);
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
