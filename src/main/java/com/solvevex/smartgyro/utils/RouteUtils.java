/*
 * Sends GET requests to the Google web services through the shared Volley queue, parses the JSON
 * answers and passes the results to two static listeners. Callers set a listener first, then call
 * one of the fetch methods with a URL. request rewrites the host and queues the request, and the
 * response callback parses the answer and hands it to the listener. A failed request or a JSON
 * parse error is only logged, so the listener hears nothing. getDistance and decodePolyline are
 * pure helpers.
 */
package com.solvevex.smartgyro.utils;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.solvevex.smartgyro.bean.MapSearchResultItem;
import com.solvevex.smartgyro.bean.PublishLocBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks Google's Places and Directions web services (at Constants.GOOGLE_API_ROOT) and hands the
 * parsed answers to the listeners.
 */
public class RouteUtils {
    private static final String TAG = "RouteUtils";
    private static final String GOOGLE_ROOT = "https://maps.googleapis.com/";
    /**
     * One slot for each kind of result: setting a listener replaces the previous one, and while it
     * is null the results are parsed and dropped.
     */
    private static onRouteAnalysisListener routeListener;
    private static onNearbyPlaceListener nearbyListener;

    public interface onRouteAnalysisListener {
        void mapSearchResult(ArrayList<MapSearchResultItem> itemList);

        void analysisRouteResult(ArrayList<LatLng> points);

        /** Distance in metres and duration in seconds of the whole route. */
        void routeDisAndTime(int mapDistance, int mapDuration);

        /** Distance to the next step, as text, and that step's manoeuvre. */
        void nextStepNavi(String distance, String direction);
    }

    public interface onNearbyPlaceListener {
        void nearbySearchResult(ArrayList<PublishLocBean> nearByDataList);
    }

    public static void setOnRouteAnalysisListener(onRouteAnalysisListener listener) {
        routeListener = listener;
    }

    public static void setOnNearbyPlaceListener(onNearbyPlaceListener listener) {
        nearbyListener = listener;
    }

    /** Place autocomplete: the url carries the typed address, encoded, as its input. */
    public static void getSearchResultAndAnalysis(String url, String address) {
        request(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray predictions = new JSONObject(response).getJSONArray("predictions");
                    ArrayList<MapSearchResultItem> items = new ArrayList<>();
                    for (int i = 0; i < predictions.length(); i++) {
                        JSONObject prediction = predictions.getJSONObject(i);
                        // getString throws when a field is missing, so one incomplete prediction
                        // discards the whole list.
                        items.add(new MapSearchResultItem(prediction.getString("description"), prediction.getString("place_id")));
                    }
                    if (routeListener != null) routeListener.mapSearchResult(items);
                } catch (JSONException e) {
                    Log.w(TAG, "autocomplete: " + e.getMessage());
                }
            }
        });
    }

    /** Directions from origin to destination, or to destinationPlaceId when destination is null; mode null is Google's default. */
    public static String getDirectionsUrl(LatLng origin, LatLng destination, String destinationPlaceId, String mode, int languageType) {
        // Coordinates win when both are given. A place id is sent as "place_id:<id>".
        String dest = destination != null ? destination.latitude + "," + destination.longitude : "place_id:" + destinationPlaceId;
        // The URL already starts with GOOGLE_API_ROOT, so the rewrite in request leaves it
        // unchanged. languageType 0 asks for zh-CN and any other value asks for en-US.
        return Constants.GOOGLE_API_ROOT + "maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + dest + (mode == null ? "" : "&mode=" + mode)
                + "&language=" + (languageType == 0 ? "zh-CN" : "en-US") + "&key=YOUR_GOOGLE_API_KEY";
    }

    /** Directions: the first route's points, its distance and time, and the next step. */
    public static void getRouteDataAndAnalysis(String url) {
        request(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray routes = new JSONObject(response).getJSONArray("routes");
                    // An answer without routes produces no callback at all.
                    if (routes.length() == 0) return;
                    // Only the first leg of the first route is read, so a route with waypoints
                    // reports only its first leg.
                    JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                    JSONArray steps = leg.getJSONArray("steps");
                    ArrayList<LatLng> points = new ArrayList<>();
                    for (int i = 0; i < steps.length(); i++) {
                        // The route line is built by decoding every step's own polyline and
                        // appending the points in step order.
                        points.addAll(decodePolyline(steps.getJSONObject(i).getJSONObject("polyline").getString("points")));
                    }
                    if (routeListener == null) return;
                    // The callbacks always come in this order: totals, then points, then next
                    // step.
                    routeListener.routeDisAndTime(leg.getJSONObject("distance").getInt("value"),
                            leg.getJSONObject("duration").getInt("value"));
                    routeListener.analysisRouteResult(points);
                    if (steps.length() > 0) {
                        // With three steps, the distance text comes from step 0 and the manoeuvre
                        // from step 1. A one-step route uses step 0 for both. When a step has no
                        // "maneuver", its html_instructions text is used instead.
                        JSONObject next = steps.getJSONObject(steps.length() > 1 ? 1 : 0);
                        routeListener.nextStepNavi(steps.getJSONObject(0).getJSONObject("distance").getString("text"),
                                next.optString("maneuver", next.optString("html_instructions")));
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "directions: " + e.getMessage());
                }
            }
        });
    }

    /** Nearby places; a Chinese address reads from the area to the place, others the other way. */
    public static void getNearbyPlace(String url, final int languageType) {
        request(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray results = new JSONObject(response).getJSONArray("results");
                    ArrayList<PublishLocBean> places = new ArrayList<>();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        String name = result.optString("name"), vicinity = result.optString("vicinity");
                        // For name "Cafe" and vicinity "Main St", languageType 0 gives "Main
                        // StCafe" and any other value gives "Cafe, Main St".
                        places.add(new PublishLocBean(languageType == 0 ? vicinity + name : name + ", " + vicinity));
                    }
                    if (nearbyListener != null) nearbyListener.nearbySearchResult(places);
                } catch (JSONException e) {
                    Log.w(TAG, "nearby: " + e.getMessage());
                }
            }
        });
    }

    /** Great-circle distance in metres. */
    public static double getDistance(LatLng start, LatLng end) {
        // The haversine formula on a sphere of radius 6371000 m. One degree of longitude along the
        // equator gives about 111195 m.
        double dLat = Math.toRadians(end.latitude - start.latitude);
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(start.latitude))
                * Math.cos(Math.toRadians(end.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void request(String url, Response.Listener<String> listener) {
        // Any public Google URL passed in is pointed at GOOGLE_API_ROOT instead. Other URLs are
        // sent unchanged.
        StringRequest request = new StringRequest(Request.Method.GET, url.replace(GOOGLE_ROOT, Constants.GOOGLE_API_ROOT),
                listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "request failed: " + error);
            }
        });
        // Uses the application context from MyApplication, so this must not run before the
        // Application's onCreate.
        VolleySingleton.getVolleySingleton(MyApplication.mContext).addToRequestQueue(request);
    }

    /** Google's encoded polyline format. */
    private static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        // lat and lng accumulate because every encoded pair is a difference from the previous
        // point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character carries 5 bits of value plus a continuation bit, offset by
                    // 63. The character '?' (63) gives 0.
                    b = encoded.charAt(index++) - 63;
                    // Chunks arrive low bits first, so each new one is shifted 5 bits higher.
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit holds the sign: result 4 gives 2, and result 5 gives ~2 = -3.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Values are stored as integers times 1e5, so 3850000 becomes 38.5 degrees.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
