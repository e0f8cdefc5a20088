/*
 * Shows the plain title screen, titled by the setting_temp_unit string resource.
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class TemptureUnitActivity extends PlainTitleActivity {
    public TemptureUnitActivity() {
        super(R.string.setting_temp_unit);
    }
}
