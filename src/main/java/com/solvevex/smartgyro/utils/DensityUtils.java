/*
 * Holds two small screen helpers: one that makes an activity's status bar transparent with dark
 * icons, and one that shows a ready-made dialog saying the vehicle is not connected.
 */
package com.solvevex.smartgyro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.solvevex.smartgyro.R;

public class DensityUtils {

    /** Lets the screen draw under a transparent status bar with dark icons. */
    public static void changeStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // With LAYOUT_FULLSCREEN the content starts under the status bar, so layouts must leave
        // room for it themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Tells the user that the setting needs a connected vehicle. */
    public static AlertDialog disconnectDialog(Context context) {
        // show() puts the dialog on screen before returning it. The null listener means OK only
        // closes it.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.vehicle_disconnnect)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
