/*
 * Keeps both tab fragments attached to one container and only toggles their visibility, so each
 * fragment keeps its state while hidden. On creation it starts LFBluetootService and reuses
 * fragments that the fragment manager restored by tag. showTab is the one place that changes
 * fragment visibility and the tabs' selected state together.
 */
package com.solvevex.smartgyro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvevex.smartgyro.bluetooth.LFBluetootService;
import com.solvevex.smartgyro.guide.GuideFragment;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.vehicle.VehicleFragment;

/**
 * The main screen: the vehicle tab and the guide tab, switched by the two buttons at the bottom.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** Set by VehicleFragment while the vehicle reports a speed above zero. */
    public static boolean isRunning = false;
    private TextView tabVehicle, tabGuide;
    private Fragment vehicleFragment, guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.addActivity(this);
        // Started as the main screen opens; LFBluetootService.getInstent returns null until the
        // service's onCreate has run.
        startService(new Intent(this, LFBluetootService.class));
        tabVehicle = findViewById(R.id.main_tab_vehicle);
        tabGuide = findViewById(R.id.main_tab_guide);
        tabVehicle.setOnClickListener(this);
        tabGuide.setOnClickListener(this);
        // After a recreation the fragment manager has already restored both fragments under these
        // tags, and adding them again would stack duplicates in main_content.
        vehicleFragment = getSupportFragmentManager().findFragmentByTag("vehicle");
        guideFragment = getSupportFragmentManager().findFragmentByTag("guide");
        if (vehicleFragment == null) {
            vehicleFragment = VehicleFragment.newInstance();
            guideFragment = new GuideFragment();
            // commitNow attaches both fragments at once, so they exist before showTab's
            // transaction shows one and hides the other.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, vehicleFragment, "vehicle")
                    .add(R.id.main_content, guideFragment, "guide")
                    .commitNow();
        }
        // The vehicle tab is shown on every creation, also when the guide tab was open before.
        showTab(true);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the vehicle tab selects the guide tab.
        showTab(v.getId() == R.id.main_tab_vehicle);
    }

    private void showTab(boolean vehicle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (vehicle) {
            transaction.show(vehicleFragment).hide(guideFragment);
        } else {
            transaction.show(guideFragment).hide(vehicleFragment);
        }
        transaction.commit();
        tabVehicle.setSelected(vehicle);
        tabGuide.setSelected(!vehicle);
    }
}
