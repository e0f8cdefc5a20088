/*
 * Stand-in for Google Maps for Android (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps in memory what the app puts on the
 * map (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is to go. */
public class CameraUpdate {
    /**
     * Target only; the library also keeps zoom.
     */
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
