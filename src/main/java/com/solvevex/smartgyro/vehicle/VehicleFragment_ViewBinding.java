/*
 * Connects VehicleFragment to one inflated view hierarchy and routes its taps. The constructor
 * looks each id up in source in a fixed order, casts it to the field's widget class and stores it
 * in the fragment. For each clickable id it also sets a DebouncingOnClickListener that calls the
 * fragment's onClick, and keeps the raw View in a field of its own. unbind reverses this: it nulls
 * every fragment field, removes every listener and drops its own references. One binder serves one
 * hierarchy, and unbind may run once.
 */
package com.solvevex.smartgyro.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.view.CircleImageView;
import com.solvevex.smartgyro.view.CornerImageView;
import com.solvevex.smartgyro.view.SobLooperPager;

/**
 * Binds VehicleFragment's views from fragment_vehicle. Every id in its @OnClick list forwards to
 * onClick, including the ids that have no field.
 */
public class VehicleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written and whose onClick receives taps. It is non-null from
   * construction until unbind, and unbind reads null here as the sign that the bindings are
   * already gone.
   */
  private VehicleFragment target;

  /**
   * Each of the 31 fields below holds one clickable View. They are kept apart from the fragment's
   * fields because unbind must reach the listener on every clickable id, and 12 of those ids, such
   * as add_vehicle_btn and test_rx_btn, have no fragment field. The other 19 have one as well, but
   * unbind removes listeners through these copies, so it still reaches the bound views even if the
   * fragment has since reassigned its own field.
   */
  private View viewAddVehicleBtn;
  private View viewDetailBlueIcon;
  private View viewDisAddVehicleBtn;
  private View viewBackBtn;
  private View viewBtnSetting;
  private View viewCurPos;
  private View viewDetailGoBtn;
  private View viewDetailOpenMapBtn;
  private View viewDetailRidingStatusLayout;
  private View viewMainGoBtn;
  private View viewMainOpenMapBtn;
  private View viewDetailLightSwitch;
  private View viewDetailSingleLightSwitch;
  private View viewDetailLockSwitch;
  private View viewDetailSingleLockSwitch;
  private View viewGearPlusIv;
  private View viewExitNavigationBtn;
  private View viewFinishTrack;
  private View viewGearMinusIv;
  private View viewMapBackBtn;
  private View viewMapTrackingBtn;
  private View viewNavigationBtn;
  private View viewShareCancel;
  private View viewShareOk;
  private View viewTest1;
  private View viewTest2;
  private View viewTestInputBtn;
  private View viewTestRxBtn;
  private View viewTrackRecordBtn;
  private View viewTrackingSign;
  private View viewVehicleUserAvatar;

  /**
   * A missing id or a wrong widget type throws here, during binding.
   */
  public VehicleFragment_ViewBinding(final VehicleFragment target, View source) {
    // The anonymous listeners below capture the final parameter target, which shadows this field.
    // Clearing the field in unbind therefore does not cut them off from the fragment; only
    // removing each listener does. The field is there only for unbind to read and clear.
    this.target = target;

    // Reused for every clickable id: it holds the uncast View between findRequiredView and
    // castView, and is then copied into that id's view field before the listener is set.
    View view;
    // Lookups run top to bottom, and the first missing or mistyped id ends construction. The
    // fields bound before it stay set on the fragment, while no binder is returned, so unbind can
    // never run for them. The quoted description only feeds the exception message, naming the
    // field that failed.
    target.layoutVehicleMain = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_main, "field 'layoutVehicleMain'", LinearLayout.class);
    // A clickable id is looked up with findRequiredView and cast in a second step. The description
    // therefore names both the field and the method, and a missing view is reported before its
    // type is checked.
    view = Utils.findRequiredView(source, R.id.vehicle_user_avatar, "field 'vehicle_user_avatar' and method 'onClick'");
    target.vehicle_user_avatar = Utils.castView(view, R.id.vehicle_user_avatar, "field 'vehicle_user_avatar'", CircleImageView.class);
    viewVehicleUserAvatar = view;
    // This is ButterKnife's debouncing listener. Once a tap is accepted, taps on any debounced
    // view are dropped until the main thread runs the posted re-enable. So tapping gear_plus_Iv
    // and then gear_minus_Iv within that short window reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. All 31 clickable ids reach the same onClick, which has only p0 to
        // tell them apart.
        target.onClick(p0);
      }
    });
    // Display-only views such as this one are found and cast in one call and get no listener, so
    // unbind only has to null them.
    target.vehicle_user_profile = Utils.findRequiredViewAsType(source, R.id.vehicle_user_profile, "field 'vehicle_user_profile'", TextView.class);
    target.vehicle_username = Utils.findRequiredViewAsType(source, R.id.vehicle_username, "field 'vehicle_username'", TextView.class);
    target.vehicle_riding_time = Utils.findRequiredViewAsType(source, R.id.vehicle_riding_time, "field 'vehicle_riding_time'", TextView.class);
    target.vehicle_riding_status = Utils.findRequiredViewAsType(source, R.id.vehicle_riding_status, "field 'vehicle_riding_status'", TextView.class);
    target.vehicleMainSlPager = Utils.findRequiredViewAsType(source, R.id.vehicle_main_sl_pager, "field 'vehicleMainSlPager'", SobLooperPager.class);
    target.noneVehicleLayout = Utils.findRequiredViewAsType(source, R.id.none_vehicle_layout, "field 'noneVehicleLayout'", RelativeLayout.class);
    target.vehicleListRv = Utils.findRequiredViewAsType(source, R.id.vehicle_list_rv, "field 'vehicleListRv'", RecyclerView.class);
    target.layoutVehicleDetail = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_detail, "field 'layoutVehicleDetail'", LinearLayout.class);
    // detail_blue_icon is stored twice: cast in the fragment's detailBlueIcon and uncast in
    // viewDetailBlueIcon. Both point to the same view object.
    view = Utils.findRequiredView(source, R.id.detail_blue_icon, "field 'detailBlueIcon' and method 'onClick'");
    target.detailBlueIcon = Utils.castView(view, R.id.detail_blue_icon, "field 'detailBlueIcon'", ImageView.class);
    viewDetailBlueIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailBlueName = Utils.findRequiredViewAsType(source, R.id.detail_blue_name, "field 'detailBlueName'", TextView.class);
    target.detailBlueStatus = Utils.findRequiredViewAsType(source, R.id.detail_blue_status, "field 'detailBlueStatus'", TextView.class);
    // Each value from detail_speed to detail_battery is paired with its own *_unit TextView. They
    // are separate views, bound and cleared independently.
    target.detailSpeed = Utils.findRequiredViewAsType(source, R.id.detail_speed, "field 'detailSpeed'", TextView.class);
    target.detailSpeedUnit = Utils.findRequiredViewAsType(source, R.id.detail_speed_unit, "field 'detailSpeedUnit'", TextView.class);
    target.detailTrip = Utils.findRequiredViewAsType(source, R.id.detail_trip, "field 'detailTrip'", TextView.class);
    target.detailTripUnit = Utils.findRequiredViewAsType(source, R.id.detail_trip_unit, "field 'detailTripUnit'", TextView.class);
    target.detailOdo = Utils.findRequiredViewAsType(source, R.id.detail_odo, "field 'detailOdo'", TextView.class);
    target.detailOdoUnit = Utils.findRequiredViewAsType(source, R.id.detail_odo_unit, "field 'detailOdoUnit'", TextView.class);
    target.detailBattery = Utils.findRequiredViewAsType(source, R.id.detail_battery, "field 'detailBattery'", TextView.class);
    target.detailBatteryUnit = Utils.findRequiredViewAsType(source, R.id.detail_battery_unit, "field 'detailBatteryUnit'", TextView.class);
    target.detailGear = Utils.findRequiredViewAsType(source, R.id.detail_gear, "field 'detailGear'", TextView.class);
    // detail_lock_switch is bound as an ImageView, so the layout element must be an ImageView or a
    // subclass. Making it a Switch widget would make castView throw, because Switch extends
    // Button, not ImageView.
    view = Utils.findRequiredView(source, R.id.detail_lock_switch, "field 'detailLockSwitch' and method 'onClick'");
    target.detailLockSwitch = Utils.castView(view, R.id.detail_lock_switch, "field 'detailLockSwitch'", ImageView.class);
    viewDetailLockSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailLockStatus = Utils.findRequiredViewAsType(source, R.id.detail_lock_status, "field 'detailLockStatus'", TextView.class);
    // detail_light_switch follows the same ImageView-and-listener pattern as detail_lock_switch,
    // with detail_light_status as its display-only companion.
    view = Utils.findRequiredView(source, R.id.detail_light_switch, "field 'detailLightSwitch' and method 'onClick'");
    target.detailLightSwitch = Utils.castView(view, R.id.detail_light_switch, "field 'detailLightSwitch'", ImageView.class);
    viewDetailLightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailLightStatus = Utils.findRequiredViewAsType(source, R.id.detail_light_status, "field 'detailLightStatus'", TextView.class);
    target.detailMapEntrance = Utils.findRequiredViewAsType(source, R.id.detail_map_entrance, "field 'detailMapEntrance'", FrameLayout.class);
    target.detailSingleLightImg = Utils.findRequiredViewAsType(source, R.id.detail_single_light_img, "field 'detailSingleLightImg'", ImageView.class);
    // The single-light and single-lock groups repeat the light and lock pattern with separate ids.
    // In each group the switch is clickable, while its image and status views are not.
    view = Utils.findRequiredView(source, R.id.detail_single_light_switch, "field 'detailSingleLightSwitch' and method 'onClick'");
    target.detailSingleLightSwitch = Utils.castView(view, R.id.detail_single_light_switch, "field 'detailSingleLightSwitch'", ImageView.class);
    viewDetailSingleLightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailSingleLockImg = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_img, "field 'detailSingleLockImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.detail_single_lock_switch, "field 'detailSingleLockSwitch' and method 'onClick'");
    target.detailSingleLockSwitch = Utils.castView(view, R.id.detail_single_lock_switch, "field 'detailSingleLockSwitch'", ImageView.class);
    viewDetailSingleLockSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailSingleLightStatus = Utils.findRequiredViewAsType(source, R.id.detail_single_light_status, "field 'detailSingleLightStatus'", TextView.class);
    target.detailSingleLockStatus = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_status, "field 'detailSingleLockStatus'", TextView.class);
    target.detailGearBg = Utils.findRequiredViewAsType(source, R.id.detail_gear_bg, "field 'detailGearBg'", LinearLayout.class);
    // gear_minus_Iv and gear_plus_Iv are cast to Button despite their names, so the layout must
    // use a Button or a subclass for each. An ImageView there would throw.
    view = Utils.findRequiredView(source, R.id.gear_minus_Iv, "field 'gearMinusIv' and method 'onClick'");
    target.gearMinusIv = Utils.castView(view, R.id.gear_minus_Iv, "field 'gearMinusIv'", Button.class);
    viewGearMinusIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gear_plus_Iv, "field 'gearPlusIv' and method 'onClick'");
    target.gearPlusIv = Utils.castView(view, R.id.gear_plus_Iv, "field 'gearPlusIv'", Button.class);
    viewGearPlusIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailLightImg = Utils.findRequiredViewAsType(source, R.id.detail_light_img, "field 'detailLightImg'", ImageView.class);
    target.detailLockImg = Utils.findRequiredViewAsType(source, R.id.detail_lock_img, "field 'detailLockImg'", ImageView.class);
    target.detailSingleLightLayout = Utils.findRequiredViewAsType(source, R.id.detail_single_light_layout, "field 'detailSingleLightLayout'", LinearLayout.class);
    target.detailSingleLockLayout = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_layout, "field 'detailSingleLockLayout'", LinearLayout.class);
    target.detailLightLayout = Utils.findRequiredViewAsType(source, R.id.detail_light_layout, "field 'detailLightLayout'", LinearLayout.class);
    target.detailLockLayout = Utils.findRequiredViewAsType(source, R.id.detail_lock_layout, "field 'detailLockLayout'", LinearLayout.class);
    target.detailVehicleImg = Utils.findRequiredViewAsType(source, R.id.detail_vehicle_img, "field 'detailVehicleImg'", ImageView.class);
    // setOnClickListener also marks the view clickable, so this LinearLayout needs no clickable
    // attribute in the XML to receive taps.
    view = Utils.findRequiredView(source, R.id.detail_riding_status_layout, "field 'detailRidingStatusLayout' and method 'onClick'");
    target.detailRidingStatusLayout = Utils.castView(view, R.id.detail_riding_status_layout, "field 'detailRidingStatusLayout'", LinearLayout.class);
    viewDetailRidingStatusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.test_vehicle_type = Utils.findRequiredViewAsType(source, R.id.test_vehicle_type, "field 'test_vehicle_type'", TextView.class);
    // startLocTv and endLocTv come from detail_start_loc_tv and detail_end_loc_tv. Their field
    // names differ from their ids, so search the layout by the id in the call, not by the field
    // name.
    target.startLocTv = Utils.findRequiredViewAsType(source, R.id.detail_start_loc_tv, "field 'startLocTv'", TextView.class);
    target.endLocTv = Utils.findRequiredViewAsType(source, R.id.detail_end_loc_tv, "field 'endLocTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_back_btn, "field 'mapBackBtn' and method 'onClick'");
    target.mapBackBtn = Utils.castView(view, R.id.map_back_btn, "field 'mapBackBtn'", ImageView.class);
    viewMapBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // routeEt is bound with no listener, so nothing in this class reacts to typing; any text
    // watching is set up outside it.
    target.routeEt = Utils.findRequiredViewAsType(source, R.id.route_et, "field 'routeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cur_pos, "field 'curPos' and method 'onClick'");
    target.curPos = Utils.castView(view, R.id.cur_pos, "field 'curPos'", ImageButton.class);
    viewCurPos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // navigation_btn is a TextView with a listener. castView only checks for TextView or a
    // subclass, so a Button in the layout would also pass.
    view = Utils.findRequiredView(source, R.id.navigation_btn, "field 'navigationBtn' and method 'onClick'");
    target.navigationBtn = Utils.castView(view, R.id.navigation_btn, "field 'navigationBtn'", TextView.class);
    viewNavigationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // google_map_layout here and gaode_map_layout below are both required, so fragment_vehicle
    // must carry both containers or construction fails at the first one missing.
    target.googleMapLayout = Utils.findRequiredViewAsType(source, R.id.google_map_layout, "field 'googleMapLayout'", RelativeLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", ListView.class);
    view = Utils.findRequiredView(source, R.id.track_record_btn, "field 'trackRecordBtn' and method 'onClick'");
    target.trackRecordBtn = Utils.castView(view, R.id.track_record_btn, "field 'trackRecordBtn'", ImageView.class);
    viewTrackRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nextDirection = Utils.findRequiredViewAsType(source, R.id.next_direction, "field 'nextDirection'", ImageView.class);
    target.gaodeMapLayout = Utils.findRequiredViewAsType(source, R.id.gaode_map_layout, "field 'gaodeMapLayout'", RelativeLayout.class);
    target.afterDis = Utils.findRequiredViewAsType(source, R.id.after_dis, "field 'afterDis'", TextView.class);
    // shareNameTv and sharePhotoIv are bound from detail_user_name and detail_user_avatar. These
    // are distinct views from vehicle_username and vehicle_user_avatar above, and only
    // vehicle_user_avatar gets a click listener.
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.detail_user_name, "field 'shareNameTv'", TextView.class);
    target.other_data = Utils.findRequiredViewAsType(source, R.id.other_data, "field 'other_data'", TextView.class);
    target.screenCap = Utils.findRequiredViewAsType(source, R.id.screen_cap, "field 'screenCap'", CornerImageView.class);
    target.sharePhotoIv = Utils.findRequiredViewAsType(source, R.id.detail_user_avatar, "field 'sharePhotoIv'", CircleImageView.class);
    // itemMaxSpeed, itemAvgSpeed, itemTripTime and itemTripDis come from detail_max_speed,
    // detail_avg_speed, detail_trip_time and detail_trip_dis. layoutMainMap below comes from
    // layout_vehicle_map, so field and id names differ here too.
    target.itemMaxSpeed = Utils.findRequiredViewAsType(source, R.id.detail_max_speed, "field 'itemMaxSpeed'", TextView.class);
    target.itemAvgSpeed = Utils.findRequiredViewAsType(source, R.id.detail_avg_speed, "field 'itemAvgSpeed'", TextView.class);
    target.itemTripTime = Utils.findRequiredViewAsType(source, R.id.detail_trip_time, "field 'itemTripTime'", TextView.class);
    target.itemTripDis = Utils.findRequiredViewAsType(source, R.id.detail_trip_dis, "field 'itemTripDis'", TextView.class);
    target.captureBottom = Utils.findRequiredViewAsType(source, R.id.capture_bottom, "field 'captureBottom'", RelativeLayout.class);
    target.progress_Linear = Utils.findRequiredViewAsType(source, R.id.progress_Linear, "field 'progress_Linear'", LinearLayout.class);
    target.layoutMainMap = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_map, "field 'layoutMainMap'", FrameLayout.class);
    target.mapBottomField = Utils.findRequiredViewAsType(source, R.id.map_bottom_field, "field 'mapBottomField'", LinearLayout.class);
    target.navigationSpeed = Utils.findRequiredViewAsType(source, R.id.navigation_speed, "field 'navigationSpeed'", TextView.class);
    target.navigationSpeedUnit = Utils.findRequiredViewAsType(source, R.id.navigation_speed_unit, "field 'navigationSpeedUnit'", TextView.class);
    target.navigationTipsLayout = Utils.findRequiredViewAsType(source, R.id.navigation_tips_layout, "field 'navigationTipsLayout'", RelativeLayout.class);
    // main_go_btn and detail_go_btn are both TextViews with listeners. They are distinct ids, so
    // onClick sees a different p0 for each.
    view = Utils.findRequiredView(source, R.id.main_go_btn, "field 'mainGoBtn' and method 'onClick'");
    target.mainGoBtn = Utils.castView(view, R.id.main_go_btn, "field 'mainGoBtn'", TextView.class);
    viewMainGoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_go_btn, "field 'detailGoBtn' and method 'onClick'");
    target.detailGoBtn = Utils.castView(view, R.id.detail_go_btn, "field 'detailGoBtn'", TextView.class);
    viewDetailGoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.riding_time = Utils.findRequiredViewAsType(source, R.id.riding_time, "field 'riding_time'", TextView.class);
    target.mapTripTime = Utils.findRequiredViewAsType(source, R.id.map_trip_time, "field 'mapTripTime'", TextView.class);
    // The map_* fields mirror the detail_* readouts with their own ids, for example map_odo and
    // map_odo_unit against detail_odo and detail_odo_unit; they are separate views.
    target.mapOdo = Utils.findRequiredViewAsType(source, R.id.map_odo, "field 'mapOdo'", TextView.class);
    target.mapOdoUnit = Utils.findRequiredViewAsType(source, R.id.map_odo_unit, "field 'mapOdoUnit'", TextView.class);
    target.mapBattery = Utils.findRequiredViewAsType(source, R.id.map_battery, "field 'mapBattery'", TextView.class);
    target.mapTripTv = Utils.findRequiredViewAsType(source, R.id.map_trip_tv, "field 'mapTripTv'", TextView.class);
    target.mapTripUnit = Utils.findRequiredViewAsType(source, R.id.map_trip_unit, "field 'mapTripUnit'", TextView.class);
    target.locChange = Utils.findRequiredViewAsType(source, R.id.loc_change, "field 'locChange'", TextView.class);
    target.mapUsingView = Utils.findRequiredViewAsType(source, R.id.map_using_view, "field 'mapUsingView'", RelativeLayout.class);
    // The fragment field is startTrackBtn, but the view field here is viewMapTrackingBtn. This
    // class names its own fields after the id, while the fragment names its fields its own way.
    view = Utils.findRequiredView(source, R.id.map_tracking_btn, "field 'startTrackBtn' and method 'onClick'");
    target.startTrackBtn = Utils.castView(view, R.id.map_tracking_btn, "field 'startTrackBtn'", TextView.class);
    viewMapTrackingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.start_riding_layout = Utils.findRequiredViewAsType(source, R.id.start_riding_layout, "field 'start_riding_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_navigation_btn, "field 'exitNavigationBtn' and method 'onClick'");
    target.exitNavigationBtn = Utils.castView(view, R.id.exit_navigation_btn, "field 'exitNavigationBtn'", TextView.class);
    viewExitNavigationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.longJing = Utils.findRequiredViewAsType(source, R.id.long_jing, "field 'longJing'", TextView.class);
    target.longWei = Utils.findRequiredViewAsType(source, R.id.long_wei, "field 'longWei'", TextView.class);
    // test_input and test_rx are bound as EditText. The test_input_btn and test_rx_btn ids near
    // the end are click-only and have no field.
    target.test_input = Utils.findRequiredViewAsType(source, R.id.test_input, "field 'test_input'", EditText.class);
    target.test_rx = Utils.findRequiredViewAsType(source, R.id.test_rx, "field 'test_rx'", EditText.class);
    target.shareLinear = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinear'", LinearLayout.class);
    target.trackFunctionLayout = Utils.findRequiredViewAsType(source, R.id.track_function_layout, "field 'trackFunctionLayout'", LinearLayout.class);
    target.test_imgoo = Utils.findRequiredViewAsType(source, R.id.test_imgoo, "field 'test_imgoo'", TextView.class);
    target.test_is_receive = Utils.findRequiredViewAsType(source, R.id.test_is_receive, "field 'test_is_receive'", TextView.class);
    target.continueFinishLinear = Utils.findRequiredViewAsType(source, R.id.continue_finish_linear, "field 'continueFinishLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tracking_sign, "field 'trackingSign' and method 'onClick'");
    target.trackingSign = Utils.castView(view, R.id.tracking_sign, "field 'trackingSign'", ImageView.class);
    viewTrackingSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.trackingSpeed = Utils.findRequiredViewAsType(source, R.id.tracking_speed, "field 'trackingSpeed'", TextView.class);
    target.trackingSpeedLayout = Utils.findRequiredViewAsType(source, R.id.tracking_speed_layout, "field 'trackingSpeedLayout'", LinearLayout.class);
    target.trackingSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tracking_speed_unit, "field 'trackingSpeedUnit'", TextView.class);
    target.test_receive = Utils.findRequiredViewAsType(source, R.id.test_receive, "field 'test_receive'", TextView.class);
    // From here on, ids are bound for onClick alone. The description names only the method,
    // nothing is cast and nothing is written to the fragment, so the View kept here is the only
    // reference this class holds to it.
    view = Utils.findRequiredView(source, R.id.add_vehicle_btn, "method 'onClick'");
    viewAddVehicleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dis_add_vehicle_btn, "method 'onClick'");
    viewDisAddVehicleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_btn has no fragment field, unlike map_back_btn above, which has both the field
    // mapBackBtn and a listener. Both end in the same onClick.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // detail_open_map_btn and main_open_map_btn are separate views with separate listeners that
    // call the same onClick.
    view = Utils.findRequiredView(source, R.id.detail_open_map_btn, "method 'onClick'");
    viewDetailOpenMapBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_open_map_btn, "method 'onClick'");
    viewMainOpenMapBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_track, "method 'onClick'");
    viewFinishTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_cancel and share_ok get listeners and no fields, the reverse of shareLinear, which is
    // bound as a field with no listener.
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onClick'");
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ok, "method 'onClick'");
    viewShareOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test1, "method 'onClick'");
    viewTest1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test2, "method 'onClick'");
    viewTest2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_input_btn, "method 'onClick'");
    viewTestInputBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last binding. A layout missing any of these click-only ids throws only after
    // every field above has already been written.
    view = Utils.findRequiredView(source, R.id.test_rx_btn, "method 'onClick'");
    viewTestRxBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second unbind throws instead of clearing the views twice.
   */
  @Override
  public void unbind() {
    VehicleFragment target = this.target;
    // A second call finds null and throws IllegalStateException before touching any view.
    // Otherwise it would call setOnClickListener on the view fields the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any fragment code that reads a view field, for example
    // detailSpeed.setText, throws NullPointerException, so such code must run only between
    // construction and unbind.
    target.layoutVehicleMain = null;
    target.vehicle_user_avatar = null;
    target.vehicle_user_profile = null;
    target.vehicle_username = null;
    target.vehicle_riding_time = null;
    target.vehicle_riding_status = null;
    target.vehicleMainSlPager = null;
    target.noneVehicleLayout = null;
    target.vehicleListRv = null;
    target.layoutVehicleDetail = null;
    target.detailBlueIcon = null;
    target.detailBlueName = null;
    target.detailBlueStatus = null;
    target.detailSpeed = null;
    target.detailSpeedUnit = null;
    target.detailTrip = null;
    target.detailTripUnit = null;
    target.detailOdo = null;
    target.detailOdoUnit = null;
    target.detailBattery = null;
    target.detailBatteryUnit = null;
    target.detailGear = null;
    // Only the fragment's references are cleared in this block. The click listeners on
    // detail_lock_switch and the other clickable views stay attached until the block below.
    target.detailLockSwitch = null;
    target.detailLockStatus = null;
    target.detailLightSwitch = null;
    target.detailLightStatus = null;
    target.detailMapEntrance = null;
    target.detailSingleLightImg = null;
    target.detailSingleLightSwitch = null;
    target.detailSingleLockImg = null;
    target.detailSingleLockSwitch = null;
    target.detailSingleLightStatus = null;
    target.detailSingleLockStatus = null;
    target.detailGearBg = null;
    target.gearMinusIv = null;
    target.gearPlusIv = null;
    target.detailLightImg = null;
    target.detailLockImg = null;
    target.detailSingleLightLayout = null;
    target.detailSingleLockLayout = null;
    target.detailLightLayout = null;
    target.detailLockLayout = null;
    target.detailVehicleImg = null;
    target.detailRidingStatusLayout = null;
    target.test_vehicle_type = null;
    target.startLocTv = null;
    target.endLocTv = null;
    target.mapBackBtn = null;
    target.routeEt = null;
    target.curPos = null;
    target.navigationBtn = null;
    target.googleMapLayout = null;
    target.searchResult = null;
    target.trackRecordBtn = null;
    target.btnSetting = null;
    target.nextDirection = null;
    target.gaodeMapLayout = null;
    target.afterDis = null;
    target.shareNameTv = null;
    target.other_data = null;
    target.screenCap = null;
    target.sharePhotoIv = null;
    target.itemMaxSpeed = null;
    target.itemAvgSpeed = null;
    target.itemTripTime = null;
    target.itemTripDis = null;
    target.captureBottom = null;
    target.progress_Linear = null;
    target.layoutMainMap = null;
    target.mapBottomField = null;
    target.navigationSpeed = null;
    target.navigationSpeedUnit = null;
    target.navigationTipsLayout = null;
    target.mainGoBtn = null;
    target.detailGoBtn = null;
    target.riding_time = null;
    target.mapTripTime = null;
    target.mapOdo = null;
    target.mapOdoUnit = null;
    target.mapBattery = null;
    target.mapTripTv = null;
    target.mapTripUnit = null;
    target.locChange = null;
    target.mapUsingView = null;
    target.startTrackBtn = null;
    target.start_riding_layout = null;
    target.exitNavigationBtn = null;
    target.longJing = null;
    target.longWei = null;
    target.test_input = null;
    target.test_rx = null;
    target.shareLinear = null;
    target.trackFunctionLayout = null;
    target.test_imgoo = null;
    target.test_is_receive = null;
    target.continueFinishLinear = null;
    target.trackingSign = null;
    target.trackingSpeed = null;
    target.trackingSpeedLayout = null;
    target.trackingSpeedUnit = null;
    target.test_receive = null;

    // Detaching the listeners drops the views' references back to the fragment.
    viewAddVehicleBtn.setOnClickListener(null);
    // Every one of the 31 view fields is non-null here, since the constructor sets them all or
    // throws before a binder exists. The removal order differs from the binding order, which has
    // no effect.
    viewAddVehicleBtn = null;
    viewDetailBlueIcon.setOnClickListener(null);
    viewDetailBlueIcon = null;
    viewDisAddVehicleBtn.setOnClickListener(null);
    viewDisAddVehicleBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewCurPos.setOnClickListener(null);
    viewCurPos = null;
    viewDetailGoBtn.setOnClickListener(null);
    viewDetailGoBtn = null;
    viewDetailOpenMapBtn.setOnClickListener(null);
    viewDetailOpenMapBtn = null;
    viewDetailRidingStatusLayout.setOnClickListener(null);
    viewDetailRidingStatusLayout = null;
    viewMainGoBtn.setOnClickListener(null);
    viewMainGoBtn = null;
    viewMainOpenMapBtn.setOnClickListener(null);
    viewMainOpenMapBtn = null;
    viewDetailLightSwitch.setOnClickListener(null);
    viewDetailLightSwitch = null;
    viewDetailSingleLightSwitch.setOnClickListener(null);
    viewDetailSingleLightSwitch = null;
    viewDetailLockSwitch.setOnClickListener(null);
    viewDetailLockSwitch = null;
    viewDetailSingleLockSwitch.setOnClickListener(null);
    viewDetailSingleLockSwitch = null;
    viewGearPlusIv.setOnClickListener(null);
    viewGearPlusIv = null;
    viewExitNavigationBtn.setOnClickListener(null);
    viewExitNavigationBtn = null;
    viewFinishTrack.setOnClickListener(null);
    viewFinishTrack = null;
    viewGearMinusIv.setOnClickListener(null);
    viewGearMinusIv = null;
    viewMapBackBtn.setOnClickListener(null);
    viewMapBackBtn = null;
    viewMapTrackingBtn.setOnClickListener(null);
    viewMapTrackingBtn = null;
    viewNavigationBtn.setOnClickListener(null);
    viewNavigationBtn = null;
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
    viewShareOk.setOnClickListener(null);
    viewShareOk = null;
    viewTest1.setOnClickListener(null);
    viewTest1 = null;
    viewTest2.setOnClickListener(null);
    viewTest2 = null;
    viewTestInputBtn.setOnClickListener(null);
    viewTestInputBtn = null;
    viewTestRxBtn.setOnClickListener(null);
    viewTestRxBtn = null;
    viewTrackRecordBtn.setOnClickListener(null);
    viewTrackRecordBtn = null;
    viewTrackingSign.setOnClickListener(null);
    viewTrackingSign = null;
    // After this last pair the binder references no view and no fragment, so a retained Unbinder
    // does not keep the layout or the fragment alive.
    viewVehicleUserAvatar.setOnClickListener(null);
    viewVehicleUserAvatar = null;
  }
}
