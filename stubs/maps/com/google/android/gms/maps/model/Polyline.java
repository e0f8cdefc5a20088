/*
 * Stand-in for Google Maps for Android (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps in memory what the app puts on the
 * map (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a map, through its points. */
public final class Polyline {
    private List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Width, colour and geodesic are dropped; the library keeps and draws them.
     */
    public void setWidth(float width) {
    }

    public void setColor(int color) {
    }

    public void setGeodesic(boolean geodesic) {
    }
}
