/*
 * Opens the shared PlainTitleActivity screen titled "setting_instrument_bright".
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class BrightnessActivity extends PlainTitleActivity {
    public BrightnessActivity() {
        super(R.string.setting_instrument_bright);
    }
}
