/*
 * Runs a timed self-check screen for a Bluetooth-connected vehicle and fills each check row with
 * an ok or no result decoded from incoming frames. onCreate reads preferences, shows the rows that
 * fit VehicleFragment.vehicleType, registers mReceiver for the Bluetooth service broadcasts and
 * builds viewMap, which pairs each row layout with its result TextView. Pressing start sets
 * isChecking and starts a Timer whose ticks go through mHandler on the main looper, moving
 * progress from 0 to 100 percent and clearing isChecking at the end. While isChecking is set,
 * mReceiver matches each frame against four byte layouts, loads layoutList with the row order for
 * that layout and writes flag i to the row at layoutList index i. The isChecking flag, layoutList,
 * viewMap and checkInfo are shared between the click handler, mHandler and mReceiver.
 */
package com.solvevex.smartgyro.vehicle;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bluetooth.BytesUtils;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.VolleySingleton;
import com.solvevex.smartgyro.utils.YiHuoUtil;
import com.solvevex.smartgyro.utils.toolUtil;
import com.solvevex.smartgyro.view.SelfCheckCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Result TextViews, one per check row; each shows R.string.ok or R.string.no and is reached
     * from its row layout through viewMap.
     */
    @ViewInject(R.id.self_check_circleView)
    SelfCheckCircleView selfCheckCircleView;
    @ViewInject(R.id.check_progress_rate)
    TextView progressRate;
    @ViewInject(R.id.check_info_start)
    TextView checkStartTv;

    @ViewInject(R.id.brake_check_result)
    TextView brakeCheckResult;
    @ViewInject(R.id.power_sensor_check_result)
    TextView powerSensorCheckResult;
    @ViewInject(R.id.com_check_result)
    TextView comCheckResult;
    @ViewInject(R.id.com_receive_check_result)
    TextView comReceiveCheckResult;
    @ViewInject(R.id.com_send_check_result)
    TextView comSendCheckResult;
    @ViewInject(R.id.accelerator_check_result)
    TextView acceleratorCheckResult;
    @ViewInject(R.id.hall_check_result)
    TextView hallCheckResult;
    @ViewInject(R.id.brake_crank_check_result)
    TextView brakeCrankCheckResult;
    @ViewInject(R.id.controller_check_result)
    TextView controllerCheckResult;
    @ViewInject(R.id.current_check_result)
    TextView currentCheckResult;
    @ViewInject(R.id.battery_check_result)
    TextView batteryCheckResult;
    @ViewInject(R.id.battery_temp_protection_check_result)
    TextView batteryTempProtectionCheckResult;
    @ViewInject(R.id.battery_temp_alert_check_result)
    TextView batteryTempAlertCheckResult;
    @ViewInject(R.id.handle_check_result)
    TextView handleCheckResult;
    @ViewInject(R.id.motor_temp_check_result)
    TextView motorTempCheckResult;
    @ViewInject(R.id.motor_phase_check_result)
    TextView motorPhaseCheckResult;
    @ViewInject(R.id.mos_check_result)
    TextView mosCheckResult;
    @ViewInject(R.id.under_voltage_check_result)
    TextView underVoltageCheckResult;
    @ViewInject(R.id.over_voltage_check_result)
    TextView overVoltageCheckResult;
    @ViewInject(R.id.stall_check_result)
    TextView stallCheckResult;
    @ViewInject(R.id.controller_op_amp_check_result)
    TextView controllerOpAmpCheckResult;
    @ViewInject(R.id.motor_temp_protection_check_result)
    TextView motorTempProtectionCheckResult;
    
    /**
     * Row layouts for each check item; initView decides which are shown, and the frame parsers use
     * them as keys into viewMap.
     */
    @ViewInject(R.id.controller_piece)
    LinearLayout controllerPiece;
    @ViewInject(R.id.com_send_piece)
    LinearLayout comSendPiece;
    @ViewInject(R.id.accelerator_piece)
    LinearLayout acceleratorPiece;
    @ViewInject(R.id.current_piece)
    LinearLayout currentPiece;
    @ViewInject(R.id.hall_piece)
    LinearLayout hallPiece;
    @ViewInject(R.id.com_receive_piece)
    LinearLayout comReceivePiece;
    @ViewInject(R.id.battery_temp_protection_flag)
    LinearLayout batteryTempProtectionPiece;
    @ViewInject(R.id.handle_piece)
    LinearLayout handlePiece;
    @ViewInject(R.id.motor_temp_piece)
    LinearLayout motorTempPiece;
    @ViewInject(R.id.communication_piece)
    LinearLayout communicationPiece;
    @ViewInject(R.id.stall_piece)
    LinearLayout stallPiece;
    @ViewInject(R.id.motor_phase_piece)
    LinearLayout motorPhasePiece;
    @ViewInject(R.id.brake_piece)
    LinearLayout brakePiece;
    @ViewInject(R.id.mos_piece)
    LinearLayout mosPiece;
    @ViewInject(R.id.under_voltage_piece)
    LinearLayout underVoltagePiece;
    @ViewInject(R.id.over_voltage_piece)
    LinearLayout overVoltagePiece;
    @ViewInject(R.id.brake_crank_piece)
    LinearLayout brakeCrankPiece;
    @ViewInject(R.id.power_sensor_piece)
    LinearLayout powerSensorPiece;
    @ViewInject(R.id.battery_piece)
    LinearLayout batteryPiece;
    @ViewInject(R.id.battery_temp_alert_piece)
    LinearLayout batteryTempAlertPiece;
    @ViewInject(R.id.controller_op_amp_piece)
    LinearLayout controllerOpAmpPiece;
    @ViewInject(R.id.motor_temp_protection_piece)
    LinearLayout motorTempProtectionPiece;

    /**
     * rawValueTv shows the hex text of every received frame; checkInfoTv is only written on the
     * vvbk01 and smg11 path.
     */
    @ViewInject(R.id.test__1)
    TextView rawValueTv;
    @ViewInject(R.id.test__2)
    TextView checkInfoTv;
    
    /**
     * Progress in percent, advanced by one per timer tick in mHandler and reset to 0 when it
     * reaches 100.
     */
    private int current_time=0;
    private Timer checkTimer;
    private TimerTask checkTimerTask;
    /**
     * Last error list that uploadProblom passed on; an identical list is not passed on again.
     */
    private String oldProStr = "";
    private boolean isLogin;
    private static final String TAG = "CheckInfoActivity";
    private SharedPreferences preferences;
    private JSONArray jsonArray;
    private List<TextView> resultList;
    /**
     * Set by the start button and cleared by mHandler at 100 percent; every result write in
     * mReceiver returns early when it is false, and a second start press while it is true only
     * shows a toast.
     */
    private boolean isChecking = false;
    /**
     * Bit string decoded from the latest frame, where character i being '1' marks row
     * layoutList.get(i) as failed.
     */
    private String checkInfo = "";
    private String checkValue01;
    /**
     * Read only by the mtu01 16-byte frame path; reset to false on each start so that path writes
     * nothing until a known state arrives.
     */
    private boolean knownStateReceived = true;
    /**
     * Reset to four zero entries, keys 0 to 3, when a myt01 check starts.
     */
    private HashMap<Integer, Integer> mytErrors = new HashMap<>();//错误代码
    private int errorCodeMyt=-1;
    
    
    /**
     * Row order for the frame format being decoded; each init...Protocol method clears and refills
     * it, so the index of a character in checkInfo selects the row it describes.
     */
    List<LinearLayout> layoutList;
    /**
     * Fixed pairing of every row layout with its result TextView, built once in initViewMap.
     */
    Map<LinearLayout,TextView> viewMap;

    /**
     * initEvent must run before initView, since initView reads preferences for the mtu01
     * accelerator row and preferences is only set in initEvent. layoutList and viewMap do not
     * exist until initViewMap runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_check);
        MyApplication.addActivity(this);
        ViewUtils.inject(this);
        TextView top_name =  findViewById(R.id.top_back_title);
        top_name.setText(getText(R.string.setting_self_check));
        initEvent();
        initView(VehicleFragment.vehicleType);
        initBroadcast();
        initViewMap();
    }

    /**
     * Each layout maps to exactly one TextView and the map covers all 22 rows, so the fallback
     * branch in mReceiver that loops over keySet resets every row, shown or hidden.
     */
    private void initViewMap() {
        layoutList=new ArrayList<>();
        viewMap =new HashMap<>();
        viewMap.put(brakePiece,brakeCheckResult);
        viewMap.put(powerSensorPiece,powerSensorCheckResult);
        viewMap.put(communicationPiece,comCheckResult);
        viewMap.put(comReceivePiece,comReceiveCheckResult);
        viewMap.put(comSendPiece,comSendCheckResult);
        viewMap.put(motorPhasePiece,motorPhaseCheckResult);
        viewMap.put(acceleratorPiece,acceleratorCheckResult);
        viewMap.put(hallPiece,hallCheckResult);
        viewMap.put(brakeCrankPiece,brakeCrankCheckResult);
        viewMap.put(controllerPiece,controllerCheckResult);
        viewMap.put(currentPiece,currentCheckResult);
        viewMap.put(batteryPiece,batteryCheckResult);
        viewMap.put(batteryTempProtectionPiece,batteryTempProtectionCheckResult);
        viewMap.put(batteryTempAlertPiece,batteryTempAlertCheckResult);
        viewMap.put(handlePiece,handleCheckResult);
        viewMap.put(motorTempPiece,motorTempCheckResult);
        viewMap.put(mosPiece,mosCheckResult);
        viewMap.put(underVoltagePiece,underVoltageCheckResult);
        viewMap.put(overVoltagePiece,overVoltageCheckResult);
        viewMap.put(stallPiece,stallCheckResult);
        viewMap.put(controllerOpAmpPiece,controllerOpAmpCheckResult);
        viewMap.put(motorTempProtectionPiece,motorTempProtectionCheckResult);
    }

    /**
     *  5s设备
     */
    private void init5sProtocol(){
        // Order used for the 5s frame (service 0x52): status bytes 0x21 to 0x25 select index 0 to
        // 4 here.
        layoutList.clear();
        layoutList.add(currentPiece);//电流
        layoutList.add(acceleratorPiece);
        layoutList.add(motorPhasePiece);
        layoutList.add(hallPiece);
        layoutList.add(brakePiece);
    }

    /**
     * Order for the five flags decoded from the myt01 and lbo01 0x20 frame, index 0 to 4.
     */
    private void initBmsProtocol(){
        layoutList.clear();
        layoutList.add(communicationPiece);
        layoutList.add(motorTempPiece);
        layoutList.add(hallPiece);
        layoutList.add(handlePiece);
        layoutList.add(brakePiece);
    }
    /**
     * Ten rows matching the ten characters built from bytes 3 and 4 of the 0xa3 frame for vvbk01
     * and smg11.
     */
    private void initV2_1Protocol(){
        layoutList.clear();
        layoutList.add(controllerOpAmpPiece);
        layoutList.add(overVoltagePiece);
        layoutList.add(communicationPiece);
        layoutList.add(underVoltagePiece);
        layoutList.add(acceleratorPiece);
        layoutList.add(brakePiece);
        layoutList.add(mosPiece);
        layoutList.add(hallPiece);
        layoutList.add(stallPiece);
        layoutList.add(motorTempProtectionPiece);
    }
    /**
     * Nine rows matching the nine characters built from bytes 3 and 6 of the 0xa3 frame for all
     * other vehicle types.
     */
    private void initV1Protocol(){
        layoutList.clear();
        layoutList.add(brakePiece);//刹车
        layoutList.add(hallPiece);//霍尔
        layoutList.add(controllerPiece);//控制器
        layoutList.add(motorPhasePiece);//电机相位
        layoutList.add(batteryPiece);
        layoutList.add(acceleratorPiece);//加速
        layoutList.add(communicationPiece);
        layoutList.add(batteryTempProtectionPiece);//电池温度保护
        layoutList.add(batteryTempAlertPiece);//电池温度告警
    }

    /**
     * Nine rows matching checkInfo from the 14-byte frame; for mtu01 only the first seven are
     * written.
     */
    private void initLiDian2Protocol(){
        layoutList.clear();
        layoutList.add(hallPiece);//霍尔
        layoutList.add(acceleratorPiece);//加速
        layoutList.add(controllerPiece);//控制器
        layoutList.add(batteryPiece);
        layoutList.add(brakeCrankPiece);
        layoutList.add(motorPhasePiece);//电机相位
        layoutList.add(powerSensorPiece);
        layoutList.add(brakePiece);
        layoutList.add(communicationPiece);
    }

    /**
     * Seven rows matching the seven characters the huat01 path takes from bytes 3 and 4.
     */
    private void initLDHAProtocol(){
        layoutList.clear();
        layoutList.add(hallPiece);//霍尔
        layoutList.add(acceleratorPiece);//加速
        layoutList.add(controllerPiece);//控制器
        layoutList.add(batteryPiece);//电瓶
        layoutList.add(motorPhasePiece);//电机相位
        layoutList.add(brakePiece);//刹车
        layoutList.add(communicationPiece);
    }

    /**
     * Hides a fixed set of 17 rows first and then shows the set for the vehicle type; handlePiece,
     * motorTempPiece, currentPiece and the two battery temperature rows are not in the hide call,
     * so they keep the visibility the layout gives them unless a case below shows them. Unlisted
     * types fall to default, which shows four rows.
     */
    private void initView(String vehicleType) {
        setViewVisibility(View.GONE, brakeCrankPiece, powerSensorPiece, brakePiece, controllerPiece,communicationPiece,
                comReceivePiece, comSendPiece, motorPhasePiece, batteryPiece, acceleratorPiece, hallPiece,overVoltagePiece,
                underVoltagePiece, stallPiece,motorTempProtectionPiece,mosPiece,controllerOpAmpPiece);
        // A switch on a String throws NullPointerException if vehicleType is null, so a type must
        // be set before this screen opens.
        switch (vehicleType) {
            case "SDRM01":
            case "lhyd01":
            case "X10_1":
            case "X10_2":
            case "jnt03":
            case "rcb01":
            case "zsf02":
                setViewVisibility(View.VISIBLE, brakePiece, communicationPiece, controllerPiece, motorPhasePiece, batteryPiece, acceleratorPiece, hallPiece);
                break;
            case "jinling":
            case "Q5":
            case "CHIRREY":
                setViewVisibility(View.VISIBLE, communicationPiece, acceleratorPiece, batteryPiece, motorPhasePiece,controllerPiece);
                break;
            case "huat01":
                setViewVisibility(View.VISIBLE, motorPhasePiece, communicationPiece, controllerPiece, batteryPiece, hallPiece, acceleratorPiece);
                break;
            case "junh01":
            case "kxwe01":
            case "plte01":
            case "plte06":
            case "qngf01":
            case "spark2":
            case "ytai01":
            case "ytai02":
            case "ytai03":
            case "ytai04":
            case "bds01":
            case "dse01":
            case "fsh06":
                setViewVisibility(View.VISIBLE, currentPiece, acceleratorPiece, motorPhasePiece, hallPiece, brakePiece);
                break;
            case "plte04":
            case "rch02":
            case "rli01":
            case "rli02":
                setViewVisibility(View.VISIBLE, brakePiece, communicationPiece,motorPhasePiece,batteryPiece,acceleratorPiece,hallPiece,controllerPiece);
                break;
            case "vvbk01":
                setViewVisibility(View.VISIBLE, hallPiece, acceleratorPiece,overVoltagePiece,underVoltagePiece,stallPiece,motorTempProtectionPiece,brakePiece,mosPiece,controllerOpAmpPiece,communicationPiece);
                break;
            case "xjng01":
                setViewVisibility(View.VISIBLE, motorPhasePiece, currentPiece , brakePiece,hallPiece,acceleratorPiece);
                break;
            case "fmi01":
            case "smg13":
                setViewVisibility(View.VISIBLE,batteryTempProtectionPiece,brakePiece,communicationPiece,controllerPiece,motorPhasePiece,batteryPiece, acceleratorPiece, hallPiece,batteryPiece,batteryTempAlertPiece);
                break;
            case "lbo01":
            case "myt01":
                setViewVisibility(View.VISIBLE, brakePiece, handlePiece, hallPiece, motorTempPiece,communicationPiece);
                break;
            case "mtu01":
                setViewVisibility(View.VISIBLE, comSendPiece, controllerPiece, batteryPiece, comReceivePiece);
                //加速器是否显示由设置决定
                if (preferences.getInt(Constants.PREFERENCES_SHOW_ACCEL, 0) == 0) {
                    acceleratorPiece.setVisibility(View.GONE);
                } else {
                    acceleratorPiece.setVisibility(View.VISIBLE);
                }
                break;
            case "smg11":
                setViewVisibility(View.VISIBLE,controllerOpAmpPiece,overVoltagePiece,communicationPiece,underVoltagePiece,acceleratorPiece, brakePiece,mosPiece, hallPiece,stallPiece,motorTempProtectionPiece);
                break;
            case "spc01":
            case "CHIRREY New01":
            case "CHIRREY New01_06":
                setViewVisibility(View.VISIBLE, communicationPiece, acceleratorPiece, motorPhasePiece, hallPiece, brakePiece, batteryPiece, controllerPiece);
                break;
            default:
                setViewVisibility(View.VISIBLE, motorPhasePiece, batteryPiece, acceleratorPiece, hallPiece);
                break;
        }
    }


    /**
     * 修改可选项的显示状态
     * @param visibility
     * @param views
     */
    private void setViewVisibility(int visibility, View... views) {
        // Only VISIBLE, GONE and INVISIBLE are handled; any other value leaves the views
        // unchanged.
        switch (visibility) {
            case View.VISIBLE:
                for (View view : views) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case View.GONE:
                for (View view : views) {
                    view.setVisibility(View.GONE);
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
     * List form of the same method, taking a row list such as the one the init...Protocol methods
     * build.
     */
    private void setViewVisibility(int visibility, List<LinearLayout> list) {
        switch (visibility) {
            case View.VISIBLE:
                for (View view : list) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case View.GONE:
                for (View view : list) {
                    view.setVisibility(View.GONE);
                }
                break;
            case View.INVISIBLE:
                for (View view : list) {
                    view.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 将用于显示检测结果的TextView添加到列表中
     * @param textViews
     */
    private void addToResultViewList(TextView... textViews) {
        // Appends in argument order, and that order is the index the show... methods use to pick a
        // row.
        for (TextView textView : textViews) {
            resultList.add(textView);
        }
    }

    /**
     * Marks only the entry whose index equals errorCode as no; a negative code or one at or past
     * the list size leaves every entry ok.
     */
    private void showMytCheckResult(int errorCode) {
        for (int i = 0; i < resultList.size(); i++) {
            if (errorCode == i) {
                resultList.get(i).setText(R.string.no);
            } else {
                resultList.get(i).setText(R.string.ok);
            }
        }
    }

    /**
     * Subscribes to bond changes and the service's connect, disconnect, service-discovery and data
     * actions; only ACTION_DATA_AVAILABLE changes results.
     */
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
     * Creates the pending error array and result list and caches the login flag, which later
     * decides whether showCheckView uploads.
     */
    private void initEvent() {
        jsonArray = new JSONArray();
        resultList = new ArrayList<>();
        progressRate.setText("0%");
        preferences = MyApplication.preferences;
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
    }
    /**
     * Start is refused with a toast while a check runs, so this path never starts a second timer
     * on top of a running one.
     */
    @OnClick({R.id.top_back_btn,R.id.check_info_start})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.check_info_start:
                if (!isChecking) {
                    isChecking = true;
                    // myt01 error slots 0 to 3 are cleared before each run.
                    if (VehicleFragment.vehicleType.equals("myt01")) {
                        mytErrors.put(0, 0);
                        mytErrors.put(1, 0);
                        mytErrors.put(2, 0);
                        mytErrors.put(3, 0);
                    }
                    // Cleared so the mtu01 16-byte path writes nothing until it sees state 0, 1 or
                    // 2.
                    knownStateReceived = false;
                    progressRate.setTextColor(getColor(R.color.main_style_color));
                    selfCheckCircleView.setCricleProgressColor(getColor(R.color.main_style_color));
                    startTime();
                } else {
                    Toast.makeText(this, getText(R.string.check_info_checking).toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // The timer stops and pending ticks are dropped so the handler does not update views after
        // the screen is gone.
        stopTime();
        mHandler.removeCallbacksAndMessages(null);
    }

    //加速器的显示状态
    private void setAccelView(int accelValue) {
        // Zero hides the accelerator row and any other value shows it, the same rule initView
        // applies to the mtu01 setting.
        if (accelValue == 0) {
            acceleratorPiece.setVisibility(View.GONE);
        } else {
            acceleratorPiece.setVisibility(View.VISIBLE);
        }
    }

    //用于显示检测结果
    private void showCheckView(int errorNum) {
        // Row errorNum becomes no and every other row ok; the failing index is stored one-based in
        // jsonArray, so errorNum 2 adds 3, and hasErrorNum keeps a value from being added twice
        // before uploadProblom empties the array.
        for (int i = 0; i < resultList.size(); i++) {
            if (i == errorNum) {
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setTextColor(getResources().getColor(R.color.black66));
                if (!hasErrorNum(errorNum + 1)) {//是否发现了已存在的错误信息，避免重复数据
                    jsonArray.put(errorNum + 1);
                }
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setTextColor(getResources().getColor(R.color.main_style_color));
            }
        }
        // Upload happens only for a logged-in user with at least one pending code.
        if (jsonArray.length() != 0 && isLogin) {
            Log.i("fasong","fasong1");
            uploadProblom();
        }
    }

    /**
     * Loops over the characters of checkData rather than over resultList, so checkData must not be
     * longer than resultList; a '1' at index i marks row i as no.
     */
    private void showCheckViewForJingHui(String checkData) {
        for (int i = 0; i < checkData.length(); i++) {
            if (checkData.charAt(i) == '1') {
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setTextColor(getColor(R.color.main_blue));
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setTextColor(getColor(R.color.color_edit));
            }
        }
        if (jsonArray.length() != 0 && isLogin) {
            Log.i("fasong","fasong1");
            uploadProblom();
        }
    }

    /**
     * Same selection as showCheckView, but it marks state with setSelected (false for no, true for
     * ok) instead of a text color and never uploads.
     */
    private void showCheckView5s(int errorNum) {
        for (int i = 0; i < resultList.size(); i++) {
            if (i == errorNum) {
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setSelected(false);
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setSelected(true);
            }
        }
    }

    /**
     * Loops over resultList, so checkData needs at least resultList.size() characters or charAt
     * throws StringIndexOutOfBoundsException.
     */
    private void showCheckViewLiDian(String checkData) {
        for (int i = 0; i < resultList.size(); i++) {
            if (checkData.charAt(i) == '1') {
                resultList.get(i).setText(getString(R.string.no));
                resultList.get(i).setSelected(false);
            } else {
                resultList.get(i).setText(getString(R.string.ok));
                resultList.get(i).setSelected(true);
            }
        }
    }

    /**
     * Captures the pending codes as JSON text, then empties jsonArray from its last index down, so
     * removing one element never shifts one still to be removed. The array is emptied whether or
     * not the upload goes ahead.
     */
    private void uploadProblom() {
        long checkinfoTime = preferences.getLong(Constants.PREFERENCES_CHECKINFO_TIME, 0);
        String message = jsonArray.toString();
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            jsonArray.remove(i);
        }
        //防止同一问题上传多次
        long nowTime = System.currentTimeMillis();
        // Goes ahead only if the list differs from the last one passed on and more than 60 000 ms
        // have passed since the stored time; a new list 30 s after the previous upload is skipped,
        // and since jsonArray is already empty its codes are not kept.
        if (!oldProStr.equals(message) && (nowTime - checkinfoTime > 60 * 1000)) {//不一样才执行
            oldProStr = message;
            String address = LFBluetootService.getInstent().getConnectedAddress();
            String age = preferences.getString(Constants.PREFERENCES_USER_BIRTHDAY, "25");
            String userID = preferences.getString(Constants.PREFERENCES_USER_ID, "");
            String longitude = preferences.getString(Constants.PREFERENCES_LONGITUDE, "0");
            String latitude = preferences.getString(Constants.PREFERENCES_LATITUDE, "0");
            String device = preferences.getString(Constants.PREFERENCES_DEVICE, "");
            // The time is stored before the call, so the 60-second window starts at this upload.
            preferences.edit().putLong(Constants.PREFERENCES_CHECKINFO_TIME, nowTime).apply();
            toolUtil.arrJson(latitude, longitude);
        }
    }

    //该方法可以衡量检测进度
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Each what==0 message is one timer tick: 100 ticks at 50 ms apart take about five seconds
        // to move progress from 1 to 100 percent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                current_time++;
                Log.i("current_time==", String.valueOf(current_time));
                progressRate.setText(current_time + "%");
                    // The circle view receives the same 0 to 100 value as the percent text.
                    selfCheckCircleView.setProgress(current_time);
                if (current_time <= 0) {
                    checkStartTv.setText(getText(R.string.check_info_start));
                } else if (current_time < 100) {
                    checkStartTv.setText(getText(R.string.checking));
                } else if (current_time == 100) {
                    // At 100 the timer is cancelled and current_time and isChecking are reset,
                    // which lets the next start press begin a new run.
                    stopTime();
                    checkStartTv.setText(getText(R.string.check_info_start));
                    current_time = 0;
                    isChecking = false;
                }
            }
        }
    };


    /**
     * TimerTask.run executes on the Timer's own thread, so it only posts to mHandler, whose
     * main-looper handleMessage does the view updates. Delay 0 and a 50 ms period give the first
     * tick at once.
     */
    private void startTime() {
        checkTimer = new Timer();
        checkTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        checkTimer.schedule(checkTimerTask, 0, 50);
    }

    /**
     * The null checks cover onDestroy when no check was ever started. A cancelled Timer cannot be
     * scheduled again, so startTime builds a new one each run.
     */
    private void stopTime() {
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        if (checkTimerTask != null) {
            checkTimerTask.cancel();
        }
    }

    /**
     * Bond and GATT actions only log; all decoding happens on ACTION_DATA_AVAILABLE, where the
     * frame layout is chosen by length and marker bytes in the order below, and a frame matching
     * none of them resets every row to ok while a check runs.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int bondState;
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    default:
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // A missing payload ends handling before any view changes.
                final byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                if (rawValue == null) {
                    return;
                }
                Log.i("LFBluetooth_rawValue=", BytesUtils.BytesToString(rawValue));
                // The raw hex is shown for every frame, even when no check is running.
                rawValueTv.setText(BytesUtils.BytesToString(rawValue));
                //帧头0x3a，第二字节0x26或0x1a，帧尾0x0d 0x0a
                if (rawValue.length > 8
                        && (rawValue[0] & 0xff) == 0x3a
                        && (((rawValue[1] & 0xff) == 0x26) || ((rawValue[1] & 0xff) == 0x1a))
                        && (rawValue[rawValue.length - 2] & 0xff) == 0x0d
                        && (rawValue[rawValue.length - 1] & 0xff) == 0x0a
                ) {
                    // The length test above guarantees index 8 exists; byte 2 selects the service
                    // and byte 8 carries the status. Service types other than 0x52 and 0x20 change
                    // nothing.
                    int serviceType = rawValue[2] & 0xff;
                    int status = rawValue[8] & 0xff;
                    switch (serviceType) {
                        case 0x52://5s故障返回数据
                            // Frames arriving when no check runs are ignored here, as on every
                            // result path.
                            if (!isChecking)
                                return;

                            init5sProtocol();
                            // Status is offset from 0x21: byte 0x23 gives 2, so the motor phase
                            // row reads no and the other four read ok; values outside 0 to 4 set
                            // all five rows to ok.
                            status = status - 0x21;
                            if (status >=0 && status <= 4) {
                                for(int i=0;i<layoutList.size();i++){
                                    if (status==i){
                                        viewMap.get(layoutList.get(i)).setText(R.string.no);
                                    }else{
                                        viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                    }
                                }
                            } else {
                                for(int i=0;i<layoutList.size();i++){
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                            break;

                        case 0x20:
                            if (!isChecking)
                                return;
                            // Only myt01 and lbo01 read this frame; myt01 takes its error byte at
                            // index 13, lbo01 at 15, and shorter frames are ignored so the read
                            // stays in bounds.
                            if ((!VehicleFragment.vehicleType.equals("myt01")) && (!VehicleFragment.vehicleType.equals("lbo01"))) {
                                return;
                            }
                            int errorIndex = VehicleFragment.vehicleType.equals("myt01") ? 13 : 15;
                            if (rawValue.length <= errorIndex) {
                                return;
                            }
                            initBmsProtocol();
                            String eStr = "";
                            if (VehicleFragment.vehicleType.equals("myt01")) {
                                eStr = Integer.toHexString(rawValue[13] & 0xff);

                            } else {
                                eStr = Integer.toHexString(rawValue[15] & 0xff);
                            }
                            // Pads a single hex digit to two, e.g. 0x7 gives 07, before the binary
                            // conversion.
                            int checkLength = 2;
                            String errorCheck = eStr.length() < checkLength ? "0" + eStr : eStr;
                            checkInfo = BytesUtils.hexString2binaryString(errorCheck);
                            // Folds the bit string into five flags, reading indexes 2 to 7, so the
                            // conversion must yield at least eight characters: 11 at 2-3 sets flag
                            // 0, 01 at 2-3 sets flag 1, characters 4-5 are copied, 11 at 6-7 sets
                            // flag 4. For 00110111 this gives 10011, so the communication, handle
                            // and brake rows read no.
                            checkInfo = (checkInfo.startsWith("11", 2) ? "1" : "0") + (checkInfo.startsWith("01", 2) ? "1" : "0") + checkInfo.substring(4, 6) + (checkInfo.startsWith("11", 6) ? "1" : "0");
                            for (int i = 0; i < checkInfo.length(); i++) {
                                if (checkInfo.charAt(i) == '1') {
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                } else {
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                            break;
                    }
                } else if (rawValue.length == 10
                        && ((rawValue[0] & 0xff) == 0xaa)
                        && ((rawValue[9] & 0xff) == 0xbb)) {
                    // Ten-byte frame bounded by 0xaa and 0xbb: byte 1 is the service and bytes 3,
                    // 4 and 6 hold error bits, each turned into two hex digits before binary
                    // conversion. Only service 0xa3 changes results.
                    int serviceType = rawValue[1] & 0xff;
                    int wrong_code_2 = rawValue[3] & 0xff;
                    int wrong_code_3 = rawValue[4] & 0xff;
                    int wrong_code_4 = rawValue[6] & 0xff;
                    String wrong_code_2_Str = Integer.toHexString(wrong_code_2);
                    wrong_code_2_Str = wrong_code_2_Str.length() < 2 ? "0" + wrong_code_2_Str : wrong_code_2_Str;
                    String wrong_code_3_Str = Integer.toHexString(wrong_code_3);
                    wrong_code_3_Str = wrong_code_3_Str.length() < 2 ? "0" + wrong_code_3_Str : wrong_code_3_Str;
                    String wrong_code_4_Str = Integer.toHexString(wrong_code_4);
                    wrong_code_4_Str = wrong_code_4_Str.length() < 2 ? "0" + wrong_code_4_Str : wrong_code_4_Str;
                    switch (serviceType) {
                        case 0xa3:
                            if (!isChecking) {
                                return;
                            }
                            String wrong_code_2_String = BytesUtils.hexString2binaryString(wrong_code_2_Str);
                            String wrong_code_3_String = BytesUtils.hexString2binaryString(wrong_code_3_Str);
                            String wrong_code_4_String = BytesUtils.hexString2binaryString(wrong_code_4_Str);

                            if (VehicleFragment.vehicleType.equals("vvbk01") || VehicleFragment.vehicleType.equals("smg11")) {

                                checkInfoTv.setText(checkInfo);
                                initV2_1Protocol();
                                // All eight characters of byte 3 plus characters 5 and 6 of byte 4
                                // make ten flags for the ten V2_1 rows; e.g. 10000000 and 00000100
                                // give 1000000010, marking the op-amp and stall rows no.
                                checkInfo=wrong_code_2_String.substring(0, 8)+wrong_code_3_String.substring(5, 7);
                                for (int i = 0; i < checkInfo.length(); i++) {
                                    if (checkInfo.charAt(i) == '1') {
                                        viewMap.get(layoutList.get(i)).setText(R.string.no);
                                    } else {
                                        viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                    }
                                }
                            } else {
                                initV1Protocol();
                                // Drops the first character of byte 3 and appends the last two of
                                // byte 6, nine flags for the nine V1 rows; a '1' in the second
                                // character of byte 3 marks the brake row.
                                checkInfo=wrong_code_2_String.substring(1, 8)+wrong_code_4_String.substring(6, 8);
                                for (int i = 0; i < checkInfo.length(); i++) {
                                    if (checkInfo.charAt(i) == '1') {
                                        viewMap.get(layoutList.get(i)).setText(R.string.no);
                                    } else {
                                        viewMap.get(layoutList.get(i)).setText(R.string.ok);

                                    }
                                }
                            }
                            break;
                    }
                } else if (rawValue.length == 14
                        && (((rawValue[0] & 0xff) == 0x02) || ((rawValue[0] & 0xff) == 0x04))
                        && ((rawValue[2] & 0xff) == 0x01)
                        && ((rawValue[13] & 0xff) == (YiHuoUtil.getXor_0_1(rawValue) & 0xff))) {
                    //最后一字节为异或校验
                    int main_i =  rawValue[0] & 0xff;
                    // The frame test has already required 14 bytes, byte 0 of 0x02 or 0x04, byte 2
                    // of 0x01 and a matching XOR byte at index 13; bytes 3 and 4 carry the flags.
                    int class_i = rawValue[3] & 0xff;
                    int class_ii = rawValue[4] & 0xff;

                    String wrong_code_2_Str = Integer.toHexString(class_i);
                    wrong_code_2_Str = wrong_code_2_Str.length() < 2 ? "0" + wrong_code_2_Str : wrong_code_2_Str;
                    String wrong_code_3_Str = Integer.toHexString(class_ii);
                    wrong_code_3_Str = wrong_code_3_Str.length() < 2 ? "0" + wrong_code_3_Str : wrong_code_3_Str;
                    // Hex, integer, binary text and back to a decimal-looking integer so that %08d
                    // pads it to eight digits: 0x05 becomes 101, then 00000101. The padding keeps
                    // the substrings below in range for small values.
                    String wrong_code_2_String = String.format("%08d",Integer.parseInt(Integer.toBinaryString(Integer.parseInt(wrong_code_2_Str, 16))));
                    String wrong_code_3_String = String.format("%08d",Integer.parseInt(Integer.toBinaryString(Integer.parseInt(wrong_code_3_Str, 16))));

                    // Characters 1-4 and 6-7 of byte 3 plus 1-3 of byte 4 give nine flags in
                    // LiDian2 row order; characters 0 and 5 of byte 3, and 0 and 4-7 of byte 4,
                    // are not used.
                    checkInfo = wrong_code_2_String.substring(1, 5) + wrong_code_2_String.substring(6, 8) + wrong_code_3_String.substring(1, 4);

                    Log.i("code_ok_data0002=",BytesUtils.BytesToString(rawValue));
                    if(VehicleFragment.vehicleType.equals("huat01"))
                    {
                    if (!isChecking)
                        return;
                        // huat01 re-reads bytes 3 and 4 with its own selection: characters 1-4 and
                        // 7 of byte 3 and 2-3 of byte 4 make seven flags for the LDHA rows.
                        int status =  rawValue[3] & 0xff;
                        int status1 =  rawValue[4] & 0xff;

                        String data03Str = Integer.toHexString(status);
                        String data04Str = Integer.toHexString(status1);

                        Log.i("code_ok_data0002","data03Str=="+data03Str+"  data04Str=="+data04Str);

                        String check03 = data03Str.length()<2?"0"+data03Str:data03Str;
                        String check04 = data04Str.length()<2?"0"+data04Str:data04Str;

                        check03 = toolUtil.hexString2binaryString(check03);
                        check04 = toolUtil.hexString2binaryString(check04);

                        Log.i("code_ok_data0002","check03=="+check03+"  check04=="+check04);

                        check03 = check03.substring(1, 5)+check03.substring(7, 8);
                        check04 = check04.substring(2, 4);

                        String check = check03+check04;
                        if(!check.equals("5555555")) {
                        initLDHAProtocol();
                        for (int i = 0; i < layoutList.size(); i++) {
                            if (check.charAt(i) == '1') {
                                viewMap.get(layoutList.get(i)).setText(R.string.no);
                            } else {
                                viewMap.get(layoutList.get(i)).setText(R.string.ok);
                            }
                        }
                        }

                    }
                    // The frame test already requires byte 0 to be 0x02 or 0x04, so this block
                    // runs for every frame of this layout, huat01 included, after the block above,
                    // and writes rows in the LiDian2 order.
                    if (main_i == 0x02 || main_i == 0x04) {
                        if (!isChecking)
                            return;
                        initLiDian2Protocol();
                        if (VehicleFragment.vehicleType.equals("mtu01")) {
                            // For mtu01 the loop stops two short, writing indexes 0 to 6 (hall to
                            // power sensor); the brake row for mtu01 is written by the 16-byte
                            // frame path instead.
                            for (int i = 0; i < checkInfo.length()-2; i++) {
                                if (checkInfo.charAt(i) == '1') {
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                } else {
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);

                                }
                            }
                        } else {
                            for (int i = 0; i < checkInfo.length(); i++) {
                                if (checkInfo.charAt(i) == '1') {
                                    viewMap.get(layoutList.get(i)).setText(R.string.no);
                                } else {
                                    viewMap.get(layoutList.get(i)).setText(R.string.ok);
                                }
                            }
                        }
                    }
                }
                else if (rawValue.length == 16
                        && (rawValue[0] & 0xff) == 0x01
                        && (rawValue[2] & 0xff) == 0x10) {
                    //现阶段只有"mtu01"是使用这个数据格式
                    if(!"mtu01".equals(VehicleFragment.vehicleType))
                    {
                        return;
                    }
                    // The frame test fixes byte 0 at 0x01, so main_i always passes; byte 13 is the
                    // state and byte 14 decides whether the accelerator row is shown.
                    int main_i =  rawValue[0] & 0xff;
                    int class_i = rawValue[13] & 0xff;
                    int class_ii = rawValue[14] & 0xff;

                    if(main_i==0x01) {
                        if (!isChecking)
                            return;

                        // Accelerator visibility follows byte 14 on every mtu01 frame during a
                        // check, by the same zero-hides rule as setAccelView.
                        if(class_ii==0x00){
                            acceleratorPiece.setVisibility(View.GONE);
                        }else {
                            acceleratorPiece.setVisibility(View.VISIBLE);
                        }

                        // Only 0x00, 0x01 and 0x02 are known states; anything else stays at 3.
                        // Once a known state has arrived, knownStateReceived stays true until the next
                        // start, so later unknown states show both rows as "ok".
                        int value = 3;//状态，3为未知
                        switch (class_i)
                        {
                            case 0x00:
                                value = 0;
                                break;
                            case 0x01:
                                value = 1;
                                break;
                            case 0x02:
                                value = 2;
                                break;
                        }

                        if(value!=3){
                            knownStateReceived=true;
                        }

                        if(knownStateReceived){

                        // State 1 marks the receive row no, state 2 the brake row, and state 0
                        // leaves both ok; e.g. byte 13 = 0x02 shows brake no and receive ok.
                        if (value==1){
                            comReceiveCheckResult.setText(R.string.no);
                        }else {
                            comReceiveCheckResult.setText(R.string.ok);
                        }

                        if (value==2) {
                            brakeCheckResult.setText(R.string.no);
                        }else {
                            brakeCheckResult.setText(R.string.ok);
                        }
                        }
                    }
                } else {
                    if (!isChecking)
                        return;
                    // Covers every frame matching none of the four layouts: all 22 rows, hidden
                    // ones too, are set to ok.
                    for (LinearLayout layout : viewMap.keySet()) {
                        viewMap.get(layout).setText(R.string.ok);
                    }

                }
            }
        }
    };

    //通过遍历检测jsonArray中是否有同样的数值
    private boolean hasErrorNum(Integer errorNum) {
        // Compares each element with == against the boxed argument and returns on the first match;
        // a JSONException on one index is printed and the scan goes on.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (jsonArray.get(i) == errorNum) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Posts the device and problem details as form fields to Constants.USER_URL, with platform and
     * method fixed; Volley calls getParams to build the POST body from this map.
     */
    private void sendCheckInfo(final String id, final String mac, final String area, final String problemType, final String device, final String age) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("mac",mac);
        params.put("area",area);
        params.put("device",device);
        params.put("age",age);
        params.put("platform","Android");
        params.put("method","afterSales");
        params.put("problemType",problemType);

        // The response is parsed only to log its result field; a non-JSON body or a missing field
        // lands in the catch, and network errors go to the empty error listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.getString("result");
                    Log.i("sendCheckInfo", "result==" + ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // The request runs asynchronously on the shared queue from VolleySingleton, so this method
        // returns before any response arrives.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
}
