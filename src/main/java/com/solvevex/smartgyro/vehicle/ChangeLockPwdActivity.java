/*
 * Opens the shared PlainTitleActivity screen titled "setting_lock_pwd".
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class ChangeLockPwdActivity extends PlainTitleActivity {
    public ChangeLockPwdActivity() {
        super(R.string.setting_lock_pwd);
    }
}
