/*
 * Shows the plain title screen, titled by the setting_cycling_info string resource.
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class CycleInfoActivity extends PlainTitleActivity {
    public CycleInfoActivity() {
        super(R.string.setting_cycling_info);
    }
}
