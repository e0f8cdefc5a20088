/*
 * Drives the vehicle home screen: a carousel and the user's vehicle list, a detail panel for one
 * vehicle, and a map panel for recording rides and following routes. Bluetooth broadcasts reach
 * mReceiver, which reads text replies through parseStrData and binary frames by length and header
 * bytes, then the show* methods write speed, mileage, battery, gear, light and lock values into
 * both the detail and map views. Location updates pass through a jump filter in mLocationListener
 * and become the current marker, track polyline points and navigation points, while RouteUtils
 * callbacks return search results, route polylines and nearby place names. All timers and delayed
 * steps go through the main-looper msgHandler: per-second counters, staggered command queries, the
 * end-of-track summary, screenshot and upload. The order matters: onCreate registers the receiver,
 * onCreateView binds views, onActivityCreated builds adapters and requests the map, and onResume
 * reloads preferences and the vehicle list.
 */
package com.solvevex.smartgyro.vehicle;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;
import com.solvevex.smartgyro.MainActivity;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bean.BaseResponse;
import com.solvevex.smartgyro.bean.HomepageInfoData;
import com.solvevex.smartgyro.bean.MapSearchResultItem;
import com.solvevex.smartgyro.bean.PagerItem;
import com.solvevex.smartgyro.bean.PublishLocBean;
import com.solvevex.smartgyro.bean.ResultListResponse;
import com.solvevex.smartgyro.bean.ResultResponse;
import com.solvevex.smartgyro.bluetooth.BytesUtils;
import com.solvevex.smartgyro.bluetooth.DiscoverActivity;
import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.more.TrackRecordActivity;
import com.solvevex.smartgyro.social.HomePageActivity;
import com.solvevex.smartgyro.user.SignLoginActivity;
import com.solvevex.smartgyro.utils.ChangeToHour;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.NetLink;
import com.solvevex.smartgyro.utils.RouteUtils;
import com.solvevex.smartgyro.utils.ScreenShot;
import com.solvevex.smartgyro.utils.Utils;
import com.solvevex.smartgyro.utils.VolleySingleton;
import com.solvevex.smartgyro.utils.YiHuoUtil;
import com.solvevex.smartgyro.utils.toolUtil;
import com.solvevex.smartgyro.vehicle.adapter.PosSearchedAdapter;
import com.solvevex.smartgyro.vehicle.adapter.VehicleListAdapter;
import com.solvevex.smartgyro.view.CircleImageView;
import com.solvevex.smartgyro.view.CornerImageView;
import com.solvevex.smartgyro.view.SobLooperPager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the text, list-item, route, nearby-place, map-ready and vehicle-adapter callbacks so
 * one object receives them all; onActivityCreated and setAdapter register it with RouteUtils, the
 * search list and VehicleListAdapter, and initGoogleMap hands it to the map fragment.
 */
