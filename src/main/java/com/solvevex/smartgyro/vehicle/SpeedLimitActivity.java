/*
 * Shows and changes the speed limit of each gear on a vehicle reached through LFBluetootService.
 * On creation it registers a receiver for the service's broadcasts, loads the unit choice and the
 * saved limits from shared preferences, and draws them; data frames received later overwrite the
 * limit fields and redraw. Tapping a gear row opens a picker dialog at the bottom of the screen,
 * and the choice goes out as a hex command string. For vvbk01 and smg11 each gear is sent alone
 * and nothing is stored here; for other types all three gears go in one command and the picked
 * gear is saved. Limits are kept as whole km/h values and scaled by unitRatio only when shown.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.YiHuoUtil;
import com.solvevex.smartgyro.view.PickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeedLimitActivity extends AppCompatActivity {
    private LFBluetootService bleService;
    private SharedPreferences.Editor editor;
    @BindView(R.id.gear_four_limit)
    RelativeLayout gearFourLimit;
    @BindView(R.id.gear_four_limit_unit)
    TextView gearFourLimitUnit;
    @BindView(R.id.gear_four_limit_value)
    TextView gearFourLimitValue;
    @BindView(R.id.gear_one_limit)
    RelativeLayout gearOneLimit;
    @BindView(R.id.gear_one_limit_unit)
    TextView gearOneLimitUnit;
    @BindView(R.id.gear_one_limit_value)
    TextView gearOneLimitValue;
    @BindView(R.id.gear_three_limit)
    RelativeLayout gearThreeLimit;
    @BindView(R.id.gear_three_limit_unit)
    TextView gearThreeLimitUnit;
    @BindView(R.id.gear_three_limit_value)
    TextView gearThreeLimitValue;
    @BindView(R.id.gear_two_limit)
    RelativeLayout gearTwoLimit;
    @BindView(R.id.gear_two_limit_unit)
    TextView gearTwoLimitUnit;
    @BindView(R.id.gear_two_limit_value)
    TextView gearTwoLimitValue;
    private boolean isConnect;
    /**
     * Defaults to true when no preference is stored, and decides unitStr and unitRatio in
     * initUnitView.
     */
    private boolean isKMH;
    /**
     * The gear limits in whole km/h; each holds whichever came last of the saved value, a picker
     * choice or a received frame.
     */
    private int limitValue_1;
    private int limitValue_2;
    private int limitValue_3;
    private int limitValue_4;
    private Handler mTimerHandler;
    private SharedPreferences preferences;
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    /**
     * getClass().toString() gives "class " followed by the full class name; the picker's log lines
     * append "asdff" to it.
     */
    private final String TAG = getClass().toString();
    private String unitStr;
    /**
     * Multiplies every listed or displayed speed: 1.0 for km/h, 0.62 for mi/h. Until initUnitView
     * sets it, the value is 0 and any speed would show as 0.
     */
    private float unitRatio;
    private boolean isClick = false;
    /**
     * Frames from the vehicle update the limit fields and the display, but the receiver never
     * writes them to preferences.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bond-state changes end here and change nothing; the next branch is taken only for
            // ACTION_DATA_AVAILABLE.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (!LFBluetootService.ACTION_GATT_CONNECTED.equals(action)
                    && !LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)
                    && !LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)
                    && !LFBluetootService.ACTION_BLE_CODE_OK.equals(action)
                    && LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // 9-byte frame framed by 0xAA ... 0xBB, gear limits in tenths
                if (data.length == 9) {
                    // A 9-byte frame with other first or last bytes is dropped.
                    if ((data[0] & 255) == 170 && (data[8] & 255) == 187) {
                        int command = data[1] & 255;
                        int gearOne = data[3] & 255;
                        int gearTwo = data[4] & 255;
                        byte[] gearThreeBytes = {data[5], data[6]};
                        // Gear three spans two bytes, high byte first: bytes 0x00 and 0xE6 give
                        // 230.
                        int gearThree = ((gearThreeBytes[1] & 255) | ((gearThreeBytes[0] & 255) << 8)) & 65535;
                        // Only command 166 is applied. Gear one is capped at 70 with no lower
                        // bound, gear two is held to 80 to 160, and gear three to 170 to 270, so
                        // after dividing the gears read 0 to 7, 8 to 16 and 17 to 27.
                        if (command == 166) {
                            if (gearOne > 70) {
                                gearOne = 70;
                            }
                            if (gearTwo < 80) {
                                gearTwo = 80;
                            }
                            if (gearTwo > 160) {
                                gearTwo = 160;
                            }
                            if (gearThree < 170) {
                                gearThree = 170;
                            }
                            if (gearThree > 270) {
                                gearThree = 270;
                            }
                            // Integer division truncates: a raw 125 becomes 12, and a raw 5 for
                            // gear one becomes 0.
                            SpeedLimitActivity.this.limitValue_1 = gearOne / 10;
                            SpeedLimitActivity.this.limitValue_2 = gearTwo / 10;
                            SpeedLimitActivity.this.limitValue_3 = gearThree / 10;
                            SpeedLimitActivity.this.showLimitValue();
                        }
                    }
                }
                // 10-byte frame framed by 0xAA ... 0xBB, gear limits as whole values; 0 keeps the current one
                if (data.length == 10 && (data[0] & 255) == 170 && (data[9] & 255) == 187) {
                    int command = data[1] & 255;
                    int gearOne = data[4] & 255;
                    int gearTwo = data[5] & 255;
                    int gearThree = data[6] & 255;
                    // Only command 164 is applied, with no clamping; bytes 0, 12, 0 change only
                    // gear two, to 12.
                    if (command == 164) {
                        if (gearOne != 0) {
                            SpeedLimitActivity.this.limitValue_1 = gearOne;
                        }
                        if (gearTwo != 0) {
                            SpeedLimitActivity.this.limitValue_2 = gearTwo;
                        }
                        if (gearThree != 0) {
                            SpeedLimitActivity.this.limitValue_3 = gearThree;
                        }
                        // Redraws even when all three bytes were 0 and nothing changed.
                        SpeedLimitActivity.this.showLimitValue();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_speed_limit);
        // Binding must follow setContentView because the views are looked up in that content, and
        // topBackTitle is used on the next line.
        ButterKnife.bind(this);
        this.topBackTitle.setText(getString(R.string.title_speed_limit));
        // initEvent must come before initView, because initView reads isKMH and the limits that
        // initEvent loads.
        initBroadcast();
        initEvent();
        initView();
    }

    private void initEvent() {
        // Taken once; showSpeedPicker sends through this field, while showSpeedPicker_v2_1 calls
        // getInstent() again.
        this.bleService = LFBluetootService.getInstent();
        this.preferences = MyApplication.preferences;
        // One editor is created here and reused by every saveSpeedLimitValue call.
        this.editor = this.preferences.edit();
        this.mTimerHandler = new Handler();
        this.isConnect = this.preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
        this.isKMH = this.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        // The saved limits stand until the vehicle's frames replace them.
        this.limitValue_1 = this.preferences.getInt(Constants.GEAR_ONE_LIMIT, 0);
        this.limitValue_2 = this.preferences.getInt(Constants.GEAR_TWO_LIMIT, 0);
        this.limitValue_3 = this.preferences.getInt(Constants.GEAR_THREE_LIMIT, 0);
    }

    private void initView() {
        initSpeedLimitView();
        // initUnitView must run before showLimitValue, which scales by unitRatio.
        initUnitView();
        showLimitValue();
    }

    /**
     * qwhs11 hides gears one to three, smg11 shows only gear three, and any other type keeps the
     * layout's visibility.
     */
    private void initSpeedLimitView() {
        String vehicleType = VehicleFragment.vehicleType;
        if (vehicleType.equals("qwhs11")) {
            this.gearOneLimit.setVisibility(View.GONE);
            this.gearTwoLimit.setVisibility(View.GONE);
            this.gearThreeLimit.setVisibility(View.GONE);
        } else if (vehicleType.equals("smg11")) {
            this.gearOneLimit.setVisibility(View.GONE);
            this.gearTwoLimit.setVisibility(View.GONE);
            this.gearThreeLimit.setVisibility(View.VISIBLE);
        }
    }

    private void initUnitView() {
        if (this.isKMH) {
            this.unitStr = "km/h";
            this.unitRatio = 1.0f;
            this.gearOneLimitUnit.setText(R.string.unit_kmh);
            this.gearTwoLimitUnit.setText(R.string.unit_kmh);
            this.gearThreeLimitUnit.setText(R.string.unit_kmh);
            this.gearFourLimitUnit.setText(R.string.unit_kmh);
            return;
        }
        this.unitStr = "mi/h";
        // Example: a limit of 24 shows as 24 in km/h mode and as 24 × 0.62 = 14.88, printed "15",
        // in mi/h mode.
        this.unitRatio = 0.62f;
        this.gearOneLimitUnit.setText(R.string.unit_mph);
        this.gearTwoLimitUnit.setText(R.string.unit_mph);
        this.gearThreeLimitUnit.setText(R.string.unit_mph);
        this.gearFourLimitUnit.setText(R.string.unit_mph);
    }

    @OnClick({R.id.top_back_btn, R.id.gear_one_limit, R.id.gear_two_limit, R.id.gear_three_limit, R.id.gear_four_limit})
    public void onClick(View view) {
        this.isClick = true;
        switch (view.getId()) {
            case R.id.gear_one_limit:
                // vvbk01 and smg11 use the single-gear command with ranges 0 to 10, 11 to 20 and
                // 21 to 30 for gears one to three; every other type uses the three-gear command
                // with ranges 1 to 8, 9 to 16 and 17 to 24.
                if (!VehicleFragment.vehicleType.equals("vvbk01") && !VehicleFragment.vehicleType.equals("smg11")) {
                    showSpeedPicker(1);
                    return;
                }
                showSpeedPicker_v2_1(1, 0, 10);
                return;
            case R.id.gear_three_limit:
                if (!VehicleFragment.vehicleType.equals("vvbk01") && !VehicleFragment.vehicleType.equals("smg11")) {
                    showSpeedPicker(3);
                    return;
                }
                showSpeedPicker_v2_1(3, 21, 30);
                return;
            case R.id.gear_two_limit:
                if (!VehicleFragment.vehicleType.equals("vvbk01") && !VehicleFragment.vehicleType.equals("smg11")) {
                    showSpeedPicker(2);
                    return;
                }
                showSpeedPicker_v2_1(2, 11, 20);
                return;
            case R.id.top_back_btn:
                finish();
                return;
            // The gear-four row is bound to this handler but reaches this case and does nothing.
            default:
                return;
        }
    }

    /**
     * Lists every whole step from minSpeed to maxSpeed inclusive, so 21 to 30 gives ten rows, and
     * OK sends that one gear's new limit. The limit fields and preferences stay untouched, so the
     * screen changes only when a data frame reaches the receiver.
     */
    private void showSpeedPicker_v2_1(final int gear, final int minSpeed, int maxSpeed) {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_speed_picker, null));
        setDialogParams(dialog);
        final List labels = new ArrayList();
        // The loop counts in floats but visits only whole steps, so row i always stands for
        // minSpeed + i, which the OK handler relies on.
        for (float speed = minSpeed; speed <= maxSpeed; speed += 1.0f) {
            labels.add(String.format("%.0f", this.unitRatio * speed) + this.unitStr);
        }
        final PickerView pickerView = dialog.findViewById(R.id.speed_pv);
        pickerView.setData(labels);
        dialog.findViewById(R.id.speed_pv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String command;
                // The speed is the step at the picked row, not its label, which in mi/h mode is
                // scaled and rounded.
                int speed = minSpeed + pickerView.getCurrentSelected();
                if (gear == 1) {
                    command = SpeedLimitActivity.this.getSpeedLimitCom_V2_1(1, speed);
                } else if (gear == 2) {
                    command = SpeedLimitActivity.this.getSpeedLimitCom_V2_1(2, speed);
                } else {
                    command = gear == 3 ? SpeedLimitActivity.this.getSpeedLimitCom_V2_1(3, speed) : "";
                }
                // An empty command, which comes from a gear outside 1 to 3, is not sent.
                if (!command.equals("")) {
                    LFBluetootService.getInstent().sendHexString(command);
                }
                SpeedLimitActivity.this.isClick = false;
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.speed_pv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedLimitActivity.this.isClick = false;
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Lists eight steps for the gear: 1 to 8, 9 to 16 or 17 to 24; any other gear leaves the list
     * empty. On OK it stores the picked step in that gear's field, sends all three limits in one
     * command, saves only the picked gear and redraws.
     */
    private void showSpeedPicker(final int gear) {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_speed_picker, null));
        setDialogParams(dialog);
        final List labels = new ArrayList();
        if (gear == 1) {
            for (float speed = 1.0f; speed <= 8.0f; speed += 1.0f) {
                labels.add(String.format("%.0f", this.unitRatio * speed) + this.unitStr);
            }
        } else if (gear == 2) {
            for (float speed = 9.0f; speed <= 16.0f; speed += 1.0f) {
                labels.add(String.format("%.0f", this.unitRatio * speed) + this.unitStr);
            }
        } else if (gear == 3) {
            for (float speed = 17.0f; speed <= 24.0f; speed += 1.0f) {
                labels.add(String.format("%.0f", this.unitRatio * speed) + this.unitStr);
            }
        }
        final PickerView pickerView = dialog.findViewById(R.id.speed_pv);
        pickerView.setData(labels);
        dialog.findViewById(R.id.speed_pv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like showSpeedPicker_v2_1, this takes the step at the picked row, not its label:
                // in mi/h mode, picking 8 shows "5mi/h" and stores 8.
                int speed = (gear - 1) * 8 + 1 + pickerView.getCurrentSelected();
                // Example: gear 2 with row 3 selected gives 8 + 1 + 3 = 12, and only that gear's
                // field receives it.
                if (gear == 1) {
                    SpeedLimitActivity.this.limitValue_1 = speed;
                } else if (gear == 2) {
                    SpeedLimitActivity.this.limitValue_2 = speed;
                } else if (gear == 3) {
                    SpeedLimitActivity.this.limitValue_3 = speed;
                }
                Log.i(SpeedLimitActivity.this.TAG + "asdff", "limitValue_1==" + SpeedLimitActivity.this.limitValue_1 + "//limitValue_2==" + SpeedLimitActivity.this.limitValue_2 + "//limitValue_3==" + SpeedLimitActivity.this.limitValue_3);
                // The command always carries all three gears. The two that were not picked are
                // sent again with their current values, taken from the last frame received, the
                // last pick or the saved values.
                SpeedLimitActivity.this.bleService.sendHexString(SpeedLimitActivity.this.getSpeedLimitCom(SpeedLimitActivity.this.limitValue_1, SpeedLimitActivity.this.limitValue_2, SpeedLimitActivity.this.limitValue_3));
                // The command text is built again from the same three values only so it can be
                // logged.
                Log.i(SpeedLimitActivity.this.TAG + "asdff", "send command==" + SpeedLimitActivity.this.getSpeedLimitCom(SpeedLimitActivity.this.limitValue_1, SpeedLimitActivity.this.limitValue_2, SpeedLimitActivity.this.limitValue_3));
                SpeedLimitActivity.this.isClick = false;
                dialog.dismiss();
                // Only the picked gear's preference is written; the other two values sent in the
                // command are not saved here.
                SpeedLimitActivity.this.saveSpeedLimitValue(gear);
                SpeedLimitActivity.this.showLimitValue();
            }
        });
        dialog.findViewById(R.id.speed_pv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedLimitActivity.this.isClick = false;
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Encodes each limit in tenths, with the gear values at the same byte positions as in the
     * 9-byte frames the receiver reads: one byte each for gears one and two, and two bytes, high
     * first, for gear three. Example 5, 12, 23: 50, 120 and 230 give "32", "78" and "00e6", so the
     * frame is "AA0209327800e6", then YiHuoUtil.xor's result for it and "BB" follow.
     */
    private String getSpeedLimitCom(int gearOne, int gearTwo, int gearThree) {
        String frame = "AA0209" + String.format("%02x", gearOne * 10) + String.format("%02x", gearTwo * 10) + String.format("%04x", gearThree * 10);
        // String.format writes lowercase hex; Locale.ROOT keeps the upper-casing independent of
        // the device language.
        return (frame + YiHuoUtil.xor(frame) + "BB").toUpperCase(Locale.ROOT);
    }

    /**
     * Sends one gear per command: the second byte differs for gears one, two and three, and the
     * speed goes in as one whole-unit byte, so gear 2 at 15 gives "AA1C060f". Two hex digits hold
     * speeds up to 255, and the pickers stop at 30.
     */
    private String getSpeedLimitCom_V2_1(int gear, int speed) {
        String frame;
        if (gear == 1) {
            frame = "AA1B06" + String.format("%02x", speed);
        } else if (gear == 2) {
            frame = "AA1C06" + String.format("%02x", speed);
        } else {
            frame = (gear == 3 ? "AA1D06" : "") + String.format("%02x", speed);
        }
        return (frame + YiHuoUtil.xor(frame) + "BB").toUpperCase(Locale.ROOT);
    }

    private void showLimitValue() {
        // %.0f rounds to the nearest whole number: a limit of 7 in mi/h mode is 4.34 and shows
        // "4".
        this.gearOneLimitValue.setText(String.format("%.0f", this.limitValue_1 * this.unitRatio));
        this.gearTwoLimitValue.setText(String.format("%.0f", this.limitValue_2 * this.unitRatio));
        this.gearThreeLimitValue.setText(String.format("%.0f", this.limitValue_3 * this.unitRatio));
    }

    /**
     * Each gear has its own preferences key, and any other gear number writes nothing. apply()
     * saves in the background and reports no failure.
     */
    private void saveSpeedLimitValue(int gear) {
        if (gear == 1) {
            this.editor.putInt(Constants.GEAR_ONE_LIMIT, this.limitValue_1).apply();
        } else if (gear == 2) {
            this.editor.putInt(Constants.GEAR_TWO_LIMIT, this.limitValue_2).apply();
        } else if (gear == 3) {
            this.editor.putInt(Constants.GEAR_THREE_LIMIT, this.limitValue_3).apply();
        } else if (gear == 4) {
            this.editor.putInt(Constants.GEAR_FOUR_LIMIT, this.limitValue_4).apply();
        }
    }

    private void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window keeps its default size and position.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The picker sits at the bottom centre at its natural size.
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(attributes);
        }
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Not exported: only the app's own service reaches it. The receiver is registered once per
        // instance and removed in onDestroy.
        LFBluetootService.registerLocalReceiver(this, this.mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.mReceiver);
    }
}
