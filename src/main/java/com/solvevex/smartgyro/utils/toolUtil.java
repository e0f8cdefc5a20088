/*
 * Collects small unrelated helpers: building JSON points for upload, reading big-endian bytes as a
 * number, passing hex-to-binary conversion to BytesUtils, and converting sp to pixels.
 */
package com.solvevex.smartgyro.utils;

import android.content.Context;

import com.solvevex.smartgyro.bluetooth.BytesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class toolUtil {

    /** One point as a JSON array of one object: [{"latitude":..,"longitude":..}]. */
    public static String arrJson(String latitude, String longitude) {
        JSONObject point = new JSONObject();
        try {
            // Both values are stored as JSON strings, not numbers.
            point.put("latitude", latitude);
            point.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray().put(point).toString();
    }

    /** Big-endian bytes as an unsigned number. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // {0x01, 0x02} gives 258. Masking with 0xff stops a negative byte from filling the
            // high bits. With more than four bytes, the earliest ones are shifted out, and four
            // bytes with the top bit set give a negative int.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /** One track point: {"altitude":..,"longitude":..,"latitude":..}. */
    public static JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject point = new JSONObject();
        try {
            // org.json rejects NaN and infinite doubles, so such a value lands in the catch and
            // the point is returned without that key and any keys after it.
            point.put("altitude", altitude);
            point.put("longitude", longitude);
            point.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return point;
    }

    /** The track points as the JSON text that is uploaded. */
    public static String changeJsonToData(JSONArray points) {
        return points.toString();
    }

    public static String hexString2binaryString(String hex) {
        return BytesUtils.hexString2binaryString(hex);
    }

    public static int sp2px(float sp, Context context) {
        // Adding 0.5 rounds to the nearest pixel: 14 sp at scaledDensity 2.0 gives 28.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