public class VehicleFragment extends Fragment implements TextWatcher,
        AdapterView.OnItemClickListener, RouteUtils.onRouteAnalysisListener, RouteUtils.onNearbyPlaceListener,
        OnMapReadyCallback, VehicleListAdapter.OnShowNoneVehicleView, VehicleListAdapter.OnShowVehicleDetailView {
    /**
     * Shared by every instance because it is static; it stays empty until a device ID reply
     * reaches parseStrData, so until then every switch on it takes its default branch. It picks
     * which frame blocks apply, the speed ceilings, the gear limits and which command strings are
     * sent.
     */
    public static String vehicleType = "";
    /**
     * Static connection flag: set by ACTION_BLE_CODE_OK and by every data broadcast, cleared on
     * disconnect; askVehicle sends its queries only while it is true.
     */
    private static boolean isConnect = false;
    /**
     * ButterKnife fills these view fields in onCreateView from the reused inflateView; after
     * unbind in onDestroyView they no longer point at views, so code that runs later from
     * msgHandler must not depend on them.
     */
    @BindView(R.id.layout_vehicle_main)
    LinearLayout layoutVehicleMain;
    @BindView(R.id.vehicle_user_avatar)
    CircleImageView vehicle_user_avatar;
    @BindView(R.id.vehicle_user_profile)
    TextView vehicle_user_profile;
    @BindView(R.id.vehicle_username)
    TextView vehicle_username;
    @BindView(R.id.vehicle_riding_time)
    TextView vehicle_riding_time;
    @BindView(R.id.vehicle_riding_status)
    TextView vehicle_riding_status;
    @BindView(R.id.vehicle_main_sl_pager)
    SobLooperPager vehicleMainSlPager;
    @BindView(R.id.none_vehicle_layout)
    RelativeLayout noneVehicleLayout;
    @BindView(R.id.vehicle_list_rv)
    RecyclerView vehicleListRv;
    @BindView(R.id.layout_vehicle_detail)
    LinearLayout layoutVehicleDetail;
    @BindView(R.id.detail_blue_icon)
    ImageView detailBlueIcon;
    @BindView(R.id.detail_blue_name)
    TextView detailBlueName;
    @BindView(R.id.detail_blue_status)
    TextView detailBlueStatus;
    @BindView(R.id.detail_speed)
    TextView detailSpeed;
    @BindView(R.id.detail_speed_unit)
    TextView detailSpeedUnit;
    @BindView(R.id.detail_trip)
    TextView detailTrip;
    @BindView(R.id.detail_trip_unit)
    TextView detailTripUnit;
    @BindView(R.id.detail_odo)
    TextView detailOdo;
    @BindView(R.id.detail_odo_unit)
    TextView detailOdoUnit;
    @BindView(R.id.detail_battery)
    TextView detailBattery;
    @BindView(R.id.detail_battery_unit)
    TextView detailBatteryUnit;
    @BindView(R.id.detail_gear)
    TextView detailGear;
    @BindView(R.id.detail_lock_switch)
    ImageView detailLockSwitch;
    @BindView(R.id.detail_lock_status)
    TextView detailLockStatus;
    @BindView(R.id.detail_light_switch)
    ImageView detailLightSwitch;
    @BindView(R.id.detail_light_status)
    TextView detailLightStatus;
    @BindView(R.id.detail_map_entrance)
    FrameLayout detailMapEntrance;
    @BindView(R.id.detail_single_light_img)
    ImageView detailSingleLightImg;
    @BindView(R.id.detail_single_light_switch)
    ImageView detailSingleLightSwitch;
    @BindView(R.id.detail_single_lock_img)
    ImageView detailSingleLockImg;
    @BindView(R.id.detail_single_lock_switch)
    ImageView detailSingleLockSwitch;
    @BindView(R.id.detail_single_light_status)
    TextView detailSingleLightStatus;
    @BindView(R.id.detail_single_lock_status)
    TextView detailSingleLockStatus;
    @BindView(R.id.detail_gear_bg)
    LinearLayout detailGearBg;
    @BindView(R.id.gear_minus_Iv)
    Button gearMinusIv;
    @BindView(R.id.gear_plus_Iv)
    Button gearPlusIv;
    @BindView(R.id.detail_light_img)
    ImageView detailLightImg;
    @BindView(R.id.detail_lock_img)
    ImageView detailLockImg;
    @BindView(R.id.detail_single_light_layout)
    LinearLayout detailSingleLightLayout;
    @BindView(R.id.detail_single_lock_layout)
    LinearLayout detailSingleLockLayout;
    @BindView(R.id.detail_light_layout)
    LinearLayout detailLightLayout;
    @BindView(R.id.detail_lock_layout)
    LinearLayout detailLockLayout;
    @BindView(R.id.detail_vehicle_img)
    ImageView detailVehicleImg;
    @BindView(R.id.detail_riding_status_layout)
    LinearLayout detailRidingStatusLayout;
    @BindView(R.id.test_vehicle_type)
    TextView test_vehicle_type;
    @BindView(R.id.detail_start_loc_tv)
    TextView startLocTv;
    @BindView(R.id.detail_end_loc_tv)
    TextView endLocTv;
    @BindView(R.id.map_back_btn)
    ImageView mapBackBtn;
    @BindView(R.id.route_et)
    EditText routeEt;
    @BindView(R.id.cur_pos)
    ImageButton curPos;
    @BindView(R.id.navigation_btn)
    TextView navigationBtn;
    @BindView(R.id.google_map_layout)
    RelativeLayout googleMapLayout;
    @BindView(R.id.search_result)
    ListView searchResult;
    @BindView(R.id.track_record_btn)
    ImageView trackRecordBtn;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.next_direction)
    ImageView nextDirection;
    @BindView(R.id.gaode_map_layout)
    RelativeLayout gaodeMapLayout;
    @BindView(R.id.after_dis)
    TextView afterDis;
    @BindView(R.id.detail_user_name)
    TextView shareNameTv;
    @BindView(R.id.other_data)
    TextView other_data;
    @BindView(R.id.screen_cap)
    CornerImageView screenCap;
    @BindView(R.id.detail_user_avatar)
    CircleImageView sharePhotoIv;
    @BindView(R.id.detail_max_speed)
    TextView itemMaxSpeed;
    @BindView(R.id.detail_avg_speed)
    TextView itemAvgSpeed;
    @BindView(R.id.detail_trip_time)
    TextView itemTripTime;
    @BindView(R.id.detail_trip_dis)
    TextView itemTripDis;
    @BindView(R.id.capture_bottom)
    RelativeLayout captureBottom;
    @BindView(R.id.progress_Linear)
    LinearLayout progress_Linear;
    @BindView(R.id.layout_vehicle_map)
    FrameLayout layoutMainMap;
    @BindView(R.id.map_bottom_field)
    LinearLayout mapBottomField;
    @BindView(R.id.navigation_speed)
    TextView navigationSpeed;
    @BindView(R.id.navigation_speed_unit)
    TextView navigationSpeedUnit;
    @BindView(R.id.navigation_tips_layout)
    RelativeLayout navigationTipsLayout;
    @BindView(R.id.main_go_btn)
    TextView mainGoBtn;
    @BindView(R.id.detail_go_btn)
    TextView detailGoBtn;
    @BindView(R.id.riding_time)
    TextView riding_time;
    @BindView(R.id.map_trip_time)
    TextView mapTripTime;
    @BindView(R.id.map_odo)
    TextView mapOdo;
    @BindView(R.id.map_odo_unit)
    TextView mapOdoUnit;
    @BindView(R.id.map_battery)
    TextView mapBattery;
    @BindView(R.id.map_trip_tv)
    TextView mapTripTv;
    @BindView(R.id.map_trip_unit)
    TextView mapTripUnit;
    @BindView(R.id.loc_change)
    TextView locChange;
    @BindView(R.id.map_using_view)
    RelativeLayout mapUsingView;
    @BindView(R.id.map_tracking_btn)
    TextView startTrackBtn;
    @BindView(R.id.start_riding_layout)
    LinearLayout start_riding_layout;
    @BindView(R.id.exit_navigation_btn)
    TextView exitNavigationBtn;
    @BindView(R.id.long_jing)
    TextView longJing;
    @BindView(R.id.long_wei)
    TextView longWei;
    @BindView(R.id.test_input)
    EditText test_input;
    @BindView(R.id.test_rx)
    EditText test_rx;
    @BindView(R.id.share_linear)
    LinearLayout shareLinear;
    @BindView(R.id.track_function_layout)
    LinearLayout trackFunctionLayout;
    @BindView(R.id.test_imgoo)
    TextView test_imgoo;
    @BindView(R.id.test_is_receive)
    TextView test_is_receive;
    @BindView(R.id.continue_finish_linear)
    LinearLayout continueFinishLinear;
    @BindView(R.id.tracking_sign)
    ImageView trackingSign;
    @BindView(R.id.tracking_speed)
    TextView trackingSpeed;
    @BindView(R.id.tracking_speed_layout)
    LinearLayout trackingSpeedLayout;
    @BindView(R.id.tracking_speed_unit)
    TextView trackingSpeedUnit;
    @BindView(R.id.test_receive)
    TextView test_receive;
    /**
     * Container of the carousel dots; initDotLayout clears and refills it every time pagerItems
     * changes, so it always holds one dot per page.
     */
    LinearLayout dotLayout;
    /**
     * Starts from the Hawk cache in initLooperImg and is replaced by the server list once
     * getCarousel answers.
     */
    ArrayList<String> carouselUrls;
    /**
     * Link for each carousel page, matched to carouselUrls by index; it stays null until the
     * server answers, so taps on cached pages open nothing.
     */
    ArrayList<String> jump_link;
    String avatarUrl;
    Unbinder unbinder;
    /**
     * Last accepted coordinates, 0.0 until the first location arrives; pause points, the first
     * track point and the first navigation point are built from them.
     */
    public Double nowLatitude = 0.0;
    public Double nowLongitude = 0.0;
    private View inflateView;
    /**
     * Number drawn on the next pause marker; startTrackRide resets it, so the first pause of a
     * ride shows 1.
     */
    private int pauseNum = 0;
    private Context mContext;
    private ArrayList<MapSearchResultItem> mapSearchResultItems;
    private ArrayList<HomepageInfoData.ResultList> infoDataList;
    /**
     * Latest location from the listener or from getLastKnownLocation; null means no position is
     * known, and showMapResult and onMapReady stop early in that case.
     */
    private Location mLocation;
    /**
     * Previous accepted position and its time in milliseconds, read by the jump filter in
     * mLocationListener; rejected updates leave both unchanged.
     */
    private LatLng oldLatLng;
    private long oldChangeTime;
    /**
     * Every point recorded on the current track, in order; each new point sets the whole list on a
     * fresh polyline, and startTrackRide empties it.
     */
    private List<LatLng> pointList;
    /**
     * newIcon is a fresh bitmap per pause marker from drawTrackSign and is recycled right after
     * the marker is added; photoBg is the background drawn under the number.
     */
    private Bitmap newIcon, photoBg;
    private Rect bitmapSrc, bitmapDst;
    /**
     * Distance from the current position to the route's end as RouteUtils.getDistance returns it;
     * under 100 opens the end-of-navigation dialog.
     */
    public Double distanceDes;
    /**
     * JSON point lists sent with an upload: trackLocArray and pauseLocArray are recreated by
     * startTrackRide, naviLocArray by onItemClick before navigation starts, so each ride starts
     * with empty lists.
     */
    private JSONArray trackLocArray, naviLocArray, pauseLocArray;
    /**
     * Seconds counted by the COUNTING message; it is both the shown ride time and the divisor of
     * the average speed.
     */
    private long recordTime = 0;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    /**
     * Mode flags: isNavigate is set by startNaviRide and cleared when navigation ends;
     * isRecordTrack is set by startTrackRide and cleared when a track ends or the vehicle
     * disconnects. They decide which arrays get points and which name a nearby-place result fills.
     */
    private boolean isNavigate;
    private boolean isRecordTrack;
    private String userToken, loginUserId;
    private LocationManager mLocationManager;
    private String endPlaceId;
    /**
     * Odometer as the last 0xa2/0x20/odo frame reported it, already divided by 10 and before unit
     * conversion; ride distance is its value at the end minus its value at the start.
     */
    private float odoDis;
    private LatLng endLatLng, nowLatlng;
    private PolylineOptions lineOptions;
    private VehicleListAdapter vehicleListAdapter;
    private PosSearchedAdapter searchedAdapter;
    private List<PagerItem> pagerItems;
    private List<ImageView> dotViewList;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private String address;
    /**
     * Route distance and duration as routeDisAndTime last reported them.
     */
    private int mapDistance = 0;
    private int mapDuration = 0;
    private String userName = "";
    private int tripDis = 0;
    private String bleName = "", lightValue;
    /**
     * Seconds since the last ACTION_BLE_CODE_OK, counted by CONNECTION_TIMING and sent as the time
     * log when the vehicle disconnects.
     */
    private long connectTime = 0;
    /**
     * State read back from the vehicle (light, lock, push mode, unit) plus login state, whether
     * frames should update the panel, and whether a re-route request is pending.
     */
    private boolean isLightOn, isLocked, isPush, isKMH, isLogin, receiveData, isRequestRouteData;
    /**
     * speedValue is the latest speed after the divide-by-10 in showSpeedView; maxSpeed is its peak
     * since the last ride reset and is uploaded as top speed.
     */
    private float speedValue = 0, maxSpeed = 0;
    /**
     * Which field showMileageView writes: trip or odometer.
     */
    private final int MILEAGE_TYPE_TRIP = 1;
    private final int MILEAGE_TYPE_ODO = 2;
    /**
     * msg.what codes for msgHandler; 1100, 2200 and 15 are handled there too but have no named
     * constant.
     */
    private final int COUNTING = 10;
    private final int TRACK_SIGN = 11;
    private final int UPLOAD_RECORD = 12;
    private final int CAPTURING_AND_SHOW = 13;
    private final int FINISH_TRACKING = 14;
    private final int CONNECTION_TIMING = 101;
    /**
     * -1 means no odometer frame has arrived; the disconnect record only carries a mileage once
     * this is zero or more.
     */
    private float vehicleOdo = -1;
    private Activity parentActivity;
    private String searchResultId;
    private String searchResultAddress;
    private String bleMac = "";
    /**
     * Size of the pause_hint bitmap, set in initPausePoint; drawTrackSign makes each marker bitmap
     * this size.
     */
    private int bgWidth;
    private int bgHeight;
    /**
     * Odometer snapshots taken when a ride starts and ends; for example 120.3 at the start and
     * 122.8 at the end give a trackDis of 2.5.
     */
    public float startTrackDis = 0;
    public float endTrackDis = 0;
    private Typeface typeface;
    /**
     * Ride distance in the odometer's unit; rides of 0.1 or less are neither saved nor uploaded.
     */
    private float trackDis = 0;
    /**
     * Allows exactly one track upload: endTracking sets it when the distance is over 0.1, and the
     * UPLOAD_RECORD handler clears it before uploading, so whichever of the two triggers arrives
     * second does nothing.
     */
    private boolean canSaveTrackData = false;
    /**
     * The current-position marker, kept so it can be removed before a new one is drawn; drawMarker
     * reassigns it only for the now_loc icon.
     */
    private Marker oldMarker;
    /**
     * Last gear that showGear displayed as a numbered mode; walk mode and push mode leave it
     * unchanged.
     */
    private int gear_num = 0;

    /**
     * Pager adapter over pagerItems; its size follows the list, so the list must be filled before
     * notifyDataSetChanged is called.
     */
    private SobLooperPager.InnerAdapter mInnerAdapter = new SobLooperPager.InnerAdapter() {
        @Override
        protected int getDataSize() {
            return pagerItems.size();
        }

        @Override
        protected View getSubView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            CornerImageView cornerImageView = new CornerImageView(container.getContext());
            cornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A page with no resource id is loaded from its URL by ImageLoader, otherwise from the
            // local resource; only the plain ImageView is returned to the pager.
            if (pagerItems.get(position).getPicResId() == null) {
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(), imageView, Utils.getMainCarouselOptions());
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(), cornerImageView, Utils.getMainCarouselOptions());
            } else {
                imageView.setImageResource(pagerItems.get(position).getPicResId());
                cornerImageView.setImageResource(pagerItems.get(position).getPicResId());
            }
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // always rebuild pages when the data changes
            return POSITION_NONE;
        }
    };

    /**
     * Every timed or handed-off step runs here on the main looper, so view updates from these
     * messages are on the UI thread; onDestroy removes all pending messages and runnables.
     */
    private Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // One-second tick that adds to connectTime and posts itself again;
                // ACTION_BLE_CODE_OK removes pending ticks before starting, so only one chain runs
                // at a time.
                case CONNECTION_TIMING:
                    connectTime++;
                    msgHandler.sendEmptyMessageDelayed(CONNECTION_TIMING, 1000);
                    break;
                // Posted by mapSearchResult once the list holds results: shows the suggestion list
                // and refreshes it.
                case 1100:
                    Log.i("recordRou", "刷新数据");
                    searchResult.setVisibility(View.VISIBLE);
                    searchedAdapter.notifyDataSetChanged();
                    break;
                // Posted by analysisRouteResult: clears the map, which also removes every marker,
                // then draws the route, start and end markers and moves the camera to the current
                // position at zoom 13.
                case 2200:
                    if (lineOptions != null) {
                        googleMap.clear();
                        Polyline routeLine = googleMap.addPolyline(lineOptions);
                        routeLine.setWidth(12f);
                        routeLine.setColor(getResources().getColor(R.color.dial_blue));
                        routeLine.setGeodesic(false);
                    }
                    Log.i("执行001", "drawMarkerJ1335");
                    // Redrawing with now_loc makes oldMarker point at the new marker again after
                    // the clear.
                    drawMarker(nowLatlng, R.mipmap.now_loc, null);
                    drawMarker(endLatLng, R.mipmap.location_end, null);
                    exitNavigationBtn.setVisibility(View.VISIBLE);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 13f));
                    hideInput();
                    break;
                // Ride clock: adds a second, writes it to the three time views and posts itself a
                // second later; removing COUNTING stops it. After 75 ticks recordTime is 75.
                case COUNTING:
                    recordTime++;
                    mapTripTime.setText(ChangeToHour.SecondToMin(recordTime));
                    riding_time.setText(ChangeToHour.SecondToMin(recordTime));
                    vehicle_riding_time.setText(ChangeToHour.SecondToMin(recordTime));
                    Log.i("VehicleFragmenttracking_status", "recordTime==" + recordTime);
                    msgHandler.sendEmptyMessageDelayed(COUNTING, 1000);
                    break;
                // Pause sign: while recording, the current coordinates go into pauseLocArray with
                // altitude 0; in every case the counter rises and a numbered marker is drawn
                // there.
                case TRACK_SIGN:
                    Log.i("VehicleFragmenttracking_operation", "sign_in_map");
                    if (isRecordTrack) {
                        Log.i("tracking_operation", "put_LatLng_to_jsonArray");
                        JSONObject pausePoint = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
                        pauseLocArray.put(pausePoint);
                    }
                    pauseNum++;
                    drawTrackSign(String.valueOf(pauseNum));
                    // Passing a bitmap selects the pause-marker branch of drawMarker, so -1 is
                    // never used as a resource.
                    drawMarker(nowLatlng, -1, newIcon);
                    // Recycled right after use; drawTrackSign builds a new bitmap for the next
                    // sign.
                    newIcon.recycle();
                    break;
                // Track upload, only when logged in, the distance is over 0.1 and canSaveTrackData
                // is still set; clearing the flag first blocks a second upload from the other
                // trigger.
                case UPLOAD_RECORD:
                    if (isLogin) {
                        Log.i("VehicleFragmenttracking_operation", "uploadTrackRecord");
                        if (trackDis > 0.1 && canSaveTrackData) {
                            canSaveTrackData = false;
                            String locArray = toolUtil.changeJsonToData(trackLocArray);
                            String pauseArray = toolUtil.changeJsonToData(pauseLocArray);
                            String time = String.valueOf(System.currentTimeMillis() / 1000);
                            Log.i("VehicleFragmenttracking_operation", "locArray==" + locArray);
                            Log.i("VehicleFragmenttracking_operation", "pauseArray==" + pauseArray);
                            // Converts for the server: a trackDis of 2.35 becomes "2350.0", and a
                            // maxSpeed of 36 becomes "10.0" after dividing by 3.6; rideType "2"
                            // marks a recorded track.
                            String distance = String.format("%.1f", trackDis * 1000f);
                            String timeLong = String.valueOf(recordTime);
                            String topSpeed = String.format("%.1f", maxSpeed / 3.6);
                            uploadTrackRecord(userToken, time, distance, timeLong, topSpeed, "2", locArray,
                                    trackStartName, trackEndName, pauseArray);
                        }
                    }
                    break;
                case CAPTURING_AND_SHOW:
                    showShareImg();
                    break;
                // Posted 2000 ms after the end of a track is confirmed: fills the summary,
                // switches to the capture layout, then waits 200 ms so that layout is drawn before
                // the screenshot.
                case FINISH_TRACKING:
                    loadingTrackData();
                    showCapturingView();
                    msgHandler.sendEmptyMessageDelayed(CAPTURING_AND_SHOW, 200);
                    break;
                // Navigation upload, posted by endNavigation when the distance is over 0.1; it
                // sends rideType "1", the navigation points and an empty pause list, and has no
                // canSaveTrackData check.
                case 15:
                    if (isLogin) {
                        Log.i("recordRoute", "uploadTrackRecord");
                        String locArray = toolUtil.changeJsonToData(naviLocArray);
                        String time = String.valueOf(System.currentTimeMillis() / 1000);
                        Log.i("recordRoute", "locArray==" + locArray);
                        String distance = String.format("%.1f", trackDis * 1000f);
                        String timeLong = String.valueOf(recordTime);
                        String topSpeed = String.format("%.1f", maxSpeed / 3.6);
                        uploadTrackRecord(userToken, time, distance, timeLong, topSpeed, "1", locArray,
                                naviStartName, naviEndName, "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public VehicleFragment() {
        // Required empty public constructor
    }

    public static VehicleFragment newInstance() {
        return new VehicleFragment();
    }

    /**
     * getActivity is already set when onCreate runs, which initEvent needs; the lists are created
     * here because onCreateView calls initLooperImg, which fills pagerItems.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
        pagerItems = new ArrayList<>();
        carouselUrls = new ArrayList<>();
    }

    /**
     * The layout is inflated only once and reused, but it is bound and initView is run on every
     * call, so animators and carousel setup are rebuilt each time the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflateView == null) {
            inflateView = inflater.inflate(R.layout.fragment_vehicle, container, false);
        }
        unbinder = ButterKnife.bind(this, inflateView);
        initView();
        return inflateView;
    }

    /**
     * Order matters: the pause bitmap and lists must exist before any TRACK_SIGN or location
     * update, and searchedAdapter before the 1100 message; the map is requested last because
     * onMapReady can start location updates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        routeEt.addTextChangedListener(this);
        enableGPS();
        initPausePoint();
        pointList = new ArrayList<>();
        mapSearchResultItems = new ArrayList<>();
        searchResult.setOnItemClickListener(this);
        searchedAdapter = new PosSearchedAdapter(mapSearchResultItems, getContext());
        searchResult.setAdapter(searchedAdapter);
        RouteUtils.setOnRouteAnalysisListener(this);
        RouteUtils.setOnNearbyPlaceListener(this);
        initGoogleMap();
        setAdapter();
    }

    /**
     * One dot per pager item, the first one lit; dotViewList is replaced, so the page-change
     * listener always indexes the current set of dots.
     */
    private void initDotLayout() {
        dotLayout = inflateView.findViewById(R.id.vehicle_main_dot_layout);
        dotLayout.removeAllViews();
        dotViewList = new ArrayList<>();
        for (int i = 0; i < pagerItems.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            ActionBar.LayoutParams wrapParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(wrapParams);
            dotParams.leftMargin = (int) getResources().getDimension(R.dimen.x2);//左间距
            dotParams.rightMargin = (int) getResources().getDimension(R.dimen.x2);//右间距

            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.show_point_light);// the first page is shown: its dot is selected
            } else {
                imageView.setBackgroundResource(R.mipmap.show_point_normal);// the other dots are not
            }
            dotLayout.addView(imageView, dotParams);// 把小圆点加入到布局中去
            dotViewList.add(imageView);//保存该图片
        }
    }

    /**
     * Keeps the screen on while the window is shown, takes the shared preferences and their
     * editor, picks the language and registers the Bluetooth receiver; the receiver therefore
     * listens from onCreate until onDestroy.
     */
    private void initEvent() {
        this.parentActivity = this.getActivity();
        parentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        mContext = getContext();
        getLanguageType();
        registerMyBroadcast();
    }

    private void initView() {
        initLooperImg();
        setSlideshow();
        typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Antonio-Bold-unhinted.ttf");
        mainGoBtn.setTypeface(typeface);
        detailGoBtn.setTypeface(typeface);

        initViewAnimator();
    }

    /**
     * Creates the four fade animators for the current views; the map and detail buttons,
     * showVehicle and back_btn only start them.
     */
    private void initViewAnimator() {
        mapFadeIn = setFadeInAnimator(layoutMainMap);
        mapFadeOut = setFadeOutAnimator(layoutMainMap);
        detailFadeIn = setFadeInAnimator(layoutVehicleDetail);
        detailFadeOut = setFadeOutAnimator(layoutVehicleDetail);
    }



    ObjectAnimator mapFadeOut;
    /**
     * 200 ms fade from 1 to 0, then GONE when it ends, so the hidden panel no longer takes
     * touches.
     */
    private ObjectAnimator setFadeOutAnimator(final View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        fadeOut.setDuration(200);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        return fadeOut;
    }

    ObjectAnimator mapFadeIn;
    /**
     * 200 ms fade from 0 to 1; the view is made VISIBLE when the animation starts so the fade can
     * be seen.
     */
    private ObjectAnimator setFadeInAnimator(final View view) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        fadeIn.setDuration(200);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        return fadeIn;
    }

    /**
     * infoDataList is the list the adapter shows; getVehicleData and saveVehicleInfo change it in
     * place and then notify the adapter. Items scroll horizontally.
     */
    private void setAdapter() {
        infoDataList = new ArrayList<>();
        vehicleListAdapter = new VehicleListAdapter(infoDataList, getContext(), getFragmentManager());
        vehicleListRv.setAdapter(vehicleListAdapter);
        vehicleListAdapter.setOnShowNoneVehicleView(this);
        vehicleListAdapter.setOnShowVehicleDetailView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置方向
        vehicleListRv.setLayoutManager(linearLayoutManager);

    }

    /**
     * Called by the adapter and after list changes: shows the empty-state layout instead of the
     * list when there are no vehicles.
     */
    @Override
    public void showNoneVehicleView(boolean isVehicleEmpty) {
        if (isVehicleEmpty) {
            noneVehicleLayout.setVisibility(View.VISIBLE);
            vehicleListRv.setVisibility(View.GONE);
        } else {
            noneVehicleLayout.setVisibility(View.GONE);
            vehicleListRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the detail panel for one vehicle. receiveData is true only when the shown vehicle's
     * MAC equals the connected device's address, so frames from a connected device update the
     * panel only while that vehicle is shown. It then queries the vehicle's state, lays out the
     * panel and fades it in.
     */
    @Override
    public void showVehicle(HomepageInfoData.ResultList resultList) {
        boolean isConnectedVehicle;
        receiveData = false;
        if (LFBluetootService.getInstent() == null || LFBluetootService.getInstent().getCurrentDevice() == null) {
            isConnectedVehicle = false;
        } else if (resultList.getMac().equals(LFBluetootService.getInstent().getCurrentDevice().getAddress())) {
            isConnectedVehicle = true;
            receiveData = true;
        } else {
            isConnectedVehicle = false;
            receiveData = false;
        }
        test_is_receive.setText(receiveData + "");
        askVehicle();
        initDetailUi(isConnectedVehicle, resultList);
        detailFadeIn.start();
    }

    ObjectAnimator detailFadeIn;
    ObjectAnimator detailFadeOut;
    /**
     * Wires the carousel: titles come from pagerItems, a tap opens that page's link in a browser,
     * and page changes move the lit dot.
     */
    private void setSlideshow() {
        vehicleMainSlPager.setData(mInnerAdapter, new SobLooperPager.BindTitleListener() {
            @Override
            public String getTitle(int position) {
                return pagerItems.get(position).getTitle();
            }
        });

        vehicleMainSlPager.setOnItemClickListener(new SobLooperPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps before the server answers, or on a page with no link, do nothing.
                if (jump_link != null){
                    if (position >= 0 && position < jump_link.size()){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(jump_link.get(position)));
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        vehicleMainSlPager.setOnPageChangeListener(new SobLooperPager.OnPageChangeListener() {
            @Override
            public void onPageChanged(int currentPosition) {
                // Lights only the current page's dot: with three dots and position 1, dot 1 is lit
                // and dots 0 and 2 are normal.
                for (int i = 0; i < dotViewList.size(); i++) {
                    if (i == currentPosition) {
                        dotViewList.get(currentPosition).setBackgroundResource(R.mipmap.show_point_light);
                    } else {//否则设置为未选中状态
                        dotViewList.get(i).setBackgroundResource(R.mipmap.show_point_normal);
                    }
                }
            }
        });
    }

    /**
     * Shows the cached carousel at once, then asks the server for type "3"; a reply replaces the
     * pages and links, turns auto-scroll on only for more than one image, rebuilds the dots and
     * caches the URLs, and the pager is refreshed when the stream completes.
     */
    private void initLooperImg() {
        carouselUrls = Hawk.get(Constants.CAROUSEL_MAIN);
        if (carouselUrls != null) {
            for (String url : carouselUrls) {
                // The title uses indexOf, so a URL listed twice gets the index of its first
                // occurrence in both titles.
                PagerItem pagerItem = new PagerItem("第" + carouselUrls.indexOf(url) + "个图片", url);
                pagerItems.add(pagerItem);
            }
            initDotLayout();
        }
        // The request runs on a new thread and the result is observed on the main thread, so
        // onNext and onCompleted may touch views.
        MyApplication.getNetLink().getCarousel("getCarousel", "3")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultListResponse>() {
                    @Override
                    public void onCompleted() {
                        mInnerAdapter.notifyDataSetChanged();
                        Log.i("getCarouselForMain", "获取结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("getCarouselForMain", "获取失败==" + e.getMessage());

                    }

                    @Override
                    public void onNext(ResultListResponse response) {
                        Log.i("getCarouselForMain", "获取完成 getStatus==" + response.getStatus() + " // getResult.length==" + response.getResult().size());
                        Log.d("VehicleFragment", "getCarouselForMain: " + response.getResult().toString());
                        carouselUrls = new ArrayList<>();
                        jump_link = new ArrayList<>();
                        for (int i = 0; i < response.getResult().size(); i++) {
                            carouselUrls.add(response.getResult().get(i).getCarouselUrl());
                            jump_link.add(response.getResult().get(i).getJump_link());
                        }
                        pagerItems.clear();
                        if (carouselUrls != null) {
                            vehicleMainSlPager.setmIsAutoScroll(carouselUrls.size() > 1);
                            for (String url : carouselUrls) {
                                PagerItem pagerItem = new PagerItem("第" + carouselUrls.indexOf(url) + "个图片", url);
                                pagerItems.add(pagerItem);
                            }
                            initDotLayout();
                            Hawk.put(Constants.CAROUSEL_MAIN, carouselUrls);
                        }
                    }
                });
    }

    /**
     * Follows the Bluetooth service: a password-OK event starts a session, GATT events switch the
     * panel between connected and disconnected, and data events carry either text replies or
     * binary frames from several vehicle protocols.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Session start: remembers the device's MAC and name, restarts the per-second
            // connection timer and sends the ID query at once, then the light, gear and unit
            // queries at 200, 400 and 600 ms so each command goes out separately.
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                isConnect = true;
                Log.d("VehicleFragment", action);
                bleMac = LFBluetootService.getInstent().getCurrentDevice().getAddress();
                bleName = LFBluetootService.getInstent().getCurrentDevice().getName();
                msgHandler.removeMessages(CONNECTION_TIMING);
                connectTime = 0;
                msgHandler.sendEmptyMessage(CONNECTION_TIMING);
                // The reply to this query goes through parseStrData, which sets vehicleType; the
                // gear query that follows depends on that type.
                LFBluetootService.getInstent().sendString("GETDEVID");
                msgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                msgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // bds01 uses a different gear query, smg11 gets none, and an empty or
                        // unknown type gets the default query.
                        switch (vehicleType) {
                            case "bds01": {
                                //请求挡位
                                LFBluetootService.getInstent().sendString("+MODE?");
                                break;
                            }
                            case "smg11":
                                break;
                            default: {
                                //请求挡位
                                LFBluetootService.getInstent().sendString("+MODE=?");
                            }
                        }
                    }
                }, 400);
                msgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求单位
                        LFBluetootService.getInstent().sendString("+UNIT=?");
                    }
                }, 600);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d("VehicleFragment", action);
                // 连接建立
                showConnectedUi();
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                //连接断开
                Log.d("VehicleFragment", action);
                // Builds a record of the session that just ended (last MAC and name, type, model
                // name or Bluetooth name, odometer when known, connected seconds), uploads it,
                // stops the timer and shows the disconnected panel; an active track is ended with
                // a dialog that only offers confirm.
                isConnect = false;
                HomepageInfoData.ResultList disconnectedData = new HomepageInfoData.ResultList();
                disconnectedData.setMac(bleMac);
                disconnectedData.setVersion(vehicleType);
                disconnectedData.setModel(TextUtils.isEmpty(modelName) ? bleName : modelName);
                if (vehicleOdo >= 0) {
                    disconnectedData.setMileage(String.valueOf(vehicleOdo));
                }
                disconnectedData.setTimelog(String.valueOf(connectTime));
                saveVehicleInfo(disconnectedData);
                msgHandler.removeMessages(CONNECTION_TIMING);
                showDisconnected(disconnectedData);
                if (isRecordTrack) {
                    isRecordTrack = false;
                    endTracking(true);
                }
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d("VehicleFragment", action);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d("VehicleFragment", action);
                // Every data broadcast counts as connected; text replies are read first for all
                // devices, and the binary blocks below run only when receiveData is true.
                isConnect = true;
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String code = BytesUtils.BytesToString(data);
                Log.i("VehicleFragment", "ACTION_DATA_AVAILABLE data==" + code);
                String code_ok = new String(data);
                parseStrData(code_ok);
                // Each block below checks its own length and header bytes; a return inside a block
                // ends this onReceive call, so later blocks are skipped for that frame.
                if (!receiveData) return;
                if (data.length == 0) {
                    return;
                }
                // 10-byte frame framed by 0xaa and 0xbb; the XOR from YiHuoUtil must equal byte 8,
                // and byte 1 selects the content.
                if (data.length == 10 && (data[0] & 0xff) == 0xaa && (data[9] & 0xff) == 0xbb) { //聆动1.0协议
                    //验证校验和
                    byte check = YiHuoUtil.getXor_0_2(data);
                    if (((check & 0xff) == (data[8] & 0xff))) {
                        Log.i("VehicleFragment---聆动1.0协议---", "data==" + code);
                        int order_type = data[1] & 0xff;
                        int value0 = data[3] & 0xff;
                        int value1 = data[4] & 0xff;
                        int value2 = data[5] & 0xff;
                        int value3 = data[7] & 0xff;
                        byte[] value_count_1 = new byte[]{data[4], data[5]};
                        byte[] value_count_2 = new byte[]{data[3], data[4]};
                        byte[] value_count_3 = new byte[]{data[5], data[6], data[7]};
                        // Big-endian values: bytes 4 and 5 as speed, bytes 3 and 4 as trip, bytes
                        // 5 to 7 as odometer. For example 0x01 0x2C gives 300, shown as 30.0 after
                        // showSpeedView divides by 10.
                        int rpmValue = ((value_count_1[0] & 0xff) << 8 | (value_count_1[1] & 0xff));
                        int tripValue = ((value_count_2[0] & 0xff) << 8 | (value_count_2[1] & 0xff));
                        int odoValue = ((value_count_3[0] & 0xff) << 16 | (value_count_3[1] & 0xff) << 8 | (value_count_3[2] & 0xff));
                        String gear = Integer.toHexString(value3);
                        if (gear.length() < 2) {
                            gear = "0" + gear;
                        }
                        // Hex strings padded to two digits so each digit can be read as a separate
                        // status field: a value of 5 becomes "05".
                        String firstId = Integer.toHexString(value1);
                        if (firstId.length() < 2) {
                            firstId = "0" + firstId;
                        }
                        String secondId = Integer.toHexString(value2);
                        if (secondId.length() < 2) {
                            secondId = "0" + secondId;
                        }
                        switch (order_type) {
                            // Battery from byte 3, clamped to 100 (a value masked with 0xff is
                            // never negative). Speed is capped per type: 700 for SDRM01, 990 for
                            // fmi01 and 350 otherwise, which show as 70.0, 99.0 and 35.0.
                            case 0xa1: // 状态
                                //电量
                                int mBatteryValue = value0;
                                if (mBatteryValue < 0) {
                                    mBatteryValue = 0;
                                } else if (mBatteryValue > 100) {
                                    mBatteryValue = 100;
                                }
                                // smg13 gets its battery level from the 0xa6 frame instead.
                                if (!vehicleType.equals("smg13")) {
                                    showBatteryView(mBatteryValue);
                                }
                                //速度
                                if (vehicleType.equals("SDRM01")) {
                                    rpmValue = Math.min(700, rpmValue);
                                } else if (vehicleType.equals("fmi01")) {
                                    rpmValue = Math.min(990, rpmValue);
                                } else {
                                    rpmValue = Math.min(350, rpmValue);
                                }
                                showSpeedView(rpmValue);
                                break;
                            // Trip and odometer for every type but smg13, which takes them from
                            // the 0xa7 frame.
                            case 0xa2: // 里程
                                if (!vehicleType.equals("smg13")) {
                                    showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                                    showMileageView(MILEAGE_TYPE_ODO, odoValue);
                                }
                                break;
                            // smg11 only: byte 4's first digit is light, its second digit is lock,
                            // byte 5's first digit is the gear and its second digit the unit. For
                            // example bytes 0x10 and 0x31 mean light on, unlocked, gear 3 and
                            // miles.
                            case 0xa3: // 设备状态
                                String secondStat = firstId.substring(0, 1);
                                String thirdStat = firstId.substring(1, 2);
                                String fourthStat = secondId.substring(0, 1);
                                String fifthStat = secondId.substring(1, 2);
                                if (vehicleType.equals("smg11")) {
                                    //灯光状态
                                    if ("0".equals(secondStat)) {
                                        isLightOn = false;
                                    } else if ("1".equals(secondStat)) {
                                        isLightOn = true;
                                    }
                                    showLightView(isLightOn);

                                    //锁车状态
                                    if ("0".equals(thirdStat)) {
                                        isLocked = false;
                                    } else if ("1".equals(thirdStat)) {
                                        isLocked = true;
                                    }
                                    showLockView(isLocked);

                                    //挡位
                                    switch (fourthStat) {
                                        case "1":
                                            gearNum = 1;
                                            break;
                                        case "2":
                                            gearNum = 2;
                                            break;
                                        case "3":
                                            gearNum = 3;
                                            break;
                                        case "4":
                                            gearNum = 4;
                                            break;
                                    }
                                    showGear(gearNum, false);

                                    //仪表单位：00 --KM/H； 01-----M/H；
                                    if (fifthStat.equals("0")) {
                                        isKMH = true;
                                    } else {
                                        isKMH = false;
                                    }
                                    showUnitView(isKMH);
                                }
                                break;
                            case 0xa4:
                                break;
                            case 0xa5:
                                break;
                            // Maps bytes 3 and 4 onto 0 to 100: 410 or less gives 0, 546 or more
                            // gives 100, and values between rise linearly, so 478 gives (68 / 136)
                            // * 100 = 50.
                            case 0xa6: {
                                // battery level derived from the voltage value
                                int voltageBattery = tripValue <= 410 ? 0
                                        : tripValue < 546 ? (int) ((tripValue - 410f) / 136f * 100f) : 100;
                                showBatteryView(voltageBattery);
                                break;
                            }
                            // smg13 mileage comes from this frame, using the same byte positions
                            // as 0xa2.
                            case 0xa7:
                                if (vehicleType.equals("smg13")) {
                                    showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                                    showMileageView(MILEAGE_TYPE_ODO, odoValue);
                                }
                                break;
                        }

                    }
                }

                // 16-byte frame starting 0x3a 0xa1; the header fixes order_type at 0xa1, so the
                // branch below always runs once this block is entered. Battery is byte 3, trip
                // bytes 6 and 7, odometer bytes 8 to 11, speed bytes 12 and 13.
                if (data.length == 16 && (data[0] & 0xff) == 0x3a && (data[1] & 0xff) == 0xa1) {  //lehe02协议
                    Log.i("VehicleFragment---lehe02协议---", "data==" + code);
                    int order_type = data[1] & 0xff;
                    int value0 = data[3] & 0xff;
                    int value1 = data[4] & 0xff;
                    int value2 = data[5] & 0xff;
                    int value3 = data[6] & 0xff;
                    int value4 = data[7] & 0xff;
                    int value5 = data[8] & 0xff;
                    int value6 = data[9] & 0xff;
                    int value7 = data[10] & 0xff;
                    int value8 = data[11] & 0xff;
                    int value9 = data[10] & 0xff;
                    int value10 = data[11] & 0xff;
                    byte[] value_count_1 = new byte[]{data[6], data[7]};
                    byte[] value_count_2 = new byte[]{data[8], data[9], data[10], data[11]};
                    byte[] value_count_3 = new byte[]{data[12], data[13]};
                    int tripValue = ((value_count_1[0] & 0xff) << 8 | (value_count_1[1] & 0xff));
                    // Four bytes big-endian: 00 00 04 D2 gives 1234, shown as 123.4 after the
                    // divide by 10.
                    int odoValue = ((value_count_2[0] & 0xff) << 24 | (value_count_2[1] & 0xff) << 16 | (value_count_2[2] & 0xff) << 8 | (value_count_2[3] & 0xff));
                    int rpmValue = ((value_count_3[0] & 0xff) << 8 | (value_count_3[1] & 0xff));
                    String firstId = Integer.toHexString(value0);
                    if (firstId.length() < 2) {
                        firstId = "0" + firstId;
                    }
                    if (order_type == 0xa0 || order_type == 0xa1) {
                        //电量
                        int mBatteryValue = value0;
                        if (mBatteryValue < 0) {
                            mBatteryValue = 0;
                        } else if (mBatteryValue > 100) {
                            mBatteryValue = 100;
                        }
                        showBatteryView(mBatteryValue);
                        //速度
                        rpmValue = Math.min(350, rpmValue);
                        showSpeedView(rpmValue);
                        showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                        showMileageView(MILEAGE_TYPE_ODO, odoValue);
                    }
                }
                // Frames starting 0x3a with 0x26 or 0x1a and ending CR LF, of any length; byte 2
                // selects the content, byte 4 is the battery and bytes 5 and 6 the speed.
                if ((data[0] & 0xff) == 0x3a && ((data[1] & 0xff) == 0x26 || (data[1] & 0xff) == 0x1a)
                        && (data[data.length - 2] & 0xff) == 0x0d && (data[data.length - 1] & 0xff) == 0x0a) {
                    Log.i("VehicleFragment---5s协议---", "data==" + code);
                    int order_type = data[2] & 0xff;
                    int value0 = data[4] & 0xff;
                    int value1 = data[5] & 0xff;
                    byte[] value_count_1 = new byte[]{data[5], data[6]};
                    byte[] value_count_2 = new byte[]{data[7], data[8]};
                    int rpmValue = ((value_count_1[0] & 0xff) << 8 | (value_count_1[1] & 0xff));
                    int tripValue = ((value_count_2[0] & 0xff) << 8 | (value_count_2[1] & 0xff));
                    String gear = Integer.toHexString(value1);
                    if (gear.length() < 2) {
                        gear = "0" + gear;
                    }
                    // 0x20: byte 3 sets the odometer width, 8 meaning three bytes from byte 9 and
                    // 9 meaning four bytes from byte 9; myt01 always reads four, and any other
                    // width gives 0.
                    if (order_type == 0x20) {
                        //里程
                        int odoValue;
                        if ((data[3] & 0xff) == 8) {
                            odoValue = ((data[9] & 0xff) << 16 | (data[10] & 0xff) << 8 | (data[11] & 0xff));
                        } else if ((data[3] & 0xff) == 9 || vehicleType.equals("myt01")) {
                            odoValue = ((data[9] & 0xff) << 24 | (data[10] & 0xff) << 16 | (data[11] & 0xff) << 8 | (data[12] & 0xff));
                        } else {
                            odoValue = 0;
                        }
                        //电量
                        int mBatteryValue = value0;
                        if (mBatteryValue < 0) {
                            mBatteryValue = 0;
                        } else if (mBatteryValue > 100) {
                            mBatteryValue = 100;
                        }
                        showBatteryView(mBatteryValue);
                        // Speed is capped at 500 raw, and MainActivity.isRunning records whether
                        // it is above zero.
                        if (rpmValue > 500) {
                            rpmValue = 500;
                        }
                        if (rpmValue > 0) {
                            MainActivity.isRunning = true;
                        } else {
                            MainActivity.isRunning = false;
                        }
                        // lbo01 uses another layout: bytes 7 and 8 as speed, bytes 9 and 10 as
                        // trip and bytes 11 to 14 as odometer, each read by toolUtil.bytesToInt.
                        if (vehicleType.equals("lbo01")) {
                            byte[] mileageBytes = new byte[]{data[9], data[10]};
                            byte[] odoBytes = new byte[]{data[11], data[12], data[13], data[14]};
                            int mileage1 = toolUtil.bytesToInt(mileageBytes);
                            int odo = toolUtil.bytesToInt(odoBytes);
                            showSpeedView(tripValue);
                            showMileageView(MILEAGE_TYPE_TRIP, mileage1);
                            showMileageView(MILEAGE_TYPE_ODO, odo);
                        } else {
                            showSpeedView(rpmValue);
                            showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                            // bds01's odometer comes from the 0x21 frame instead.
                            if (!vehicleType.equals("bds01")) {
                                showMileageView(MILEAGE_TYPE_ODO, odoValue);
                            }
                        }
                    } else if (order_type == 0x21) {
                        int odoValue = ((data[4] & 0xff) << 24 | (data[5] & 0xff) << 16 | (data[6] & 0xff) << 8 | (data[7] & 0xff));
                        if (vehicleType.equals("bds01")) {
                            showMileageView(MILEAGE_TYPE_ODO, odoValue);
                        }
                    }
                }

                // 6-byte frame framed by 0xAA and 0xBB: byte 1 selects the content, bytes 2 and 3
                // carry the data.
                if (data.length == 6 && (data[0] & 0xff) == 0xAA && (data[5] & 0xff) == 0xBB) {   //扭扭车协议
                    Log.i("VehicleFragment---扭扭车协议---", "data==" + code);
                    int order_type = data[1] & 0xff;
                    int value0 = data[2] & 0xff;
                    int value1 = data[3] & 0xff;

                    byte[] value_count = new byte[]{data[2], data[3]};
                    int tripValue = ((value_count[0] & 0xff) << 8 | (value_count[1] & 0xff));
                    String ten_and_unit = Integer.toHexString(value1);
                    String hundred = Integer.toHexString(value0);
                    if (ten_and_unit.length() < 2) {
                        ten_and_unit = "0" + ten_and_unit;
                    }
                    if (hundred.length() < 2) {
                        hundred = "0" + hundred;
                    }
                    switch (order_type) {
                        // 0xf1: battery from byte 2 capped at 100, speed from byte 3 alone capped
                        // at 200 raw, shown as 20.0.
                        case 0xf1:
                            //电量
                            int mBatteryValue = value0;
                            if (mBatteryValue < 0) {
                                mBatteryValue = 0;
                            } else if (mBatteryValue > 100) {
                                mBatteryValue = 100;
                            }
                            //速度
                            tripValue = value1;
                            if (tripValue < 0) {
                                tripValue = 0;
                            } else if (tripValue > 200) {
                                tripValue = 200;
                            }

                            showBatteryView(mBatteryValue);
                            showSpeedView(tripValue);
                            break;
                        // 0xf2 and 0xf3 read bytes 2 and 3 as one big-endian value, as trip or as
                        // odometer.
                        case 0xf2:
                            showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                            break;
                        case 0xf3: // 总里程
                            showMileageView(MILEAGE_TYPE_ODO, tripValue);
                            break;
                        // Gear from hex digits: level1 is byte 2's second digit, level2 byte 3's
                        // first digit clamped to 1..10, level3 byte 3's second digit. Bytes 0x01
                        // 0x25 give 1, 2, 5, so gear 1; bytes 0x03 0x52 give 3, 5, 2, so gear 2; a
                        // level1 above 4 or level2 above 6 gives gear 3.
                        case 0xf6: {
                            // gear derived from the four hex digits
                            String digit1 = hundred.substring(0, 1);
                            String digit2 = hundred.substring(1, 2);
                            String digit3 = ten_and_unit.substring(0, 1);
                            String digit4 = ten_and_unit.substring(1, 2);
                            Integer.parseInt(digit1, 16);
                            int level1 = Integer.parseInt(digit2, 16);
                            int level2 = Integer.parseInt(digit3, 16);
                            if (level2 > 10) {
                                level2 = 10;
                            } else if (level2 < 1) {
                                level2 = 1;
                            }
                            int level3 = Integer.parseInt(digit4, 16);
                            if (level1 <= 4 && level2 <= 6) {
                                if (level1 <= 2 && level2 <= 3 && level3 <= 10) {
                                    gearNum = 1;
                                } else {
                                    gearNum = 2;
                                }
                            } else {
                                gearNum = 3;
                            }
                            showGear(gearNum, false);
                            break;
                        }
                        default:
                            break;
                    }
                }

                // 15-byte frame with header 0x01 0x0f and XOR from getXor_0_1 in byte 14;
                // order_type is byte 0, which the header fixes at 0x01, so the 0x01 branch always
                // runs.
                if (data.length == 15 && (data[0] & 0xff) == 0x01 && (data[1] & 0xff) == 0x0f) {  //锂电2号新协议（15字节）
                    byte check = YiHuoUtil.getXor_0_1(data);
                    if (((check & 0xff) == (data[14] & 0xff))) {
                        Log.i("VehicleFragment---锂电2号新协议（15字节）---", "data==" + code);
                        int order_type = data[0] & 0xff;
                        int value0 = data[3] & 0xff;
                        byte[] value_count_01 = new byte[]{data[6], data[7]};
                        byte[] value_count_02 = new byte[]{data[8], data[9], data[10], data[11]};
                        byte[] value_count_03 = new byte[]{data[12], data[13]};
                        // Speed from bytes 12 and 13, trip from bytes 6 and 7, odometer from bytes
                        // 8 to 11, all big-endian.
                        int speedValue = ((value_count_03[0] & 0xff) << 8 | (value_count_03[1] & 0xff));
                        int tripValue = ((value_count_01[0] & 0xff) << 8 | (value_count_01[1] & 0xff));
                        int odoValue = ((value_count_02[0] & 0xff) << 24 | (value_count_02[1] & 0xff) << 16 | (value_count_02[2] & 0xff) << 8 | (value_count_02[3] & 0xff));
                        switch (order_type) {
                            case 0x01:
                                int mBatteryValue = value0;
                                if (mBatteryValue < 0) {
                                    mBatteryValue = 0;
                                } else if (mBatteryValue > 100) {
                                    mBatteryValue = 100;
                                }
                                if (mBatteryValue > 100) mBatteryValue = 100;
                                showBatteryView(mBatteryValue);
                                if (speedValue > 0) {
                                    MainActivity.isRunning = true;
                                } else {
                                    MainActivity.isRunning = false;
                                }
                                showSpeedView(speedValue);
                                showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                                showMileageView(MILEAGE_TYPE_ODO, odoValue);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // 14-byte frames whose first byte is 0x02 or 0x04 and third byte 0x01, with XOR in
                // byte 13; byte 0 chooses between a status frame and a battery frame.
                if (data.length == 14 && ((data[0] & 0xff) == 0x02 || (data[0] & 0xff) == 0x04) && (data[2] & 0xff) == 0x01) {
                    byte check = YiHuoUtil.getXor_0_1(data);
                    if (((check & 0xff) == (data[13] & 0xff))) {
                        Log.i("VehicleFragment---锂电2号新协议（14字节）---", "data==" + code);
                        int first = data[0] & 0xff;
                        int sec = data[3] & 0xff;
                        int val1 = data[4] & 0xff;
                        int val2 = data[10] & 0xff;
                        String status = Integer.toHexString(sec);
                        if (status.length() < 2) status = "0" + status;
                        String second = Integer.toHexString(val1);
                        if (second.length() < 2) second = "0" + second;
                        switch (first) {
                            case 0x02:   //第一条数据
                                // This return leaves onReceive, so an rch02 frame of this shape
                                // reaches none of the blocks below.
                                if (vehicleType.equals("rch02")) return;
                                //检查是否定速巡航
                                String binaryDigits = Integer.toBinaryString(Integer.parseInt(status, 16));
                                // Turns byte 3 into eight binary digits, for example 0x05 to
                                // "101", read as the number 101, then padded to "00000101"; the
                                // first character is the top bit, so 0x85 sets isPush.
                                String binaryString = String.format("%08d", Integer.parseInt(binaryDigits));
                                char[] bits = binaryString.toCharArray();
                                if (bits[0] == '1') {
                                    isPush = true;
                                } else {
                                    isPush = false;
                                }
                                showGear(gearNum, isPush);
                                break;
                            case 0x04:
                                // Only mtu01 reads this frame; for other types the return ends the
                                // call. The battery is byte 10 capped at 100.
                                if (!vehicleType.equals("mtu01")) return;
                                //电量
                                int mBatteryValue = val2 > 100 ? 100 : val2;
                                showBatteryView(mBatteryValue);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // 14-byte frame with header 0x01 0x0b for huat01: battery from byte 2 capped at
                // 100, trip from bytes 5 and 6, odometer from bytes 7 to 10, speed from bytes 11
                // and 12.
                if (data.length == 14 && (data[0] & 0xff) == 0x01 && (data[1] & 0xff) == 0x0b && (vehicleType.equals("huat01"))) {
                    int order_type = data[2] & 0xff;
                    byte[] value_count_01 = new byte[]{data[11], data[12]};
                    byte[] value_count_02 = new byte[]{data[5], data[6]};
                    byte[] value_count_03 = new byte[]{data[7], data[8], data[9], data[10]};
                    int speedValue = ((value_count_01[0] & 0xff) << 8 | (value_count_01[1] & 0xff));
                    int tripValue = ((value_count_02[0] & 0xff) << 8 | (value_count_02[1] & 0xff));
                    int odoValue = ((value_count_03[0] & 0xff) << 24 | (value_count_03[1] & 0xff) << 16 | (value_count_03[2] & 0xff) << 8 | (value_count_03[3] & 0xff));
                    int mBatteryValue = order_type;
                    mBatteryValue = Math.min(mBatteryValue, 100);
                    showBatteryView(mBatteryValue);
                    if (vehicleType.equals("huas03")) {
                        if (gear_num == 1) {
                            speedValue = Math.min(speedValue, 100);
                        } else if (gear_num == 2) {
                            speedValue = Math.min(speedValue, 150);
                        } else if (gear_num == 3) {
                            speedValue = Math.min(speedValue, 250);
                        } else if (gear_num == 4) {
                            speedValue = Math.min(speedValue, 350);
                        } else if (gear_num == 5){
                            speedValue = Math.min(speedValue, 450);
                        }
                    }
                    showSpeedView(speedValue);
                    showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                    showMileageView(MILEAGE_TYPE_ODO, odoValue);
                } else if (data.length == 14 && (data[0] & 0xff) == 0x01 && (data[1] & 0xff) == 0x0b) {  //锐力协议
                    Log.i("VehicleFragment---锐力协议---", "data==" + code);
                    int order_type = data[0] & 0xff;
                    int value0 = data[2] & 0xff;
                    byte[] value_count_01 = new byte[]{data[5], data[6]};
                    byte[] value_count_02 = new byte[]{data[7], data[8], data[9], data[10]};
                    byte[] value_count_03 = new byte[]{data[11], data[12]};
                    int speedValue = ((value_count_03[0] & 0xff) << 8 | (value_count_03[1] & 0xff));
                    int tripValue = ((value_count_01[0] & 0xff) << 8 | (value_count_01[1] & 0xff));
                    int odoValue = ((value_count_02[0] & 0xff) << 24 | (value_count_02[1] & 0xff) << 16 | (value_count_02[2] & 0xff) << 8 | (value_count_02[3] & 0xff));
                    switch (order_type) {
                        case 0x01:
                            int mBatteryValue = value0;
                            if (mBatteryValue < 0) {
                                mBatteryValue = 0;
                            } else if (mBatteryValue > 100) {
                                mBatteryValue = 100;
                            }
                            showBatteryView(mBatteryValue);
                            showSpeedView(speedValue);
                            showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                            showMileageView(MILEAGE_TYPE_ODO, odoValue);
                            break;
                        default:
                            break;
                    }
                }

                // 16-byte frame with 0x01 in byte 0 and 0x10 in byte 2, read only for mtu01; other
                // types leave onReceive here. Speed is bytes 11 and 12, trip bytes 5 and 6,
                // odometer bytes 7 to 10.
                if (data.length == 16 && (data[0] & 0xff) == 0x01 && (data[2] & 0xff) == 0x10) {
                    Log.i("VehicleFragment---锂电2号新协议（鑫威xnw-06 16字节）---", "data==" + code);
                    if (!"mtu01".equals(vehicleType)) return;
                    int order_type = data[0] & 0xff;
                    byte[] value_count_01 = new byte[]{data[11], data[12]};
                    byte[] value_count_02 = new byte[]{data[5], data[6]};
                    byte[] value_count_03 = new byte[]{data[7], data[8], data[9], data[10]};
                    int speedValue = ((value_count_01[0] & 0xff) << 8 | (value_count_01[1] & 0xff));
                    int tripValue = ((value_count_02[0] & 0xff) << 8 | (value_count_02[1] & 0xff));
                    int odoValue = ((value_count_03[0] & 0xff) << 24 | (value_count_03[1] & 0xff) << 16 | (value_count_03[2] & 0xff) << 8 | (value_count_03[3] & 0xff));
                    switch (order_type) {
                        case 0x01:
                            showSpeedView(speedValue);
                            showMileageView(MILEAGE_TYPE_TRIP, tripValue);
                            showMileageView(MILEAGE_TYPE_ODO, odoValue);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Accepts a location only if it passes the jump filter, then stores and persists it, moves the
     * marker and, while recording or navigating at a speed over 2, adds a track or navigation
     * point.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.i("VehicleFragment/mLocationListener", "onLocationChanged");
            if (location != null) {
                Log.i("VehicleFragment/mLocationListener", "location != null");
                mLocation = location;
                nowLatitude = mLocation.getLatitude();
                nowLongitude = mLocation.getLongitude();
                double altitude = mLocation.getAltitude();
                nowLatlng = new LatLng(nowLatitude, nowLongitude);

                float timeDis;
                // Rejects a jump over 15 per second, a jump over 30 in under 2 seconds, or a move
                // under 10, in RouteUtils.getDistance units. 40 after 2 s gives 20 per second and
                // is dropped; 12 after 3 s is kept. The first update always passes.
                if (oldLatLng != null && oldChangeTime != 0) {
                    double distanceChange = RouteUtils.getDistance(nowLatlng, oldLatLng);
                    // Two updates in the same millisecond give timeDis 0: any movement then gives
                    // an infinite rate and is dropped, and no movement is dropped by the under-10
                    // check.
                    timeDis = (System.currentTimeMillis() - oldChangeTime) / 1000f;
                    if (distanceChange / timeDis > 15) {
                        return;
                    }
                    if (timeDis < 2 && distanceChange > 30) {
                        return;
                    }
                    if (distanceChange < 10) {
                        return;
                    }
                }
                editor.putString(Constants.PREFERENCES_LONGITUDE, String.valueOf(mLocation.getLongitude())).apply();
                editor.putString(Constants.PREFERENCES_LATITUDE, String.valueOf(mLocation.getLatitude())).apply();
                // The old marker is removed before drawMarker stores the new one, so only one
                // current-position marker remains.
                if (oldMarker != null) {
                    oldMarker.remove();
                }
                drawMarker(nowLatlng, R.mipmap.now_loc, null);

                // Track points are added only while recording and while the vehicle reports a
                // speed over 2; each point adds a new polyline that carries the whole pointList.
                if (isRecordTrack && speedValue > 2) {
                    Log.i("recordRoute", "trackLocArray.put");
                    JSONObject locationPoint = toolUtil.changeDataToJson(altitude, nowLongitude, nowLatitude);
                    trackLocArray.put(locationPoint);
                    rectOptions = new PolylineOptions();
                    rectOptions.add(nowLatlng);
                    polyline = googleMap.addPolyline(rectOptions);
                    polyline.setWidth(10f);
                    polyline.setColor(getResources().getColor(R.color.color_track_path));
                    polyline.setGeodesic(true);
                    pointList.add(nowLatlng);
                    polyline.setPoints(pointList);
                }

                // Navigation: adds the point, opens the end dialog once within 100 of the
                // destination, and asks for a new route only when no request is pending;
                // analysisRouteResult clears the pending flag.
                if (isNavigate && speedValue > 2) {
                    Log.i("recordRoute", "naviLocArray.put");
                    JSONObject locationPoint = toolUtil.changeDataToJson(altitude, nowLongitude, nowLatitude);
                    naviLocArray.put(locationPoint);
                    distanceDes = RouteUtils.getDistance(nowLatlng, endLatLng);
                    if (distanceDes < 100 && isNavigate) {
                        endNavigation();
                    }
                    if (!isRequestRouteData) {
                        isRequestRouteData = true;
                        Log.i("recordRoute", "持续获得导航路线数据");
                        continueGetNavRouteData();
                    }
                }
                // Only accepted updates reach this point, so the filter always compares against
                // the last accepted position.
                oldLatLng = nowLatlng;
                oldChangeTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("VehicleFragment/mLocationListener", "onStatusChanged==" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.i("VehicleFragment/mLocationListener", "onProviderEnabled==" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i("VehicleFragment/mLocationListener", "onProviderDisabled==" + provider);
        }
    };

    /**
     * 0 for a Chinese locale, 1 for any other; it picks the language of the place queries and the
     * direction text and is passed to RouteUtils.
     */
    private void getLanguageType() {
        String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
        if ("zh".equals(language)) {
            languageType = 0;
        } else {
            languageType = 1;
        }
    }

    private int languageType;

    /**
     * Shared tap lock for the light, lock and gear buttons: set on a tap and cleared by the
     * delayed follow-up 200 or 300 ms later, so taps in between are ignored.
     */
    private boolean isClick;

    /**
     * Registered through LFBluetootService.registerLocalReceiver with every action the service
     * broadcasts, including ones mReceiver does not handle.
     */
    private void registerMyBroadcast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        LFBluetootService.registerLocalReceiver(parentActivity, mReceiver, filter);
    }

    /**
     * The map arrives later through onMapReady; until then googleMap is null, which drawMarker and
     * hideOtherView check.
     */
    private void initGoogleMap() {
        //获取LocationManager对象
        mLocationManager = (LocationManager) parentActivity.getSystemService(Context.LOCATION_SERVICE);
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        fragment.getMapAsync(this);
    }

    private GoogleMap googleMap;

    /**
     * Reloads unit, login, avatar and profile on every return to the screen, asks a connected
     * vehicle for its state and, when logged in, reloads the vehicle list. showUnitView also sets
     * ratioNum, which is 0 until it first runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        isKMH = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        if (isLogin) {
            userToken = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
            loginUserId = preferences.getString(Constants.PREFERENCES_USER_ID, "");

            avatarUrl = preferences.getString(Constants.PREFERENCES_USER_PORTRAIT, "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                Log.i("sasasas", avatarUrl);
                ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + avatarUrl, vehicle_user_avatar, Utils.getPortraitImageOptions());
            }
        } else {
            vehicle_user_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.avatar_photo));
        }
        askVehicle();
        if (isLogin) {
            getVehicleData();
        }
        String userProfile = preferences.getString(Constants.PREFERENCES_USER_PROFILE, "");
        userName = preferences.getString(Constants.PREFERENCES_USERNAME, "");
        vehicle_user_profile.setText(userProfile);
        vehicle_username.setText(userName);
        showUnitView(isKMH);
    }

    /**
     * Staggered queries so each command goes out separately: unit at 300 ms, light at 500, gear at
     * 700, then lock or push at 900 and 1100 for the types below; nothing is sent while isConnect
     * is false.
     */
    private void askVehicle() {
        if (isConnect) {
            msgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+UNIT=?");
                }
            }, 300);
            msgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("HLGT=?");
                }
            }, 500);
            msgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (vehicleType) {
                        case "bds01": {
                            //请求挡位
                            LFBluetootService.getInstent().sendString("+MODE?");
                            break;
                        }
                        case "smg11":
                            break;
                        default: {
                            //请求挡位
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }
                }
            }, 700);
            switch (vehicleType) {
                case "fmi01":
                case "qngf01": {
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 900);
                    break;
                }
                // plte01 falls into the next case: it sends a push query at 900 ms, a lock query
                // at 900 and another push query at 1100.
                case "plte01": {
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+PUSH=?");
                        }
                    }, 900);
                    // falls through
                }
                case "dse01":
                case "kxwe01": {
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 900);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+PUSH=?");
                        }
                    }, 1100);
                    break;
                }
            }
        }
    }

    /**
     * Offers the location settings screen when the GPS provider is off; the answer is not read
     * back, and the map asks for location separately.
     */
    private void enableGPS() {
        //判断GPS是否打开
        LocationManager locationManager = (LocationManager) parentActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
            builder.setMessage(R.string.open_gps);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent callGPSSettingIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(callGPSSettingIntent, 0);
                }
            });
            builder.setNeutralButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Used as the vehicle model when non-empty; otherwise the Bluetooth name is used.
     */
    private String modelName = "";

    /**
     * Called once the vehicle type is known: saves the connected device's name, MAC and type to
     * the server and the list. It needs a current device in LFBluetootService.
     */
    private void updateVehicleData() {
        HomepageInfoData.ResultList vehicleInfo;
        Log.i("VehicleFragmentuploadTTest", "装载数据");
        vehicleInfo = new HomepageInfoData.ResultList();
        String vehicleNickname = LFBluetootService.getInstent().getCurrentDevice().getName();
        vehicleInfo.setModel(TextUtils.isEmpty(modelName) ? vehicleNickname : modelName);
        vehicleInfo.setBluetooth(LFBluetootService.getInstent().getCurrentDevice().getName());
        vehicleInfo.setMac(LFBluetootService.getInstent().getCurrentDevice().getAddress());
        vehicleInfo.setVersion(vehicleType);
        saveVehicleInfo(vehicleInfo);
    }

    /**
     * Gear as tracked here: set by MODE replies, smg11 status frames, 0xf6 frames, and ahead of
     * confirmation by gearUp and gearDown.
     */
    private int gearNum;

    /**
     * Reads a text reply: the ID reply sets vehicleType for any device, while state replies (gear,
     * push, unit, light, lock) apply only when receiveData is true. The string is rebuilt by
     * decoding its UTF-8 bytes as GBK before matching.
     */
    private void parseStrData(String str) {
        try {
            String code_ok = new String(str.getBytes("utf-8"), "gbk");
            Log.i("VehicleFragmentparseStrData(String code_ok)", "code_ok==" + code_ok);

            if (code_ok.contains("imoogoo") || code_ok.contains("imoog") || code_ok.contains("moogoo")) {
                Log.i("testst", "vehicleType==" + code_ok);
                test_imgoo.setText(code_ok);
                vehicleType = getVehicleType(code_ok);
                updateVehicleData();
                Log.i("VehicleFragment", "vehicleType==" + vehicleType);

            }
            if (!receiveData) return;
            if (code_ok.contains("MODE")) {
                // Takes one character after the prefix: "+MODE=3" gives "3" and gear 3; the reply
                // must be at least seven characters with a digit at that spot.
                String gearStr = code_ok.substring(6, 7);
                gearNum = Integer.parseInt(gearStr);
                showGear(gearNum, false);
            } else if (code_ok.contains("PUSH")) {
                // Only an exact "+PUSH=1" or "+PUSH=0" changes the display; other PUSH replies are
                // ignored.
                if (code_ok.equals("+PUSH=1")) {
                    showGear(gearNum, true);
                } else if (code_ok.equals("+PUSH=0")) {
                    showGear(gearNum, false);
                }
            } else if (code_ok.contains("UNIT")) {
                /*单位*/
                if (code_ok.equals("+UNIT=0")) {
                    isKMH = true;
                } else if (code_ok.equals("+UNIT=1")) {
                    isKMH = false;
                }
                showUnitView(isKMH);
            } else if (code_ok.contains("HLGT")) {
                if (code_ok.equals("HLGT=0")) {
                    isLightOn = false;
                } else if (code_ok.equals("HLGT=1")) {
                    isLightOn = true;
                }
                showLightView(isLightOn);
            } else if (code_ok.contains("LOCK")) {
                /*锁车*/
                if (code_ok.equals("+LOCK=0")) {
                    isLocked = false;
                } else if (code_ok.equals("+LOCK=1")) {
                    isLocked = true;
                }
                showLockView(isLocked);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the ID reply to a type key: smg16 is treated as smg11 and smg14 as smg13; any other
     * reply keeps the text after its first dash, so "imoogoo-bds01" gives "bds01", and a reply
     * with no dash stays whole.
     */
    private String getVehicleType(String code_ok) {
        switch (code_ok) {
            case "imoogoo-smg16":
            case "imoogoo-smg11":
                code_ok = "smg11";
                break;
            case "imoogoo-smg13":
            case "imoogoo-smg14":
                code_ok = "smg13";
                break;
            case "imoogoo-lehe02":
                code_ok = "lehe02";
                break;
            case "imoogoo-vvbk01":
                code_ok = "vvbk01";
                break;
            default:
                code_ok = code_ok.substring(code_ok.indexOf('-') + 1);
                break;
        }
        return code_ok;
    }

    /**
     * Sets the factor applied to every displayed speed and distance: 1 for km, 0.62 for miles, so
     * a raw 250 shows as 25.0 km/h or 15.5 mph. The choice is saved to preferences.
     */
    private void showUnitView(boolean isKMH) {
        if (isKMH) {
            ratioNum = 1;
            detailSpeedUnit.setText(getString(R.string.txt_kmh));
            detailTripUnit.setText(getString(R.string.txt_km));
            detailOdoUnit.setText(getString(R.string.txt_km));
            navigationSpeedUnit.setText(getString(R.string.txt_kmh));
            mapTripUnit.setText(getString(R.string.txt_km));
            mapOdoUnit.setText(getString(R.string.txt_km));
        } else {
            ratioNum = 0.62;
            detailSpeedUnit.setText(getString(R.string.txt_mph));
            detailTripUnit.setText(getString(R.string.txt_miles));
            detailOdoUnit.setText(getString(R.string.txt_miles));
            navigationSpeedUnit.setText(getString(R.string.txt_mph));
            mapTripUnit.setText(getString(R.string.txt_miles));
            mapOdoUnit.setText(getString(R.string.txt_miles));
        }
        editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, isKMH).apply();
    }

    /**
     * Push mode shows the gear with "PSA"; gear 4 on smg11 and gear 0 on smg13 show the walk-mode
     * label; only ordinary gears update gear_num.
     */
    private void showGear(int gear, boolean isPushAndPull) {
        if (isPushAndPull) {
            detailGear.setText(gear + "PSA");
        } else {
            if ((vehicleType.equals("smg11") && gear == 4) || (vehicleType.equals("smg13") && gear == 0)) {
                detailGear.setText(R.string.walk_mode);
            } else {
                gear_num = gear;
                detailGear.setText(gear + "MODE");
            }
        }
    }

    /**
     * Highest gear: 4 for vvbk01 and smg11, 3 for smg13 and by default, 5 when extended. gearNum
     * is raised before any reply, and smg11 picks its command by the new gear minus 1, so gear 2
     * goes to 3 and index 2.
     */
    private void gearUp(boolean isExtendedGear) {
        // smg11 hex commands for gears 1-4
        String[] smgGearCommands = {"AA180601B5BB", "AA180602B6BB", "AA180603B7BB", "AA180604B0BB"};
        int maxGear = 3;
        switch (vehicleType) {
            case "vvbk01":
            case "smg11":
                maxGear = 4;
                break;
            case "smg13":
                break;
            default:
                if (isExtendedGear) {
                    maxGear = 5;
                }
                break;
        }
        if (gearNum < maxGear) {
            if (!vehicleType.equals("smg11")) {
                LFBluetootService.getInstent().sendString("+MODE=" + ++gearNum);
            } else {
                LFBluetootService.getInstent().sendHexString(smgGearCommands[++gearNum - 1]);
            }
        }
        // The label is rewritten even when already at the top gear; the delayed MODE query in
        // onClick brings the vehicle's answer.
        if (vehicleType.equals("smg11") && gearNum == 4) {
            detailGear.setText(R.string.walk_mode);
        } else {
            detailGear.setText(gearNum + "MODE");
        }
    }

    /**
     * Lowest gear: 0 for smg13 and when gear zero is allowed, 1 for kxwe01, vvbk01, dse01, smg11
     * and other types. For smg11, gear 2 becomes 1 and sends command index 0.
     */
    private void gearDown(boolean allowGearZero) {
        // smg11 hex commands for gears 1-4
        String[] smgGearCommands = {"AA180601B5BB", "AA180602B6BB", "AA180603B7BB", "AA180604B0BB"};
        int minGear = 0;
        switch (vehicleType) {
            case "smg13":
                break;
            case "kxwe01":
            case "vvbk01":
            case "dse01":
            case "smg11":
                minGear = 1;
                break;
            default:
                if (!allowGearZero) {
                    minGear = 1;
                }
                break;
        }
        if (gearNum > minGear) {
            if (!vehicleType.equals("smg11")) {
                LFBluetootService.getInstent().sendString("+MODE=" + --gearNum);
            } else {
                LFBluetootService.getInstent().sendHexString(smgGearCommands[--gearNum - 1]);
            }
        }
        if (vehicleType.equals("smg13") && gearNum == 0) {
            detailGear.setText(R.string.walk_mode);
        } else {
            detailGear.setText(gearNum + "MODE");
        }
    }

    /**
     * Updates both the single and the paired switch layouts, because initDetailUi shows only one
     * of them per type.
     */
    private void showLightView(boolean isOn) {
        if (isOn) {
            detailSingleLightStatus.setText(R.string.on);
            detailLightStatus.setText(R.string.on);
        } else {
            detailSingleLightStatus.setText(R.string.off);
            detailLightStatus.setText(R.string.off);
        }
        detailSingleLightSwitch.setSelected(isOn);
        detailSingleLightImg.setSelected(isOn);
        detailLightSwitch.setSelected(isOn);
        detailLightImg.setSelected(isOn);
    }

    private void showLockView(boolean locked) {
        if (locked) {
            detailSingleLockStatus.setText(R.string.locked);
            detailLockStatus.setText(R.string.locked);
        } else {
            detailSingleLockStatus.setText(R.string.unlock);
            detailLockStatus.setText(R.string.unlock);
        }
        detailSingleLockSwitch.setSelected(locked);
        detailSingleLockImg.setSelected(locked);
        detailLockSwitch.setSelected(locked);
        detailLockImg.setSelected(locked);
    }

    /**
     * The same battery value goes to the detail and map views; callers clamp it before calling.
     */
    private void showBatteryView(int battery) {
        String batteryStr = String.valueOf(battery);
        detailBattery.setText(batteryStr);
        mapBattery.setText(batteryStr);
    }

    /**
     * Divides the raw value by 10 and updates the ride peak before the unit factor, so maxSpeed
     * stays in the vehicle's unit; X10 types show whole numbers. A raw 350 shows as 35.0, or 21.7
     * in miles.
     */
    private void showSpeedView(float speed) {
        speedValue = speed / 10;
        maxSpeed = Math.max(maxSpeed, speedValue);
        String speedStr;
        if (!vehicleType.equals("X10_1") && !vehicleType.equals("X10_2")) {
            speedStr = String.format("%.1f", speedValue * ratioNum);
        } else {
            speedStr = String.format("%.0f", speedValue * ratioNum);
        }
        detailSpeed.setText(speedStr);
        navigationSpeed.setText(speedStr);
        trackingSpeed.setText(speedStr);
    }

    /**
     * Divides by 10 before the unit factor; odometer values are also kept in odoDis and vehicleOdo
     * without conversion. A raw 12345 stores 1234.5 and shows 765.4 in miles.
     */
    private void showMileageView(int mileageType, float mileage) {
        float mileageKm = mileage / 10;
        String mileageStr;
        if (!vehicleType.equals("X10_1") && !vehicleType.equals("X10_2")) {
            mileageStr = String.format("%.1f", mileageKm * ratioNum);
        } else {
            mileageStr = String.format("%.0f", mileageKm * ratioNum);
        }
        if (mileageType == MILEAGE_TYPE_TRIP) {
            detailTrip.setText(mileageStr);
            mapTripTv.setText(mileageStr);
        } else if (mileageType == MILEAGE_TYPE_ODO) {
            odoDis = mileageKm;
            vehicleOdo = mileageKm;
            detailOdo.setText(mileageStr);
            mapOdo.setText(mileageStr);
        }
    }

    /**
     * Chooses which controls appear from the vehicle record's type: lehe02 shows only the gear
     * readout and a single light switch, smg13 the gear buttons and a single lock switch, other
     * types both paired switches. Only smg11 and smg13 change the picture.
     */
    private void initDetailUi(boolean isConnectedVehicle, HomepageInfoData.ResultList resultList) {
        test_vehicle_type.setText(vehicleType);
        switch (resultList.getVersion()) {
            case "lehe02":
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.GONE);
                gearPlusIv.setVisibility(View.GONE);
                detailSingleLightLayout.setVisibility(View.VISIBLE);
                detailSingleLockLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;
            case "smg13":
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                detailSingleLightLayout.setVisibility(View.GONE);
                detailSingleLockLayout.setVisibility(View.VISIBLE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;
            default:
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                detailSingleLightLayout.setVisibility(View.GONE);
                detailSingleLockLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.VISIBLE);
                detailLockLayout.setVisibility(View.VISIBLE);
                break;
        }
        switch (resultList.getVersion()) {
            case "smg11":
                detailVehicleImg.setImageResource(R.mipmap.icon_scootersmg11);
                break;
            case "smg13":
                detailVehicleImg.setImageResource(R.mipmap.icon_scootersmg13);
                break;
        }
        if (isConnectedVehicle) {
            showConnectedUi();
        } else {
            showDisconnected(resultList);
        }
    }

    /**
     * Disconnected look: units and map entrance hidden, dashes for every reading, every control
     * disabled.
     */
    private void showDisconnected(HomepageInfoData.ResultList resultList) {
        detailSpeedUnit.setVisibility(View.GONE);
        detailTripUnit.setVisibility(View.GONE);
        detailOdoUnit.setVisibility(View.GONE);
        detailBatteryUnit.setVisibility(View.GONE);
        detailBlueIcon.setImageDrawable(getResources().getDrawable(R.mipmap.detail_blue_disconnect));
        detailBlueStatus.setText(R.string.disconnect);
        detailMapEntrance.setVisibility(View.GONE);
        detailBlueName.setText(resultList.getBluetooth());
        detailSpeed.setText("- -");
        detailTrip.setText("- -");
        detailBattery.setText("- -");
        detailOdo.setText("- -");
        gearMinusIv.setEnabled(false);
        gearPlusIv.setEnabled(false);
        detailGearBg.setEnabled(false);
        detailLockLayout.setEnabled(false);
        detailLightLayout.setEnabled(false);
        detailSingleLockLayout.setEnabled(false);
        detailSingleLightLayout.setEnabled(false);
        detailLightImg.setEnabled(false);
        detailLockImg.setEnabled(false);
        detailSingleLockImg.setEnabled(false);
        detailSingleLightImg.setEnabled(false);
        detailLightSwitch.setEnabled(false);
        detailLockSwitch.setEnabled(false);
        detailSingleLightSwitch.setEnabled(false);
        detailSingleLockSwitch.setEnabled(false);
    }

    /**
     * Connected look: zero placeholders until the first frame arrives, every control enabled, and
     * the device name shown with the first "3923" removed.
     */
    private void showConnectedUi() {
        detailSpeedUnit.setVisibility(View.VISIBLE);
        detailTripUnit.setVisibility(View.VISIBLE);
        detailOdoUnit.setVisibility(View.VISIBLE);
        detailBatteryUnit.setVisibility(View.VISIBLE);
        detailBlueIcon.setImageDrawable(getResources().getDrawable(R.mipmap.detail_blue_connected));
        detailBlueStatus.setText(R.string.connected);
        detailMapEntrance.setVisibility(View.VISIBLE);
        detailSpeed.setText("0.0");
        detailTrip.setText("0.0");
        detailBattery.setText("0");
        detailOdo.setText("0.0");
        if (LFBluetootService.getInstent() != null && LFBluetootService.getInstent().getCurrentDevice() != null) {
            String deviceName = LFBluetootService.getInstent().getCurrentDevice().getName();
            // strip the "3923" marker from the device name
            int markerIndex = deviceName.indexOf("3923");
            if (markerIndex != -1) {
                deviceName = deviceName.substring(0, markerIndex) + deviceName.substring(markerIndex + 4);
            }
            detailBlueName.setText(deviceName);
        }
        gearMinusIv.setEnabled(true);
        gearPlusIv.setEnabled(true);
        detailGearBg.setEnabled(true);
        detailLockLayout.setEnabled(true);
        detailLightLayout.setEnabled(true);
        detailSingleLockLayout.setEnabled(true);
        detailSingleLightLayout.setEnabled(true);
        detailLightImg.setEnabled(true);
        detailLockImg.setEnabled(true);
        detailSingleLockImg.setEnabled(true);
        detailSingleLightImg.setEnabled(true);
        detailLightSwitch.setEnabled(true);
        detailLockSwitch.setEnabled(true);
        detailSingleLightSwitch.setEnabled(true);
        detailSingleLockSwitch.setEnabled(true);
    }

    /**
     * One handler for every bound button; each case either starts an animation or screen, or sends
     * a command to the vehicle and schedules a follow-up query.
     */
    @OnClick({R.id.add_vehicle_btn, R.id.detail_blue_icon, R.id.dis_add_vehicle_btn, R.id.back_btn,
            R.id.btn_setting, R.id.cur_pos, R.id.detail_go_btn, R.id.detail_open_map_btn,
            R.id.detail_riding_status_layout, R.id.main_go_btn, R.id.main_open_map_btn,
            R.id.detail_light_switch, R.id.detail_single_light_switch, R.id.detail_lock_switch,
            R.id.detail_single_lock_switch, R.id.gear_plus_Iv, R.id.exit_navigation_btn, R.id.finish_track,
            R.id.gear_minus_Iv, R.id.map_back_btn, R.id.map_tracking_btn, R.id.navigation_btn,
            R.id.share_cancel, R.id.share_ok, R.id.test1, R.id.test2, R.id.test_input_btn, R.id.test_rx_btn,
            R.id.track_record_btn, R.id.tracking_sign, R.id.vehicle_user_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_open_map_btn:
            case R.id.main_go_btn:
            case R.id.detail_go_btn:
            case R.id.detail_open_map_btn:
            case R.id.detail_riding_status_layout:
                mapFadeIn.start();
                break;
            // Posts a pause sign instead of drawing it here, so it runs through the same message
            // path as the rest of the track steps.
            case R.id.tracking_sign:
                msgHandler.sendEmptyMessage(TRACK_SIGN);
                break;
            case R.id.track_record_btn:
                if (isLogin) {
                    startActivity(new Intent(parentActivity, TrackRecordActivity.class));
                } else {
                    Toast.makeText(parentActivity, getString(R.string.log_hint_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // Debug path: takes the typed text as the vehicle type and opens the detail panel for
            // a made-up record.
            case R.id.test_input_btn:
                HomepageInfoData.ResultList testResult = new HomepageInfoData.ResultList();
                testResult.setBluetooth("test1");
                testResult.setVersion(test_input.getText().toString());
                vehicleType = test_input.getText().toString();
                showVehicle(testResult);
                break;
            // Debug path: sends a save request with the typed text as the time log and logs the
            // reply.
            case R.id.test_rx_btn:
                MyApplication.getNetLink().saveVehicleInfo("saveconnected",
                        userToken, "1", "1", "1", test_rx.getText().toString(), "1", "1", "1", "1")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.d("RxTest", "onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("RxTest", "onError: ");
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                Log.d("RxTest", "onNext: ");
                                Log.d("RxTest", "onNext: baseResponse==" + baseResponse.getStatus());
                            }
                        });
                break;
            case R.id.btn_setting:
                Intent intent = new Intent(parentActivity, SettingsActivity.class);
                startActivity(intent);
                break;
            // Switches to the tracking layout before resetting the ride state and starting the
            // clock.
            case R.id.map_tracking_btn:
                Log.i("VehicleFragmenttracking_operation", "start_tracking");
                showTrackingView();
                startTrackRide();
                break;
            case R.id.finish_track:
                endTracking(false);
                break;
            case R.id.exit_navigation_btn:
                endNavigation();
                break;
            case R.id.add_vehicle_btn:
            case R.id.dis_add_vehicle_btn:
            case R.id.detail_blue_icon:
                startActivity(new Intent(getContext(), DiscoverActivity.class));
                break;
            case R.id.back_btn:
                detailFadeOut.start();
                break;
            // Both share buttons restore the map, then after 1500 ms show the saved or not-saved
            // dialog, chosen by whether the ride passed 0.1; share_ok first sends the cached
            // screenshot.
            case R.id.share_cancel:
                showInitialView();
                if (trackDis > 0.1) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
                break;
            case R.id.share_ok:
                ScreenShot.shareImage(parentActivity, shareImgFile);
                showInitialView();
                if (trackDis > 0.1) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
                break;
            case R.id.test1:
                hideOtherView(true);
                break;
            case R.id.test2:
                hideOtherView(false);
                break;

            // dse01, kxwe01, plte04 and mtu01 refuse to change the light while locked. The command
            // sent is the opposite of isLightOn, which changes only when the vehicle answers; 200
            // ms later a state query is sent, except for smg11, whose status frames report it.
            case R.id.detail_single_light_switch:
            case R.id.detail_light_switch:
                if (vehicleType.equals("dse01") || vehicleType.equals("kxwe01") || vehicleType.equals("plte04") || vehicleType.equals("mtu01")) {
                    if (isLocked) {
                        Toast.makeText(mContext, R.string.locked_status_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!isClick) {
                    isClick = true;
                    if (isLightOn) {
                        switch (vehicleType) {
                            case "smg11":
                                LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                                break;
                            default:
                                LFBluetootService.getInstent().sendString("HLGT=0");
                        }
                    } else {
                        switch (vehicleType) {
                            case "smg11":
                                LFBluetootService.getInstent().sendHexString("AA070601AABB");
                                break;
                            default:
                                LFBluetootService.getInstent().sendString("HLGT=1");
                        }
                    }
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!"smg11".equals(vehicleType)) {
                                LFBluetootService.getInstent().sendString("HLGT=?");
                            }
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            // Lock works the same way: the opposite of isLocked is sent, and 300 ms later the
            // state is queried except for lhyd01 and smg11.
            case R.id.detail_single_lock_switch:
            case R.id.detail_lock_switch:
                if (!isClick) {
                    isClick = true;
                    if (isLocked) {
                        switch (vehicleType) {
                            case "smg11":
                                LFBluetootService.getInstent().sendHexString("AA160600BABB");
                                break;
                            default:
                                LFBluetootService.getInstent().sendString("+LOCK=0");
                                break;
                        }
                    } else {
                        switch (vehicleType) {
                            case "smg11":
                                LFBluetootService.getInstent().sendHexString("AA160601BBBB");
                                break;
                            default:
                                LFBluetootService.getInstent().sendString("+LOCK=1");
                                break;
                        }
                    }
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!vehicleType.equals("lhyd01") && !"smg11".equals(vehicleType)) {
                                LFBluetootService.getInstent().sendString("+LOCK=?");
                            }
                            isClick = false;
                        }
                    }, 300);
                }
                break;
            // Gear buttons do nothing in push mode; ryi01 may go down to gear 0.
            case R.id.gear_minus_Iv:
                if (isPush) return;
                if (!isClick) {
                    isClick = true;
                    if (vehicleType.equals("ryi01")) {
                        gearDown(true);
                    } else {
                        gearDown(false);
                    }
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switch (vehicleType) {
                                case "bds01": {
                                    //请求挡位
                                    LFBluetootService.getInstent().sendString("+MODE?");
                                    break;
                                }
                                case "smg11":
                                    break;
                                default: {
                                    //请求挡位
                                    LFBluetootService.getInstent().sendString("+MODE=?");
                                }
                            }
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.gear_plus_Iv:
                if (isPush) return;
                if (!isClick) {
                    isClick = true;
                    if (vehicleType.equals("ryi01")) {
                        gearUp(true);
                    } else {
                        gearUp(false);
                    }
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // These types get no gear query after going up, so their label shows
                            // the value gearUp set.
                            if (!vehicleType.equals("spark2") && !vehicleType.equals("fsh06") && !vehicleType.equals("lhyd01") && !vehicleType.equals("X10_1") && !vehicleType.equals("X10_2")) {
                                switch (vehicleType) {
                                    case "bds01": {
                                        //请求挡位
                                        LFBluetootService.getInstent().sendString("+MODE?");
                                        break;
                                    }
                                    case "smg11":
                                        break;
                                    default: {
                                        //请求挡位
                                        LFBluetootService.getInstent().sendString("+MODE=?");
                                    }
                                }
                            }
                            isClick = false;
                        }
                    }, 200);
                }
                break;
            case R.id.navigation_btn:
                Intent naviIntent = new Intent(mContext, NavigationalSearchActivity.class);
                startActivity(naviIntent);
                break;
            // Reregisters location updates and, only when a marker already exists, redraws it at
            // the last accepted position and zooms to 17.
            case R.id.cur_pos:
                getCurrentLocation();
                if (nowLatlng != null && oldMarker != null) {
                    oldMarker.remove();
                    drawMarker(nowLatlng, R.mipmap.now_loc, null);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 17f));
                }
                break;
            // Logged-in users open their home page; others get the login prompt.
            case R.id.vehicle_user_avatar:
                if (isLogin) {
                    Intent homePageIntent = new Intent(parentActivity, HomePageActivity.class);
                    homePageIntent.putExtra(Constants.HOME_PAGE_ID, loginUserId);
                    startActivity(homePageIntent);
                } else {
                    loginDialog();
                }
                break;
            case R.id.map_back_btn:
                mapFadeOut.start();
                break;
        }
    }

    /**
     * Prompt offering to open the login screen with its back button shown and skip button hidden.
     */
    private void loginDialog() {
        Dialog loginDialog = new Dialog(getContext(), R.style.dialog_warn);
        loginDialog.setContentView(R.layout.layout_log_first);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
        loginDialog.findViewById(R.id.log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.findViewById(R.id.log_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                Intent signIntent = new Intent(getContext(), SignLoginActivity.class);
                signIntent.putExtra("showBackBtn", true);
                signIntent.putExtra("showSkipBtn", false);
                getContext().startActivity(signIntent);
            }
        });
    }

    /**
     * Tip dialog for walk mode with a single OK button.
     */
    private void dialogModeOfWalk() {
        Dialog tipsDialog = new Dialog(getContext(), R.style.dialog_warn);
        tipsDialog.setContentView(R.layout.dialog_tips);
        ((TextView) tipsDialog.findViewById(R.id.tips_content)).setText(getText(R.string.walk_mode_tips));
        tipsDialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    private void showInput() {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(routeEt, 0);
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(routeEt.getWindowToken(), 0);
    }

    /**
     * Unbinds views and stops the connection timer; other pending messages remain until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        msgHandler.removeMessages(CONNECTION_TIMING);
    }

    /**
     * Drops every pending message and runnable, unregisters the Bluetooth receiver and stops
     * location updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        parentActivity.unregisterReceiver(mReceiver);
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * Unit factor from showUnitView: 1 for km, 0.62 for miles, 0 until the first call.
     */
    private double ratioNum;

    /**
     * Resets everything for a new track and starts the clock. The map is cleared only when a route
     * was drawn; the first point uses the last coordinates if any location is known, and
     * getLocName asks for a nearby place that becomes the start name.
     */
    private void startTrackRide() {
        Log.i("VehicleFragmenttracking_operation", "startTrackRide()");
        if (googleMap != null && lineOptions != null) {
            googleMap.clear();
        }
        trackLocArray = new JSONArray();
        pauseLocArray = new JSONArray();
        trackDis = 0;
        pointList.clear();
        startTrackDis = odoDis;
        maxSpeed = 0;
        recordTime = 0;
        pauseNum = 0;
        canSaveTrackData = false;
        if (mLocation != null) {
            JSONObject locationPoint = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
            trackLocArray.put(locationPoint);
        }
        msgHandler.sendEmptyMessage(COUNTING);
        getLocName(nowLatlng);
        isRecordTrack = true;
    }

    /**
     * Fills the ride with a fixed distance, top speed and three sample points, into the track
     * arrays while recording and into the navigation array otherwise.
     */
    private void testData() {
        trackDis = 10;
        maxSpeed = 36;

        JSONObject locationPoint1 = toolUtil.changeDataToJson(0, 113.90005554199217, 22.579990482616996);
        JSONObject locationPoint2 = toolUtil.changeDataToJson(0, 113.90015554199216, 22.579880482616996);
        JSONObject locationPoint3 = toolUtil.changeDataToJson(0, 113.90025554199217, 22.579770482616997);

        if (isRecordTrack) {
            trackLocArray.put(locationPoint1);
            pauseLocArray.put(locationPoint2);
            trackLocArray.put(locationPoint2);
            trackLocArray.put(locationPoint3);
        } else {
            naviLocArray.put(locationPoint1);
            naviLocArray.put(locationPoint2);
            naviLocArray.put(locationPoint3);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit sends an autocomplete query with the URL-encoded text; results return through
     * mapSearchResult, and empty text sends nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        address = s.toString();
        Log.i("matches001", "matches==" + s.toString());
        if (!TextUtils.isEmpty(address)) {
            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
                    + Uri.encode(address)
                    + "&key=YOUR_GOOGLE_API_KEY";
            Log.i("testHttp", "matches==" + url);
            RouteUtils.getSearchResultAndAnalysis(url, address);
        }
    }


    /**
     * A null position sends no request, so no place name arrives for that step.
     */
    private void getLocName(LatLng mLatLng) {
        Log.d("trackingLocation", "getLocName: mLatLng==" + mLatLng);
        if (mLatLng != null) {
            getNetData(String.valueOf(mLatLng.longitude), String.valueOf(mLatLng.latitude));
        }
    }

    /**
     * Draws the pause background and the number centered across it with its baseline at four
     * fifths of the height: a 100 by 60 background and text 20 wide put the text at x 40, y 48.
     */
    private void drawTrackSign(String pauseSign) {
        newIcon = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newIcon);
        float textWidth = textPaint.measureText(pauseSign);
        canvas.drawBitmap(photoBg, bitmapSrc, bitmapDst, textPaint);
        canvas.drawText(pauseSign, (bgWidth - textWidth) / 2, bgHeight - (bgHeight / 5), textPaint);
    }

    private Paint textPaint;

    /**
     * Loads the pause background once and sets up a 14dp anti-aliased paint in the main style
     * color; source and destination rects cover the whole bitmap, so it is drawn unscaled.
     */
    private void initPausePoint() {
        photoBg = BitmapFactory.decodeResource(getResources(), R.mipmap.pause_hint);
        bgWidth = photoBg.getWidth();
        bgHeight = photoBg.getHeight();
        textPaint = new Paint();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        textPaint.setTextSize(size);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        int colorBlue = getResources().getColor(R.color.main_style_color);
        textPaint.setColor(colorBlue);
        bitmapSrc = new Rect(0, 0, photoBg.getWidth(), photoBg.getHeight());
        bitmapDst = new Rect(0, 0, bgWidth, bgHeight);
    }


    /**
     * Ends a track after confirmation. isDisconnect hides the cancel button, since the vehicle is
     * gone. On confirm the map is restored, the clock stops, the distance is the odometer
     * difference, the end place name is requested, the summary and screenshot follow 2000 ms
     * later, and an upload is queued at 6000 ms when the ride passed 0.1.
     */
    private void endTracking(boolean isDisconnect) {
        final Dialog endDialog = new Dialog(parentActivity, R.style.dialog_warn);
        endDialog.setContentView(R.layout.map_stop_dialog);
        TextView title = endDialog.findViewById(R.id.map_top_title);
        TextView yes = endDialog.findViewById(R.id.exit_yes);
        TextView no = endDialog.findViewById(R.id.exit_no);
        View centerView = endDialog.findViewById(R.id.center_view);
        if (isDisconnect) {
            title.setText(getString(R.string.vehicle_disconnnect));
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
        } else {
            title.setText(getString(R.string.quit_this_track));
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
        }
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.dismiss();
            }
        });

        endDialog.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("VehicleFragmenttracking_operation", "finish_track");
                showInitialView();
                if (nowLatlng != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 16.5f));
                }
                isRecordTrack = false;
                endTrackDis = odoDis;
                // isRecordTrack is already false here, so the nearby result fills trackEndName and
                // may start the upload before the 6000 ms fallback.
                getLocName(nowLatlng);
                msgHandler.removeMessages(COUNTING);
                progress_Linear.setVisibility(View.VISIBLE);
                msgHandler.sendEmptyMessageDelayed(FINISH_TRACKING, 2000);
                trackDis = endTrackDis - startTrackDis;
                if (trackDis > 0.1) {
                    canSaveTrackData = true;
                    msgHandler.sendEmptyMessageDelayed(UPLOAD_RECORD, 6000);
                }
                endDialog.dismiss();
            }
        });

        endDialog.setCanceledOnTouchOutside(false);
        endDialog.show();
    }

    /**
     * The end-navigation dialog in use; endNavigation checks it so repeated location updates near
     * the destination open only one.
     */
    private Dialog endNaviDialog;

    private void endNavigation() {
        // Fixes near the end arrive while the dialog is up: it is shown once, not stacked.
        if (endNaviDialog != null && endNaviDialog.isShowing()) {
            return;
        }
        final Dialog endDialog = new Dialog(parentActivity, R.style.dialog_warn);
        endNaviDialog = endDialog;
        endDialog.setContentView(R.layout.map_stop_dialog);
        endDialog.findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.dismiss();
            }
        });
        endDialog.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm: distance from the odometer difference, clock stopped and time views
                // reset, map cleared, route UI hidden and the search text emptied; a ride over 0.1
                // is uploaded 500 ms later, otherwise the not-saved dialog appears after 500 plus
                // 1500 ms.
                endTrackDis = odoDis;
                trackDis = endTrackDis - startTrackDis;
                msgHandler.removeMessages(COUNTING);
                mapTripTime.setText("0");
                riding_time.setText("0");
                mapTripTime.setText("0");
                vehicle_riding_time.setText("0");
                googleMap.clear();
                exitNavigationBtn.setVisibility(View.GONE);
                isNavigate = false;
                startTrackBtn.setVisibility(View.VISIBLE);
                navigationTipsLayout.setVisibility(View.GONE);
                routeEt.setText("");
                if (nowLatlng != null) {
                    oldMarker.remove();
                    drawMarker(nowLatlng, R.mipmap.now_loc, null);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 16f));
                }
                if (trackDis > 0.1) {
                    msgHandler.sendEmptyMessageDelayed(15, 500);
                    endDialog.dismiss();
                    showSaveTrackDialog();
                } else {
                    endDialog.dismiss();
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNoSaveDialog();
                        }
                    }, 500);
                }
            }
        });
        endDialog.setCanceledOnTouchOutside(false);
        endDialog.show();
    }

    private File shareImgFile;

    /**
     * Captures and crops the screen, shows it in the share preview, and saves it to the cache for
     * the share button. The preview is set to alpha 0 at once and then faded in over 800 ms.
     */
    private void showShareImg() {
        final Bitmap bmpCap = screenshotSystem();
        final Bitmap shareBmp = cropBitmap(bmpCap);
        if (shareBmp != null) {
            screenCap.setImageBitmap(shareBmp);
            ObjectAnimator animator = ObjectAnimator.ofFloat(shareLinear, "alpha", 0f);
            animator.setDuration(0);
            animator.start();
            shareLinear.setVisibility(View.VISIBLE);
            shareImgFile = ScreenShot.SaveBitmapToCache(shareBmp, parentActivity);
            ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(shareLinear, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(800);
            fadeInAnimator.start();
            captureBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom share bar for a saved image: either button restores the map, then shows the saved or
     * not-saved dialog depending on canSaveTrackData.
     */
    private void showShareBar(final File file) {
        final Dialog barDialog = new Dialog(parentActivity, R.style.dialog_warn02);
        barDialog.setContentView(R.layout.layout_share_bar);
        Window window = barDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        barDialog.findViewById(R.id.share_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenShot.shareImage(parentActivity, file);
                hideOtherView(false);
                barDialog.dismiss();
                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
            }
        });
        barDialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherView(false);
                barDialog.dismiss();
                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
            }
        });
        barDialog.setCanceledOnTouchOutside(false);
        barDialog.show();
    }

    /**
     * Fills the ride summary. The average is distance times 3600 over seconds: 2.5 over 600 s
     * gives 15.0; with recordTime 0 the float division gives Infinity or NaN.
     */
    private void loadingTrackData() {
        trackDis = endTrackDis - startTrackDis;
        float avgSpeed = trackDis * 3600 / recordTime;
        itemTripDis.setText(String.format("%.1f", trackDis));
        itemMaxSpeed.setText(String.format("%.1f", maxSpeed));
        itemAvgSpeed.setText(String.format("%.1f", avgSpeed));
        itemTripTime.setText(ChangeToHour.SecondToMin(recordTime));

        startLocTv.setText(trackStartName);
        endLocTv.setText(trackEndName);
        shareNameTv.setText(userName);
    }

    /**
     * Captures the window into a bitmap 100 px narrower than the fragment's view. On API 26 and up
     * PixelCopy runs on its own thread while this thread waits at most 1 s, and a timeout or error
     * shows a toast but still returns the bitmap; older versions draw the decor view scaled into
     * it.
     */
    private Bitmap screenshotSystem() {
        int width = inflateView.getWidth()-100;
        int height = inflateView.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The copy may finish on another thread: the bitmap is handed on once it holds it.
            final CountDownLatch copied = new CountDownLatch(1);
            final int[] result = {PixelCopy.ERROR_TIMEOUT};
            HandlerThread copyThread = new HandlerThread("PixelCopy");
            copyThread.start();
            PixelCopy.request(parentActivity.getWindow(), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    result[0] = copyResult;
                    copied.countDown();
                }
            }, new Handler(copyThread.getLooper()));
            try {
                copied.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            copyThread.quitSafely();
            if (result[0] != PixelCopy.SUCCESS) {
                Toast.makeText(parentActivity, getString(R.string.share_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // No PixelCopy here: the window's views are drawn, scaled to the bitmap as a copy would be.
            View decor = parentActivity.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.scale((float) width / decor.getWidth(), (float) height / decor.getHeight());
            decor.draw(canvas);
        }
        return bitmap;
    }

    /**
     * true hides the controls for a capture and shows the capture footer; false brings the map
     * controls back and clears the map.
     */
    private void hideOtherView(boolean show) {
        if (show) {
            continueFinishLinear.setVisibility(View.GONE);
            mapBottomField.setVisibility(View.GONE);
            startTrackBtn.setVisibility(View.GONE);
            curPos.setVisibility(View.GONE);
            captureBottom.setVisibility(View.VISIBLE);
            mapBackBtn.setVisibility(View.GONE);
            trackingSpeedLayout.setVisibility(View.GONE);
        } else {
            shareLinear.setVisibility(View.GONE);
            mapBottomField.setVisibility(View.VISIBLE);
            startTrackBtn.setVisibility(View.VISIBLE);
            curPos.setVisibility(View.VISIBLE);
            mapBackBtn.setVisibility(View.GONE);
            trackingSpeedLayout.setVisibility(View.GONE);
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    }

    /**
     * Cuts the status bar off the top and a 60sp tab plus 90 px off the bottom: a 2000-row image
     * with an 80 px status bar and a 180 px tab keeps 1650 rows starting at row 80.
     */
    private Bitmap cropBitmap(Bitmap screenBmp) {
        int width = screenBmp.getWidth();
        int height = screenBmp.getHeight();
        int statusBarHeight = getStatusBarHeight(parentActivity);// 状态栏的高度
        int tabHeight = toolUtil.sp2px(60, parentActivity);
        return Bitmap.createBitmap(screenBmp, 0, statusBarHeight, width, height - statusBarHeight - tabHeight - 90, null, false);
    }

    /**
     * Looks up the platform's status_bar_height dimension; if none is found the height is 0 and
     * nothing is cut from the top.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Form POST of token, time and distance under method "odoTime"; connectTime is reset when the
     * request is built, before any reply.
     */
    private void postConnectInfo(String key, String time, String dis) {
        final HashMap<String, String> changeMap = new HashMap<>();
        changeMap.put("token", key);
        changeMap.put("time", time);
        changeMap.put("distance", dis);
        changeMap.put("method", "odoTime");
        connectTime = 0;
        StringRequest sendRequest = new StringRequest(Request.Method.POST, Constants
                .USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    if (mJsonObject.getString("status").equals("0")) {
                        Log.i("postConnectInfo", "success!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(parentActivity.getBaseContext(), getText(R.string.homefragment_check_network),
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return changeMap;
            }
        };
        VolleySingleton.getVolleySingleton(parentActivity.getBaseContext()).addToRequestQueue(sendRequest);
    }

    /**
     * Without location permission it asks for it and stops there. With permission it sets the
     * map's UI, starts location updates and centers on the last known position at zoom 17.
     * Whenever the camera stops, a recenter is scheduled 5 s later, and each stop cancels the
     * previous one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("VehicleFragmentgoogle_map", "execute onMapReady");
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //查看权限，是否授予
        if (ContextCompat.checkSelfPermission(parentActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            if (this.googleMap != null) {
                checkLocationPermission();
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setZoomControlsEnabled(false);
                this.googleMap.setMyLocationEnabled(false);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(false); //隐藏Google自带的按钮
                this.googleMap.getUiSettings().setAllGesturesEnabled(true);
                this.googleMap.setMaxZoomPreference(35);
                getCurrentLocation();
                if (mLocation == null) {
                    return;
                }
                LatLng nowLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                if (oldMarker != null) {
                    oldMarker.remove();
                }
                drawMarker(nowLatLng, R.mipmap.now_loc, null);
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatLng, 17f));
                editor.putString(Constants.PREFERENCES_LONGITUDE, String.valueOf(mLocation.getLongitude())).apply();
                editor.putString(Constants.PREFERENCES_LATITUDE, String.valueOf(mLocation.getLatitude())).apply();
            }
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (nowLatlng != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 17));
                }
            }
        };

        this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                msgHandler.removeCallbacks(mRunnable);
                msgHandler.postDelayed(mRunnable, 5000);
            }
        });

    }

    private Runnable mRunnable;

    /**
     * Starts navigation to the tapped suggestion: the new naviLocArray must exist before
     * startNaviRide adds the first point, and the list is hidden while the route UI is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MapSearchResultItem item = mapSearchResultItems.get(position);
        searchResultAddress = item.getAddress_title();
        searchResultId = item.getPlace_id();
        naviEndName = item.getAddress_title();
        Log.i("recordRoute02", "endNaviLoc==" + naviEndName);
        naviLocArray = new JSONArray();
        searchResult.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.VISIBLE);
        showMapResult();
        Log.i("searchResultId", "01==" + searchResultAddress + "02==" + searchResultId);
    }

    /**
     * Needs a known position and a place id; the id is cleared after use so the same tap is not
     * routed twice, while endPlaceId keeps the destination for later re-routing.
     */
    private void showMapResult() {
        Log.i("searchResultId", "011==" + searchResultAddress + "012==" + searchResultId);
        if (mLocation == null || TextUtils.isEmpty(searchResultId)) {
            return;
        }
        Log.w("showMapResult==", mLocation + "---" + searchResultId);
        endPlaceId = searchResultId;
        startNaviRide();

        searchResultId = "";

        String url = RouteUtils.getDirectionsUrl(new LatLng(mLocation.getLatitude()
                , mLocation.getLongitude()), null, endPlaceId, null, languageType);

        RouteUtils.getRouteDataAndAnalysis(url);
    }

    /**
     * Refills the list the adapter already holds, then lets msgHandler show it on the main thread;
     * an empty result leaves the list empty and hidden.
     */
    @Override
    public void mapSearchResult(ArrayList<MapSearchResultItem> itemList) {
        mapSearchResultItems.clear();
        mapSearchResultItems.addAll(itemList);
        Log.i("mapSearchResult", "itemSize==" + mapSearchResultItems.size());
        if (mapSearchResultItems.size() > 0) {
            msgHandler.sendEmptyMessage(1100);
        }
    }

    /**
     * The route's last point becomes the destination. Clearing isRequestRouteData lets the next
     * location update ask for a fresh route, and an empty result leaves it set, so no further
     * requests are made. Drawing is left to the 2200 message.
     */
    @Override
    public void analysisRouteResult(ArrayList<LatLng> points) {
        if (points.size() > 0) {
            isRequestRouteData = false;
            endLatLng = points.get(points.size() - 1);
            Log.i("ridedata=endloc=", "endLat==" + endLatLng.toString());
            //将新的路径绘制在地图中
            lineOptions = new PolylineOptions();
            lineOptions.addAll(points);
            lineOptions.width(12);
            lineOptions.color(getResources().getColor(R.color.dial_blue));
            msgHandler.sendEmptyMessage(2200);
        }
    }

    @Override
    public void routeDisAndTime(int mapDistance, int mapDuration) {
        this.mapDistance = mapDistance;
        this.mapDuration = mapDuration;
        Log.i("total0002", "mapDistance==" + mapDistance + "   mapDuration==" + mapDuration);
    }

    /**
     * Shows the distance to the next step in the chosen language and picks an icon from words in
     * the instruction; an instruction naming neither left nor right keeps the previous icon.
     */
    @Override
    public void nextStepNavi(String distance, String direction) {
        if (languageType == 0) {
            afterDis.setText(distance + " 之后");
        } else {
            afterDis.setText("After " + distance);
        }

        if (direction.contains("left")) {
            if (direction.contains("slight")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_slight_left));
            } else if (direction.contains("roundabout")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_round_left));
            } else {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_trun_left));
            }
        } else if (direction.contains("right")) {
            if (direction.contains("slight")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_slight_right));
            } else if (direction.contains("roundabout")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_round_right));
            } else {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_turn_right));
            }
        }
    }

    /**
     * Place names for the upload: navigation start and end, track start and end; each is empty
     * until a nearby or search result fills it.
     */
    private String naviStartName = "", naviEndName = "", trackStartName = "", trackEndName = "";

    /**
     * Uses the last place in the result. The flags at arrival decide the field: navigation start,
     * track start, or, when neither mode is on, track end. A track end other than "trackEnd"
     * starts the upload at once if canSaveTrackData is still set.
     */
    @Override
    public void nearbySearchResult(ArrayList<PublishLocBean> nearByDataList) {
        Log.i("trackingLocation", "---nearbySearchResult--- nearByDataList.size==" + nearByDataList.size());
        PublishLocBean mLocBean;
        if (nearByDataList.size() > 0) {
            mLocBean = nearByDataList.get(nearByDataList.size() - 1);
            if (isNavigate) {
                naviStartName = mLocBean.getDetailLoc();
                Log.i("uploadData", "startNaviLoc==" + naviStartName);
            } else if (isRecordTrack) {
                trackStartName = mLocBean.getDetailLoc();
                Log.i("uploadData", "startrackLoc==" + trackStartName);
            } else {
                trackEndName = mLocBean.getDetailLoc();
                if (TextUtils.isEmpty(trackEndName)) return;
                Log.i("nearbySearchResult", "enddetailLoc==" + trackEndName);
                if (!"trackEnd".equals(trackEndName) && canSaveTrackData) {
                    msgHandler.sendEmptyMessage(UPLOAD_RECORD);
                    Log.i("uploadData", "endtrackLoc==" + trackEndName);
                }
            }
        }
    }

    /**
     * Three kinds of marker: a bitmap gives a pause marker, now_loc gives the current-position
     * marker that replaces oldMarker, and any other resource gives a destination marker. Nothing
     * is drawn without a map or a position.
     */
    private void drawMarker(LatLng latLng, int iconResId, Bitmap iconBitmap) {
        if (googleMap != null && latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            if (iconBitmap != null) {
                Log.i("recordRoute", "draw pause_icon");
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)).title(getString(R.string.txt_pause_point));
                googleMap.addMarker(markerOptions);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            } else if (R.mipmap.now_loc == iconResId) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResId)).title(getString(R.string
                        .txt_now_loc));
                oldMarker = googleMap.addMarker(markerOptions);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResId)).title(getString(R.string
                        .txt_destination));
                googleMap.addMarker(markerOptions);
            }
        }
    }

    /**
     * true if either fine or coarse location is granted.
     */
    public boolean checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Registers the listener with each enabled provider at 1500 ms and distance 15, then reads
     * that provider's last known location; when both are enabled the network result is read last
     * and replaces the GPS one.
     */
    private void getCurrentLocation() {
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {
            return;
        }
        Log.i("recordRoute", "isGPSEnabled=" + isGPSEnabled + "  isNetworkEnabled=" + isNetworkEnabled);
        if (isGPSEnabled) {
            if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission
                    .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1500, 15, mLocationListener, Looper.getMainLooper());
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (mLocation != null) {
                Log.d("VehicleFragment", mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                nowLongitude = mLocation.getLongitude();
                nowLatitude = mLocation.getLatitude();
                Log.i("VehicleFragmentgetCurrentLocation", "mLocation==" + mLocation.toString());
            } else {
                Log.i("VehicleFragmentgetCurrentLocation", "mLocation==null");
            }
        }

        if (isNetworkEnabled) {
            if (!checkLocationPermission()) {
                return;
            }
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1500, 15, mLocationListener, Looper.getMainLooper());
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (mLocation != null) {
                Log.d("VehicleFragment", mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                nowLongitude = mLocation.getLongitude();
                nowLatitude = mLocation.getLatitude();
                Log.i("getCurrentLocation", "mLocation==" + mLocation.toString());
            } else {
                Log.i("VehicleFragmentgetCurrentLocation", "mLocation==null");
            }
        }
    }

    /**
     * Asks for a new route from the current position to the stored destination; without a
     * destination nothing is sent.
     */
    private void continueGetNavRouteData() {
        if (!TextUtils.isEmpty(endPlaceId)) {
            String url = RouteUtils.getDirectionsUrl(new LatLng(mLocation.getLatitude()
                    , mLocation.getLongitude()), null, endPlaceId, null, languageType);
            RouteUtils.getRouteDataAndAnalysis(url);
        }
    }

    /**
     * Resets distance, top speed and clock for a navigation ride, adds the first point when a
     * position is known, restarts the clock after removing any running tick so only one chain
     * counts, and asks for the start place name.
     */
    private void startNaviRide() {
        isNavigate = true;
        startTrackDis = odoDis;
        maxSpeed = 0;
        recordTime = 0;
        trackDis = 0;
        if (mLocation != null) {
            JSONObject locationPoint = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
            naviLocArray.put(locationPoint);
        }
        msgHandler.removeMessages(COUNTING);
        recordTime = 0;
        msgHandler.sendEmptyMessage(COUNTING);
        getLocName(nowLatlng);
        Log.i("recordRoute", "startRide");
    }

    /**
     * Nearby search within radius 500 for establishments, in Chinese or US English by
     * languageType; results return through nearbySearchResult.
     */
    private void getNetData(String longitudeStr, String latitudeStr) {
        Log.i("VehicleFragment", "longitudeStr==" + longitudeStr + "  latitudeStr==" + latitudeStr);
        if (TextUtils.isEmpty(longitudeStr) || TextUtils.isEmpty(latitudeStr)) {
            return;
        }
        String url = null;
        if (languageType == 0) {
            url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?&location=" +
                    latitudeStr + "%2C" + longitudeStr +
                    "&radius=500" +
                    "&type=establishment" +
                    "&key=YOUR_GOOGLE_API_KEY" + "&language=zh-CN";
        } else {
            url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?&location=" +
                    latitudeStr + "%2C" + longitudeStr +
                    "&radius=500" +
                    "&type=establishment" +
                    "&key=YOUR_GOOGLE_API_KEY" + "&language=en-US";
        }
        RouteUtils.getNearbyPlace(url, languageType);
    }

    /**
     * Shown 1500 ms after the call so it appears after the map has settled; it only informs and
     * has a single OK button.
     */
    private void showNoSaveDialog() {
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog endDialog = new Dialog(parentActivity, R.style.dialog_warn);
                endDialog.setContentView(R.layout.no_save_data_dialog);
                endDialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endDialog.dismiss();
                    }
                });
                endDialog.setCanceledOnTouchOutside(false);
                endDialog.show();
            }
        }, 1500);

    }

    /**
     * Same delay and single button as showNoSaveDialog, with the saved-track layout.
     */
    private void showSaveTrackDialog() {
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog endDialog = new Dialog(parentActivity, R.style.dialog_warn);
                endDialog.setContentView(R.layout.save_track_dialog);
                endDialog.findViewById(R.id.save_track_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endDialog.dismiss();
                    }
                });
                endDialog.setCanceledOnTouchOutside(false);
                endDialog.show();
            }
        }, 1500);

    }

    /**
     * Form POST of one ride with method "save"; the reply is only logged, so a failed upload is
     * not retried.
     */
    private void uploadTrackRecord(final String token, final String time, final String distance, final String
            timeLong, final String topSpeed, final String rideType, final String locArray, final String startNaviLoc, final
                                   String endNaviLoc, final String suspendArray) {
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("time", time);
        mHashMap.put("distance", distance);
        mHashMap.put("timeLong", timeLong);
        mHashMap.put("topSpeed", topSpeed);
        mHashMap.put("rideType", rideType);
        mHashMap.put("start", startNaviLoc);
        mHashMap.put("end", endNaviLoc);
        mHashMap.put("location", locArray);
        mHashMap.put("suspendArr", suspendArray);
        mHashMap.put("method", "save");
        Log.i("recordRoute02", "time=" + time + "  distance=" + distance + "  timeLong=" + timeLong + "  topSpeed=" + topSpeed + "  rideType="
                + rideType + "  start==" + startNaviLoc + "  end=" + endNaviLoc + "  location=" + locArray + " suspendArr=" + suspendArray + "  method=save");
        StringRequest checkRequest = new StringRequest(Request.Method.POST, Constants.UPDATE_ACTIVITY_ROUTE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            Log.i("recordRoute02", "status=" + mJsonObject.getString("status"));
                            if (mJsonObject.getString("status").equals("0")) {
                                Log.i("recordRoute02", mJsonObject.get("result").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("recordRoute02", "error=" + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mHashMap;
            }
        };
        VolleySingleton.getVolleySingleton(MyApplication.mContext).addToRequestQueue(checkRequest);
    }

    /**
     * Loads the user's vehicles from the server; a result with no vehicles, a failure or an empty
     * body leaves the current list as it is.
     */
    private void getVehicleData() {
        Log.d("VehicleFragmentuploadTTest", "获取连车信息");
        NetLink netLink = MyApplication.getNetLink();
        Call<HomepageInfoData> call = netLink.getPageInfoData(userToken, loginUserId, "getinfo");
        call.enqueue(new retrofit2.Callback<HomepageInfoData>() {
            @Override
            public void onResponse(Call<HomepageInfoData> call, retrofit2.Response<HomepageInfoData> mResponse) {
                HomepageInfoData responseData = mResponse.body();
                if (responseData == null) return;
                Log.d("VehicleFragmentuploadTTest", "获取结果==" + responseData.getStatus());
                if ("0".equals(responseData.getStatus())) {
                    List<HomepageInfoData.ResultList> infoDataResultList = responseData.getResult();
                    if (infoDataResultList.size() > 0) {
                        infoDataList.clear();
                        infoDataList.addAll(infoDataResultList);
                        vehicleListAdapter.notifyDataSetChanged();
                        showNoneVehicleView(infoDataList.size() == 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomepageInfoData> call, Throwable t) {
            }
        });
    }

    /**
     * Uploads a vehicle record with the ride's top speed; when the stream completes, the record is
     * added at the front unless a vehicle with the same MAC is already listed, and on error
     * nothing is added.
     */
    private void saveVehicleInfo(final HomepageInfoData.ResultList vehicleInfoData) {
        NetLink netLink = MyApplication.getNetLink();
        Log.i("VehicleFragmentuploadTTest", "// mac==" + vehicleInfoData.getMac() + " // Version==" + vehicleInfoData.getVersion() +
                " // Bluetooth==" + vehicleInfoData.getBluetooth() + " // Model==" + vehicleInfoData.getModel() + " // Mileage==" + vehicleInfoData
                .getMileage() + " // Bleuuid==" + vehicleInfoData.getBleuuid() + " // Timelog==" + vehicleInfoData.getTimelog());
        netLink.saveVehicleInfo("saveconnected",
                userToken, vehicleInfoData.getModel(), vehicleInfoData.getBluetooth(),
                vehicleInfoData.getMileage(), vehicleInfoData.getTimelog(), vehicleInfoData.getVersion(), vehicleInfoData.getBleuuid(),
                vehicleInfoData.getMac(), String.valueOf(maxSpeed))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i("VehicleFragmentuploadTTest", "上传执行结束");
                        for (HomepageInfoData.ResultList item : infoDataList) {
                            if (vehicleInfoData.getMac().equals(item.getMac())) return;
                        }
                        infoDataList.add(0, vehicleInfoData);
                        vehicleListAdapter.notifyDataSetChanged();
                        showNoneVehicleView(infoDataList.size() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("VehicleFragmentuploadTTest", "上传失败");
                    }

                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        Log.i("VehicleFragmentuploadTTest", "上传结束 getStatus==" + resultResponse.getStatus() + " // getResult==" + resultResponse.getResult());
                    }
                });
    }

    /**
     * Tracking layout: speed readout and the continue and finish buttons shown, start, navigation
     * and record buttons hidden.
     */
    private void showTrackingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.VISIBLE);
        navigationBtn.setVisibility(View.GONE);
        trackRecordBtn.setVisibility(View.GONE);
        trackingSpeedLayout.setVisibility(View.VISIBLE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.GONE);
        trackFunctionLayout.setVisibility(View.VISIBLE);
        startTrackBtn.setVisibility(View.GONE);
        continueFinishLinear.setVisibility(View.VISIBLE);
        navigationTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Idle map layout shown after a track or share ends: start and record buttons visible,
     * tracking and navigation parts hidden.
     */
    private void showInitialView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.VISIBLE);
        trackRecordBtn.setVisibility(View.VISIBLE);
        trackingSpeedLayout.setVisibility(View.GONE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.GONE);
        trackFunctionLayout.setVisibility(View.VISIBLE);
        startTrackBtn.setVisibility(View.VISIBLE);
        continueFinishLinear.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Navigation layout: direction tips and the exit button shown, back button and tracking
     * controls hidden.
     */
    private void showNavigatingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.GONE);
        navigationBtn.setVisibility(View.GONE);
        trackRecordBtn.setVisibility(View.GONE);
        trackingSpeedLayout.setVisibility(View.GONE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.VISIBLE);
        trackFunctionLayout.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Capture layout for the share image: map controls hidden, footer shown and the avatar loaded
     * when the user has one.
     */
    private void showCapturingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.VISIBLE);
        mapUsingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + avatarUrl,
                    sharePhotoIv, Utils.getPortraitImageOptions());
        }
    }

}
