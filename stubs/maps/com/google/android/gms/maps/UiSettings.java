/*
 * Stand-in for Google Maps for Android (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps in memory what the app puts on the
 * map (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps;

/** The map's controls; a map that draws nothing shows none. */
public class UiSettings {

    /**
     * Does nothing; the library's setting toggles map controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
