/*
 * Lets the user choose between zero start and push start for the connected vehicle and keeps the
 * choice in shared preferences and in two selector checkboxes. onCreate restores the saved mode
 * and registers a receiver for Bluetooth service broadcasts. For a listed set of vehicle types,
 * onResume asks the device for its mode with "+ZSST=?" after 200 ms. A tap sends the chosen mode
 * as a text command or as a hex frame, depending on the vehicle type, and updates the view at
 * once. Text replies and 10-byte frames from the device then update the mode and the saved
 * preference.
 */
package com.solvevex.smartgyro.vehicle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.BytesUtils;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.DensityUtils;
import com.solvevex.smartgyro.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class StartupActivity extends AppCompatActivity {


    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    @BindView(R.id.cb_zero)
    CheckBox cbZero;
    @BindView(R.id.line_zero)
    LinearLayout lineZero;
    @BindView(R.id.cb_push)
    CheckBox cbPush;
    @BindView(R.id.line_push)
    LinearLayout linePush;
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Set true by code-ok or data broadcasts and false on disconnect. While it is false, a tap
     * shows a disconnect dialog instead of sending.
     */
    private boolean isConnect;
    /**
     * Current start mode: true is zero start, false is push start.
     */
    private boolean isZeroStart;
    /**
     * Blocks further mode taps until the 200 ms follow-up runnable has run and cleared it.
     */
    private boolean isClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        ButterKnife.bind(this);
        topBackTitle.setText(getString(R.string.title_startup));
        // Application-wide preferences, which MyApplication must have set before this screen
        // opens.
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
        // With nothing saved, the mode defaults to push start.
        isZeroStart = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, false);
        // changeStartUpView also writes the value back, so the preference exists after the first
        // visit.
        changeStartUpView(isZeroStart);
        registerMyBroadcast();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The mode is queried only for these exact vehicle type strings, and vehicleType must be
        // non-null or equals throws. For other types the screen shows the saved mode until a
        // matching frame arrives.
        if (VehicleFragment.vehicleType.equals("CHIRREY") || VehicleFragment.vehicleType.equals("Q5") ||
                VehicleFragment.vehicleType.equals("Aiyou") || VehicleFragment.vehicleType.equals("FS022") ||
                VehicleFragment.vehicleType.equals("JOYOR") || VehicleFragment.vehicleType.equals("jinling") ||
                VehicleFragment.vehicleType.equals("JOYOR02") || VehicleFragment.vehicleType.equals("dst01") ||
                VehicleFragment.vehicleType.equals("JOYOR03") || VehicleFragment.vehicleType.equals("X10_1") ||
                VehicleFragment.vehicleType.equals("X10_2") || VehicleFragment.vehicleType.equals("lhyd01")||VehicleFragment.vehicleType.equals("rcb01")) {

            // The Handler is created on the main thread, so the query runs there after 200 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LFBluetootService.getInstent().sendString("+ZSST=?");
                }

            }, 200);
        }
    }


    /**
     * Selection is shown with setSelected, not setChecked, and exactly one of the two boxes is
     * selected. Every call also saves the mode.
     */
    private void changeStartUpView(boolean isZero) {
        if (isZero) {
            cbZero.setSelected(true);
            cbPush.setSelected(false);
        } else {
            cbZero.setSelected(false);
            cbPush.setSelected(true);
        }
        //保存首选择开车点火模式
        mEditor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, isZero).apply();
    }


    /**
     * Only the code-ok, disconnect and data actions change state in mReceiver. The other listed
     * actions are matched but do nothing.
     */
    private void registerMyBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        LFBluetootService.registerLocalReceiver(this, mReceiver, intentFilter);
    }


    /**
     * 解析车辆信息
     *
     * @param str
     */
    private void parseStrData(String str) {
        try {
            // Re-reads the string's UTF-8 bytes as GBK. ASCII replies such as "+ZSST=1" come out
            // unchanged.
            String c = new String(str.getBytes("utf-8"), "gbk");
            Log.i("code_ok0001", "code_ok001=" + c);
            // Any text containing ZSST refreshes and saves the view. If it matches neither exact
            // reply, tag stays -1 and isZeroStart keeps its previous value.
            if (c.contains("ZSST")) {
                //判断蓝牙信息结尾是否是0或1 0:零启动 1:滑行启动
                //只以+ZSST开头不能判断零启动还是推启动，还要以=0还是=1再次判断
                int tag = -1;
                // Matching is exact, so a reply with extra characters, such as a trailing line
                // break, leaves tag at -1.
                if (c.equals("+ZSST=0")) {
                    tag = 0;
                } else if (c.equals("+ZSST=1")) {
                    tag = 1;
                }
                switch (tag) {
                    case 0://零启动
                        isZeroStart = true;
                        break;
                    case 1://推启动
                        isZeroStart = false;
                        break;
                    default:
                        break;
                }
                changeStartUpView(isZeroStart);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.top_back_btn, R.id.line_zero, R.id.cb_zero, R.id.line_push, R.id.cb_push})
    public void onClick(View view) {
        // The checkbox and its surrounding row share each case, so tapping either one has the same
        // effect.
        switch (view.getId()) {

            case R.id.top_back_btn:
                finish();
                break;
            case R.id.line_push://推启动
            case R.id.cb_push:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        // These three types take a fixed hex frame. All other types take the
                        // "+ZSST=1" text command.
                        if (VehicleFragment.vehicleType.equals("lhyd01") || VehicleFragment.vehicleType.equals("vvbk01") || VehicleFragment.vehicleType.equals("smg11")) {
                            LFBluetootService.getInstent().sendHexString("AA120601BFBB");
                        } else {
                            LFBluetootService.getInstent().sendString("+ZSST=1");
                        }

                        // The view and preference change before any reply, so the screen shows the
                        // requested mode even if the device never answers.
                        isZeroStart = false;
                        changeStartUpView(isZeroStart);
                        // After 200 ms the mode is re-queried for every type except smg11 and
                        // vvbk01, so lhyd01 is set by hex but still queried by text. isClick is
                        // cleared in all cases.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!VehicleFragment.vehicleType.equals("smg11") && !VehicleFragment.vehicleType.equals("vvbk01")) {
                                    LFBluetootService.getInstent().sendString("+ZSST=?");
                                }

                                isClick = false;
                            }

                        }, 200);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }

                break;
            // Mirrors the push branch with the zero-start frame, the "+ZSST=0" command and
            // isZeroStart true.
            case R.id.line_zero://零度启动
            case R.id.cb_zero:
                if (isConnect) {
                    if (!isClick) {
                        isClick = true;
                        if (VehicleFragment.vehicleType.equals("lhyd01") || VehicleFragment.vehicleType.equals("vvbk01") || VehicleFragment.vehicleType.equals("smg11")) {
                            LFBluetootService.getInstent().sendHexString("AA120600BEBB");
                        } else {
                            LFBluetootService.getInstent().sendString("+ZSST=0");
                        }

                        isZeroStart = true;
                        changeStartUpView(isZeroStart);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!VehicleFragment.vehicleType.equals("smg11") && !VehicleFragment.vehicleType.equals("vvbk01")) {
                                    LFBluetootService.getInstent().sendString("+ZSST=?");
                                }
                                isClick = false;
                            }

                        }, 200);
                    }
                } else {
                    DensityUtils.disconnectDialog(this);
                }

                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            // A code-ok broadcast counts as connected, and so does any data broadcast below.
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                isConnect = true;

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {

                // 已经连接上GATT设备
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // 从GATT设备断线
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // GATT发现服务

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                isConnect = true;
                // If the extra is missing this is null, and new String(rawValue) below throws.
                byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("code_ok_rawValue=", BytesUtils.BytesToString(rawValue));
                // Every packet, text or binary, is first tried as a text reply. A binary frame
                // without "ZSST" in it changes nothing there.
                String callBackValue = new String(rawValue);
                parseStrData(callBackValue);

                // Binary status frames are exactly 10 bytes, start with 0xAA and end with 0xBB. No
                // check byte is tested here.
                if (rawValue.length == 10) {
                    int headTag = rawValue[0] & 0xFF;
                    int tailTag = rawValue[9] & 0xFF;
                    if (headTag == 0xAA && tailTag == 0xBB) {
                        // Byte 1 is the frame type, and the high hex digit of byte 6 carries the
                        // mode.
                        int typeTag = rawValue[1] & 0xFF;
                        int currValue = rawValue[6] & 0xFF;
                        // Zero-padding makes the first character always the high nibble: 0x05
                        // becomes "5", then "05", giving "0", while 0x15 becomes "15", giving "1".
                        String currStr = Integer.toHexString(currValue);
                        if (currStr.length() < 2) {
                            currStr = "0" + currStr;
                        }
                        // Only type 0xA3 frames, and only for these three vehicle types, update
                        // the mode.
                        if (typeTag == 0xA3) {
                            String currType = currStr.substring(0, 1);
                            if (VehicleFragment.vehicleType.equals("lhyd01") || VehicleFragment.vehicleType.equals("vvbk01") || VehicleFragment.vehicleType.equals("smg11")) {
                                //0-零启动
                                isZeroStart = currType.equals("0");
                                changeStartUpView(isZeroStart);
                            }
                        }
                    }
                }


            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Unregistering stops mode updates once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
