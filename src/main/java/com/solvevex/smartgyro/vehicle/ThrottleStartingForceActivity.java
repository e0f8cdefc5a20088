/*
 * Shows the plain title screen, titled by the setting_throttle_force string resource.
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class ThrottleStartingForceActivity extends PlainTitleActivity {
    public ThrottleStartingForceActivity() {
        super(R.string.setting_throttle_force);
    }
}
