/*
 * Presents a vehicle settings screen that talks to the connected vehicle through LFBluetootService
 * by sending short text commands such as "+SPDLT=15" and reading replies delivered as local
 * broadcasts. onCreate injects the views, registers mReceiver, reads the connection flag and
 * shared preferences, and then shows only the rows that fit VehicleFragment.vehicleType. Taps and
 * seek bar releases send set commands, and most set commands are followed 200 ms later by a query
 * whose reply flows back through mReceiver into parseStrData, which updates the switches, seek
 * bars and unit labels. The isConnect flag is kept in preferences and gates every vehicle action,
 * and isClick blocks repeated taps until the follow-up query has been sent.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.DensityUtils;
import com.solvevex.smartgyro.utils.MyApplication;

import java.io.UnsupportedEncodingException;

/**
 * Implements both listener interfaces so the two seek bars and the annotated click targets all
 * report into this one object.
 */
public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

  @ViewInject(R.id.setting_system_version)
  LinearLayout settingSystemVersion;
  @ViewInject(R.id.setting_ble_name)
  LinearLayout settingBleName;
  @ViewInject(R.id.setting_ble_pwd)
  LinearLayout settingBlePwd;
  @ViewInject(R.id.linear_unit)
  LinearLayout linearUnit;
  @ViewInject(R.id.setting_system_reset)
  LinearLayout settingSystemReset;
  @ViewInject(R.id.setting_startup)
  LinearLayout settingStartup;
  @ViewInject(R.id.setting_self_check)
  LinearLayout settingSelfCheck;
  @ViewInject(R.id.seekbar_max_speed)
  SeekBar seekbarMaxSpeed;
  @ViewInject(R.id.setting_cruise)
  LinearLayout settingCruise;

  @ViewInject(R.id.vehicle_info)
  LinearLayout vehicleInfo;
  @ViewInject(R.id.cycling_info)
  LinearLayout cyclingInfo;
  @ViewInject(R.id.riding_mode)
  LinearLayout ridingMode;
  @ViewInject(R.id.sport_mode_cb)
  CheckBox sportModeCb;
  @ViewInject(R.id.eco_mode_cb)
  CheckBox ecoModeCb;



  @ViewInject(R.id.seekbar_shut_down_time)
  SeekBar seekbarShutDownTime;
  @ViewInject(R.id.auto_shut_down)
  LinearLayout autoShutDown;
  @ViewInject(R.id.setting_instrument_bright)
  LinearLayout settingInstrumentBright;
  @ViewInject(R.id.throttle_starting_force)
  LinearLayout throttleStartingForce;
  @ViewInject(R.id.beam_lights)
  LinearLayout beamLights;
  @ViewInject(R.id.gear_setting)
  LinearLayout gearSetting;
  @ViewInject(R.id.speed_limit_switch)
  LinearLayout speedLimitSwitch;
  @ViewInject(R.id.speed_limit_switch_btn)
  Switch speedLimitSwitchBtn;


  /**
   * Shared service instance used for every outgoing command; it is obtained in initEvent.
   */
  private LFBluetootService bleService;
  /**
   * Editor over MyApplication.preferences; values are written with apply, except the stored
   * password and the unit flag from the 0xa3 frame, which use commit.
   */
  private SharedPreferences.Editor editor;
  private SharedPreferences preferences;
  /**
   * Created on the main thread in initEvent, so each delayed Runnable posted here runs on the UI
   * thread and may touch views.
   */
  private Handler mTimerHandler;

  /**
   * Local copy of the vehicle speed limit state: a tap flips it, and parseStrData overwrites it
   * from "+SPDLMT=" or "+SPLT=" replies.
   */
  private boolean speedLimitOn;
  /**
   * Seeded from PREFERENCES_IS_CONNECT in initEvent and then changed only by mReceiver; each
   * vehicle action checks it and shows the disconnect dialog when it is false.
   */
  private boolean isConnect;
  /**
   * Password read from preferences each time showRePwd opens, with "000000" when none is stored;
   * the old-password field must match it.
   */
  private String bleOldPwd;
  private boolean isWalkMode;
  /**
   * True for km/h; read in onResume and replaced by "+UNIT=" replies before showUnitView redraws
   * the labels.
   */
  private boolean isKMH;
  /**
   * Set when a mode or speed limit command goes out and cleared by the delayed query 200 ms later,
   * so taps in that window send nothing and a 0xa3 frame cannot overwrite the unit preference.
   */
  private boolean isClick;




  /**
   * Left empty so that nothing is sent while the thumb moves; the value goes out once, on release,
   * in onStopTrackingTouch.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    switch (seekBar.getId()) {
      case R.id.seekbar_max_speed:
        // The bar starts at 10, so progress 5 sends "+SPDLT=15"; parseStrData subtracts the same
        // 10 when it reads the reply.
        int maxSpeed = seekbarMaxSpeed.getProgress() + 10;
        bleService.sendString("+SPDLT=" + maxSpeed);
        break;
      case R.id.seekbar_shut_down_time:
        int autoShutdownTime = seekbarShutDownTime.getProgress();
        // The value is progress plus one, padded to two digits: progress 3 sends "+STBY=04", and
        // progress 9 sends "+STBY=10" without padding.
        if (autoShutdownTime < 9) {
          bleService.sendString("+STBY=0" + (autoShutdownTime + 1));
        } else {
          bleService.sendString("+STBY=" + (autoShutdownTime + 1));
        }
        break;
    }
  }

  /**
   * xUtils binds every listed id to this method during ViewUtils.inject, so an id left out of this
   * list never reaches the switch below.
   */
  @OnClick({ R.id.setting_ble_name, R.id.setting_ble_pwd, R.id.linear_unit,
      R.id.setting_system_reset, R.id.setting_startup, R.id.setting_self_check, R.id.setting_cruise,
        R.id.vehicle_info,R.id.cycling_info,R.id.riding_eco_mode,R.id.riding_sport_mode,R.id.eco_mode_cb,R.id.sport_mode_cb, R.id.setting_instrument_bright, R.id.nfc_unlock_linear,
      R.id.top_back_btn, R.id.throttle_starting_force, R.id.beam_lights,R.id.linear_temp_unit, R.id.gear_setting,
      R.id.speed_limit_switch_btn, R.id.brake_force, R.id.setting_lock_pwd, R.id.setting_system_version })
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.top_back_btn:
        finish();
        break;
      case R.id.setting_ble_name:
        // Connection-dependent rows all follow this shape: act only when isConnect is true,
        // otherwise show the shared disconnect dialog.
        if (isConnect) {
          showReName();
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;

      case R.id.setting_ble_pwd:
        if (isConnect) {
          showRePwd();
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      // Unit and temperature screens open even without a connection, because they only change
      // local settings.
      case R.id.linear_unit://更改单位
        Intent intentUnit = new Intent(this, ChangeUnitActivity.class);
        startActivity(intentUnit);
        break;

        case R.id.linear_temp_unit://温度单位
        Intent intentTemp = new Intent(this, TemptureUnitActivity.class);
        startActivity(intentTemp);
        break;
      case R.id.vehicle_info://车辆信息
      if (isConnect) {
        Intent intent = new Intent(this, VehicleInfoActivity.class);
        startActivity(intent);
      }else{
        DensityUtils.disconnectDialog(this);
      }
        break;
      case R.id.cycling_info:
      if (isConnect) {
        Intent intent = new Intent(this, CycleInfoActivity.class);
        startActivity(intent);
      }else{
        DensityUtils.disconnectDialog(this);
      }
        break;
      case R.id.riding_sport_mode:
      case R.id.sport_mode_cb:

        if (isConnect) {
          // The selection is changed right away for feedback, and the "+MPMD=?" query 200 ms later
          // lets parseStrData correct it from the vehicle's reply.
          if (!isClick){
            isClick=true;
            bleService.sendString("+MPMD=1");
            sportModeCb.setSelected(true);
            ecoModeCb.setSelected(false);
            mTimerHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                bleService.sendString("+MPMD=?");//查询骑行模式
                isClick=false;
              }
            },200);
          }
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
        //标准模式设置
      case R.id.riding_eco_mode:
      case R.id.eco_mode_cb:
        if (isConnect) {
          // Same guard as the sport mode case: while isClick is true, a second tap within 200 ms
          // does nothing.
          if (!isClick) {
            isClick = true;
            bleService.sendString("+MPMD=0");//标准模式
            sportModeCb.setSelected(false);
            ecoModeCb.setSelected(true);
            mTimerHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                bleService.sendString("+MPMD=?");//查询骑行模式
                isClick=false;
              }
            },200);
          }
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.nfc_unlock_linear:
        if (isConnect) {
          Intent intent= new Intent(this, NfcActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_system_reset:

        if (isConnect) {
          showResetDialog();
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_system_version:
        if (isConnect) {
          Intent intent = new Intent(this, SystemInfoActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_startup:
        if (isConnect) {
          Intent intent = new Intent(this, StartupActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_self_check:
        if (isConnect) {
          Intent intent = new Intent(this, CheckInfoActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_instrument_bright:
        if (isConnect) {
          Intent intent = new Intent(this, BrightnessActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_cruise:
        if (isConnect) {
          Intent intent = new Intent(this, CruiseSettingActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.setting_lock_pwd:
        if (isConnect) {
          Intent intent = new Intent(this, ChangeLockPwdActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.throttle_starting_force:
        if (isConnect) {
          Intent intent = new Intent(this, ThrottleStartingForceActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.brake_force:
        if (isConnect) {
          Intent intent = new Intent(this, BrakeForceActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.beam_lights:
        if (isConnect) {
          Intent intent = new Intent(this, BeamLightsActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
      case R.id.gear_setting:
        if (isConnect) {
          Intent intent = new Intent(this, SpeedLimitActivity.class);
          startActivity(intent);
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;

      // Toggles the local flag first and picks the command by vehicle type: "plte04" and "plte06"
      // get "+SPLT=", every other type gets "+SPDLMT=".
      case R.id.speed_limit_switch_btn:
        if (isConnect) {
          if (!isClick){
            isClick = true;
            if (speedLimitOn) {
              speedLimitOn = false;
              if ("plte04".equals(VehicleFragment.vehicleType)||"plte06".equals(VehicleFragment.vehicleType)){
                bleService.sendString("+SPLT=0");// 限速关
              }else {
                bleService.sendString("+SPDLMT=0");// 限速关
              }
            } else {
              speedLimitOn = true;
              if ("plte04".equals(VehicleFragment.vehicleType)||"plte06".equals(VehicleFragment.vehicleType)){
                bleService.sendString("+SPLT=1");// 限速开
              }else{
                bleService.sendString("+SPDLMT=1");// 限速开
              }
            }
            speedLimitSwitchBtn.setSelected(speedLimitOn);
            // The query result is matched by either the "SPDLMT" or the "SPLT" branch in
            // parseStrData, which resets speedLimitOn and the switch.
            mTimerHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                bleService.sendString("+SPDLMT=?");//查询限速开关
                isClick=false;
              }
            },200);
          }
        }else{
          DensityUtils.disconnectDialog(this);
        }
        break;
    }
  }







  /**
   * The order matters: inject must run before initUi touches any view, and initEvent must create
   * the handler, editor and service before onResume, which follows onCreate, uses them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    MyApplication.addActivity(this);
    ViewUtils.inject(this);
    ((TextView) findViewById(R.id.top_back_title)).setText(getText(R.string.setting_title));
    initBroadcast();
    initEvent();
    initUi();
  }

  /**
   * Hides every optional row first and then shows extra rows only for "smg11", "vvbk01" and
   * "smg13"; any other type keeps the default set. VehicleFragment.vehicleType must be non-null
   * here, because a switch on a null String throws NullPointerException.
   */
  private void initUi() {
    setDefaultUi();
    switch (VehicleFragment.vehicleType) {
      case "smg11":
        setViewVisibility(View.VISIBLE,settingCruise,settingSystemVersion);
        break;
      case "vvbk01":
        setViewVisibility(View.VISIBLE,settingStartup,settingCruise,gearSetting);
        break;
      case "smg13":
        setViewVisibility(View.VISIBLE, settingSystemVersion,settingCruise);
        break;
    }
  }
  /**
   * Applies the same visibility to every view passed in; a value other than GONE, VISIBLE or
   * INVISIBLE leaves all of them unchanged.
   */
  private void setViewVisibility(int visibility, View... views) {
    switch (visibility) {
      case View.GONE:
        for (View view : views) {
          view.setVisibility(View.GONE);
        }
        break;
      case View.VISIBLE:
        for (View view : views) {
          view.setVisibility(View.VISIBLE);
        }
        break;
      case View.INVISIBLE:
        for (View view : views) {
          view.setVisibility(View.INVISIBLE);
        }
        break;
    }
  }

  /**
   * Baseline visibility: the name, password, unit and self-check rows are shown and all other
   * optional rows are hidden, so initUi only needs to add rows.
   */
  private void setDefaultUi() {
    settingBleName.setVisibility(View.VISIBLE);
    settingBlePwd.setVisibility(View.VISIBLE);
    linearUnit.setVisibility(View.VISIBLE);
    settingSelfCheck.setVisibility(View.VISIBLE);
    linearTempUnit.setVisibility(View.GONE);
    nfcUnlockLinear.setVisibility(View.GONE);
    cyclingInfo.setVisibility(View.GONE);
    vehicleInfo.setVisibility(View.GONE);
    maximumSpeed.setVisibility(View.GONE);
    ridingMode.setVisibility(View.GONE);
    autoShutDown.setVisibility(View.GONE);
    settingCruise.setVisibility(View.GONE);
    beamLights.setVisibility(View.GONE);
    speedLimitSwitch.setVisibility(View.GONE);
    settingStartup.setVisibility(View.GONE);
    gearSetting.setVisibility(View.GONE);
    settingInstrumentBright.setVisibility(View.GONE);
    settingSystemReset.setVisibility(View.GONE);
    settingSystemVersion.setVisibility(View.GONE);
    throttleStartingForce.setVisibility(View.GONE);
    brakeForce.setVisibility(View.GONE);
    settingLockPwd.setVisibility(View.GONE);
  }

  /**
   * Subscribes to bond changes and to the service's connection, discovery, code-ok and data
   * actions; mReceiver decides what each one does.
   */
  private void initBroadcast() {
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
    intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
    intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
    intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
    intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
    LFBluetootService.registerLocalReceiver(this, mReceiver, intentFilter);
  }

  /**
   * Besides wiring the listeners, this caches the service, handler, preferences and editor that
   * the click handlers, onResume and mReceiver rely on.
   */
  private void initEvent() {
    seekbarMaxSpeed.setOnSeekBarChangeListener(this);
    seekbarShutDownTime.setOnSeekBarChangeListener(this);
    bleService = LFBluetootService.getInstent();
    mTimerHandler = new Handler();
    preferences = MyApplication.preferences;
    editor = preferences.edit();
    isConnect = preferences.getBoolean(Constants.PREFERENCES_IS_CONNECT, false);
  }

  /**
   * Runs on each return to the screen, so a unit chosen in ChangeUnitActivity is shown again from
   * preferences before any vehicle query is sent.
   */
  @Override protected void onResume() {
    super.onResume();
    // Defaults to km/h when nothing is stored.
    isKMH =preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH,true);
    showUnitView(isKMH);//显示单位
    // Queries the vehicle only for the listed types; any other type sends nothing here and relies
    // on broadcasts alone.
    switch (VehicleFragment.vehicleType) {
      case "jinling":
      case "FS022":
      case "JOYOR02":
      case "JOYOR03":
      case "JOYOR":
      case "CHIRREY New01":
      case "CHIRREY 10":
      case "dst01":
      case "Q5":
      case "jnt03":
      case "rcb01":
      case "X10_1":
      case "X10_2":
      case "Aiyou":
      case "CHIRREY":
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            bleService.sendString("+CRZE=?");
          }
        },200);

        break;
      // Staggers the three queries 200 ms apart so they go out one at a time; each reply reaches
      // parseStrData through mReceiver and updates the mode boxes, shutdown bar or speed bar.
      case "bds01":
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            bleService.sendString("+MPMD=?");
          }
        },200);
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            bleService.sendString("+STBY=?");
          }
        },400);
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            bleService.sendString("+SPDLT=?");
          }
        },600);

        break;

      case "fsh06":
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            bleService.sendString("+SPDLMT=?");
          }
        },200);
        break;
    }

  }

  /**
   * Builds a full-width dialog centred on screen that closes on its OK button or on a touch
   * outside.
   */
  private void startupTips() {
    final Dialog dialog = new Dialog(this, R.style.dialog_warn);
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_startup_tips, null);
    // getWindow may return null, so the size and gravity are applied only when a window exists.
    Window win = dialog.getWindow();
    if (win != null) {
      WindowManager.LayoutParams lp = win.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.CENTER;
      win.setAttributes(lp);
    }
    dialog.setContentView(dialogView);
    dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Rename dialog: the new name is trimmed and must be non-empty and different from the stored
   * name, otherwise a toast explains why and nothing is sent.
   */
  private void showReName() {
    final Dialog dialog = new Dialog(this, R.style.dialog_warn);
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null);
    dialog.setContentView(dialogView);
    // Falls back to "name" when no name is stored, so typing exactly "name" is rejected as
    // unchanged.
    final String oldName =
        preferences.getString(Constants.PREFERENCES_BLUETOOTH_NAME, "name");

    dialog.findViewById(R.id.change_name_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final EditText editText = dialog.findViewById(R.id.bluetooth_new_name);
        String newName = editText.getText().toString().trim();
        if (newName.isEmpty()) {
          Toast.makeText(SettingsActivity.this, R.string.empty_name, Toast.LENGTH_SHORT).show();
        } else if (oldName.equals(newName)) {
          Toast.makeText(SettingsActivity.this, R.string.same_name, Toast.LENGTH_SHORT).show();
        } else {
          // Sends the name as "SN+" followed by the text and stores it locally at once, without
          // waiting for a reply from the vehicle.
          LFBluetootService.getInstent().sendString("SN+" + newName);
          editor.putString(Constants.PREFERENCES_BLUETOOTH_NAME, newName).apply();
          Toast.makeText(SettingsActivity.this, R.string.change_name_succeed, Toast.LENGTH_SHORT)
              .show();
        }
        // The dialog closes after every confirm, including after a validation toast, so the user
        // must reopen it to try again.
        dialog.dismiss();
      }
    });

    dialog.findViewById(R.id.change_name_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private void showResetDialog() {
    final Dialog dialog = new Dialog(this, R.style.dialog_warn);
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reset, null);
    dialog.setContentView(dialogView);
    dialogView.findViewById(R.id.reset_no).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.reset_yes).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Password dialog: unlike rename, it stays open on a validation error and closes only after a
   * successful send or on cancel.
   */
  private void showRePwd() {
    bleOldPwd = preferences.getString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, "000000");
    final Dialog dialog = new Dialog(this, R.style.dialog_warn);
    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_ble_pwd, null));
    dialog.findViewById(R.id.change_pwd_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String oldPwd = ((EditText) dialog.findViewById(R.id.ble_old_pwd)).getText().toString().trim();
        String newPwd = ((EditText) dialog.findViewById(R.id.ble_new_pwd)).getText().toString().trim();
        String confirmPwd =
            ((EditText) dialog.findViewById(R.id.ble_confirm_pwd)).getText().toString().trim();
        // Checks run in a fixed order: all fields filled, old password matches bleOldPwd, new
        // equals confirm, and then exactly six characters; the first failure picks the toast.
        if (oldPwd.isEmpty() || newPwd.isEmpty() || confirmPwd.isEmpty()) {
          Toast.makeText(SettingsActivity.this, R.string.label_is_empty, Toast.LENGTH_SHORT).show();
        } else if (!oldPwd.equals(bleOldPwd)) {
          Toast.makeText(SettingsActivity.this, R.string.old_password_error, Toast.LENGTH_SHORT)
              .show();
        } else if (!newPwd.equals(confirmPwd)) {
          Toast.makeText(SettingsActivity.this, R.string.new_password_not_match, Toast.LENGTH_SHORT)
              .show();
        } else if (newPwd.length() != 6) {
          Toast.makeText(SettingsActivity.this, R.string.password_length_error, Toast.LENGTH_LONG)
              .show();
        } else {
          LFBluetootService.getInstent().sendString("SC+" + newPwd);
          // commit writes synchronously, so the new password is stored before the success toast
          // shows; the next showRePwd reads it as bleOldPwd.
          editor.putString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, newPwd).commit();
          Toast.makeText(SettingsActivity.this, R.string.password_change_success, Toast.LENGTH_SHORT)
              .show();
          dialog.dismiss();
        }
      }
    });
    dialog.findViewById(R.id.change_pwd_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Maximum speed row title and scale labels, rewritten by showUnitView whenever the unit changes.
   */
  @ViewInject(R.id.maximum_speed) LinearLayout maximumSpeed;
  @ViewInject(R.id.maximum_speed_title) TextView maximumSpeedTitle;

  @ViewInject(R.id.max_speed_10) TextView maxSpeed10;
  @ViewInject(R.id.max_speed_20) TextView maxSpeed20;
  @ViewInject(R.id.max_speed_30) TextView maxSpeed30;
  @ViewInject(R.id.max_speed_41) TextView maxSpeed41;
  @ViewInject(R.id.linear_temp_unit)
  LinearLayout linearTempUnit;
  @ViewInject(R.id.nfc_unlock_linear)
  LinearLayout nfcUnlockLinear;
  @ViewInject(R.id.brake_force)
  LinearLayout brakeForce;
  @ViewInject(R.id.setting_lock_pwd)
  LinearLayout settingLockPwd;
  /**
   * Conversion factor set by showUnitView: 1 for km/h and 0.62 for mph.
   */
  private double ratioNum;
  /**
   * Switches the title and scale labels between units and saves the flag back to preferences, so a
   * unit learned from the vehicle persists.
   */
  private void showUnitView(boolean isKMH) {
    if (isKMH) {
      ratioNum = 1;
      maximumSpeedTitle.setText(R.string.set_highest_speed_kmh);
      maxSpeed10.setText('1' + "0");
      maxSpeed20.setText('2' + "0");
      maxSpeed30.setText('3' + "0");
      maxSpeed41.setText('4' + "1");
    } else {
      ratioNum = 0.62;
      maximumSpeedTitle.setText(R.string.set_highest_speed_mph);
      // The mph labels are the km/h marks times 0.62, truncated: 10 gives 6.2 shown as 6, 30 gives
      // 18.6 shown as 18, and 41 gives 25.42 shown as 25.
      maxSpeed10.setText("6");
      maxSpeed20.setText("12");
      maxSpeed30.setText("18");
      maxSpeed41.setText("25");
    }
    editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, isKMH).apply();
  }

  /**
   * Handles the service broadcasts; each data packet is offered to parseStrData as text and then
   * checked against three binary frame shapes, told apart by length and marker bytes.
   */
  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
      } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
      } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
        // Saving the flag lets other screens, and this one after a restart, read the same
        // connection state through initEvent.
        isConnect=false;
        editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();

      } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
        isConnect=false;
        editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();

      } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
        // When the service reports the code as accepted, the screen asks for the unit, and the
        // "+UNIT=" reply sets the labels in parseStrData.
        LFBluetootService.getInstent().sendString("+UNIT=?");//查询单位
      } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
        // Receiving any data counts as proof of a live link, so the flag is set before the payload
        // is parsed.
        isConnect = true;
        editor.putBoolean(Constants.PREFERENCES_IS_CONNECT, isConnect).apply();

        byte[] datas = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
        // Every payload, binary or not, is decoded with the platform charset and passed to
        // parseStrData; binary frames normally match none of its text prefixes.
        String dataStr = new String(datas);
        parseStrData(dataStr);
        // A 10-byte frame starting 0xAA and ending 0xBB; byte 1 is the address and bytes 5 and 6
        // are turned into two-digit hex strings for nibble access.
        if (datas.length == 10 && (datas[0] & 0xFF) == 0xAA && (datas[9] & 0xFF) == 0xBB) {
          int addressID = datas[1] & 0xFF;
          int speedunit = datas[5] & 0xFF;
          int radixPointData1 = datas[6] & 0xFF;
          String radixPointDataH1 = Integer.toHexString(radixPointData1);
          String speedunitH = Integer.toHexString(speedunit);
          // Padding keeps substring(0,1) and substring(1,2) valid: byte 0x05 becomes "05", not
          // "5".
          if (speedunitH.length() < 2) {
            speedunitH = "0" + speedunitH;
          }
          if (radixPointDataH1.length() < 2) {
            radixPointDataH1 = "0" + radixPointDataH1;
          }
          // The low nibble of byte 5 decides the unit: 0x00 gives "0", saved as km/h, and 0x01
          // gives "1", saved as mph.
          if (addressID ==0xa3){
            String speed_unit=speedunitH.substring(1, 2);
            String positioness=radixPointDataH1.substring(0, 1);
            String nowGear=radixPointDataH1.substring(1, 2);

           // Applied only for vehicle type "lhyd01" and only when no tap is pending, so the flag
           // set by a recent tap is not overwritten.
           if (!isClick&&VehicleFragment.vehicleType.equals("lhyd01")){
             if (speed_unit.equals("0")){
               editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH,true).commit();
             }else{
               editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH,false).commit();
             }
           }

          }

        }
        // A 16-byte frame with 0x01 at byte 0 and 0x10 at byte 2; for any type but "mtu01"
        // onReceive returns here, and byte 14 is otherwise stored as PREFERENCES_SHOW_ACCEL, 0
        // when zero and 1 for any other value.
        if (datas.length == 16 && (datas[0] & 0xFF) == 0x01 && (datas[2] & 0xFF) == 0x10) {
          if (!"mtu01".equals(VehicleFragment.vehicleType)){
            return;
          }
          int showDisplayID = datas[0] & 0xFF;
          int showDisplayGD = datas[14] & 0xFF;
          if (showDisplayID == 01) {
            if (showDisplayGD == 0) {
              editor.putInt(Constants.PREFERENCES_SHOW_ACCEL, 0).apply();
            } else {
              editor.putInt(Constants.PREFERENCES_SHOW_ACCEL, 1).apply();
            }
          }
        }
        // A 6-byte frame starting 0xAA and ending 0xBB, with the address in byte 1 and data in
        // bytes 2 and 3.
        if (datas.length == 6 && (datas[0] & 0xFF) == 0xAA && (datas[5] & 0xFF) == 0xBB) {
          int ADDR = datas[1] & 0xFF;
          int data1 = datas[2] & 0xFF;
          int data2 = datas[3] & 0xFF;
          String data1H = Integer.toHexString(data1);
          if (data1H.length() < 2) {
            data1H = '0' + data1H;
          }
          String data2H = Integer.toHexString(data2);
          if (data2H.length() < 2) {
            data2H = '0' + data2H;
          }
          // For address 0xf6 each data byte is split into its two hex nibbles: byte 0x3A becomes
          // "3a", which parses to 3 and 10.
          if (ADDR == 0xf6) {
            String nowGear = data1H.substring(0, 1);
            String defaultGear = data1H.substring(1, 2);
            String startGear = data2H.substring(0, 1);
            String languageID = data2H.substring(1, 2);
            String nowGearN = Integer.parseInt(nowGear, 16) + "";
            String defaultGearN = Integer.parseInt(defaultGear, 16) + "";
            String startGearN = Integer.parseInt(startGear, 16) + "";
            int languageIDN = Integer.parseInt(languageID, 16);
          }
        }
      }
    }
  };

  /**
   * Interprets text replies by substring match, first matching branch only: the unit, the speed
   * limit value, the speed limit switch in two spellings, the standby time and the riding mode.
   */
  private void parseStrData(String dataStr) {

    try {
      // Encodes the string as UTF-8 bytes and decodes those bytes as GBK before matching; the
      // ASCII command text is the same either way.
      String useStr = new String(dataStr.getBytes("utf-8"), "gbk");

      // Any reply containing "UNIT" redraws the labels, but only an exact "+UNIT=1" or "+UNIT=0"
      // changes isKMH.
      if (useStr.contains("UNIT")) {//单位
        if (useStr.equals("+UNIT=1")) {  //英里
          isKMH = false;
        } else if (useStr.equals("+UNIT=0")) { //公里
          isKMH = true;
        }
        showUnitView(isKMH);
      } else if (useStr.contains("+SPDLT=")) {//设置限速
        // Reads two digits after the seven-character prefix: "+SPDLT=25" gives 25 - 10 = 15 as the
        // progress, the inverse of onStopTrackingTouch.
        if (useStr.length()>=9){

          int speed = Integer.parseInt(useStr.substring(7, 9)) - 10;
          seekbarMaxSpeed.setProgress(speed);
        }
      }
      else if (useStr.contains("SPDLMT")) {//限速开关
        // Any other value after the prefix, such as "+SPDLMT=0", turns the switch off.
        speedLimitOn = useStr.equals("+SPDLMT=1");
        speedLimitSwitchBtn.setSelected(speedLimitOn);
      }else if (useStr.contains("SPLT")) {//限速开关
        speedLimitOn = useStr.equals("+SPLT=1");
        speedLimitSwitchBtn.setSelected(speedLimitOn);
      }
      else if (useStr.contains("+STBY=")) {//自动关闭设置
        // Handles both reply widths: "+STBY=4" (length 7) reads one digit and "+STBY=04" reads
        // two, and both give progress 3.
        if (useStr.length() < 8) {
          seekbarShutDownTime.setProgress(Integer.parseInt(useStr.substring(6, 7)) - 1);
        } else {
          seekbarShutDownTime.setProgress(Integer.parseInt(useStr.substring(6, 8)) - 1);
        }
      }else if (useStr.contains("+MPMD")) {//骑行模式 0 标准 1 运动
        // Replies other than exactly "+MPMD=0" or "+MPMD=1" leave both mode boxes as they are.
        if (useStr.equals("+MPMD=0")){
          sportModeCb.setSelected(false);
          ecoModeCb.setSelected(true);

        }else if (useStr.equals("+MPMD=1")){
          sportModeCb.setSelected(true);
          ecoModeCb.setSelected(false);
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mReceiver);
  }
}
