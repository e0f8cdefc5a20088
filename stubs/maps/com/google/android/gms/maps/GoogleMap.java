/*
 * Stand-in for Google Maps for Android (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps in memory what the app puts on the
 * map (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** The map: its markers, lines and camera, with getters for tests to read them. */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget;
    private OnCameraIdleListener onCameraIdleListener;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public void setMapType(int type) {
    }

    /**
     * Does nothing; the library's map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(float zoom) {
    }

    /** Moves the camera; as on a device, the idle listener hears of it once the move is over. */
    public void animateCamera(CameraUpdate update) {
        // The target is set at once; the library animates there first and also applies the zoom.
        cameraTarget = update.target;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }}
