/*
 * Opens the shared PlainTitleActivity screen titled "setting_beam_lights".
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class BeamLightsActivity extends PlainTitleActivity {
    public BeamLightsActivity() {
        super(R.string.setting_beam_lights);
    }
}
