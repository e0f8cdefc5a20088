/*
 * Passes the vehicle-info string resource to PlainTitleActivity's constructor; nothing else.
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class VehicleInfoActivity extends PlainTitleActivity {
    public VehicleInfoActivity() {
        super(R.string.setting_vehicle_info);
    }
}
