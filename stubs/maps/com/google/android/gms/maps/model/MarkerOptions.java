/*
 * Stand-in for Google Maps for Android (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps in memory what the app puts on the
 * map (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The icon is dropped; the library's options keep it.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
