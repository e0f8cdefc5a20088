/*
 * Opens the shared PlainTitleActivity screen titled "setting_brake_force".
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class BrakeForceActivity extends PlainTitleActivity {
    public BrakeForceActivity() {
        super(R.string.setting_brake_force);
    }
}
