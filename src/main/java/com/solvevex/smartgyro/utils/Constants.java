/*
 * Holds the base URLs for both network paths and the key names under which the screens share
 * values in SharedPreferences. SERVER_ROOT is Retrofit's base URL in MyApplication.getNetLink, and
 * NetLink's relative paths resolve against it. GOOGLE_API_ROOT replaces the public Google host in
 * RouteUtils.request and starts every URL that getDirectionsUrl builds. The preference keys are
 * stored strings, so renaming one makes the app stop finding values saved under the old name.
 */
package com.solvevex.smartgyro.utils;

/**
 * Preference keys and server addresses shared by the screens.
 */
public class Constants {
    // The app's own server; 127.0.0.1 is this machine, where the stand-in server runs.
    public static final String SERVER_ROOT = "http://127.0.0.1:18080/";
    /**
     * Same target as NetLink's "user" path resolved against SERVER_ROOT.
     */
    public static final String USER_URL = SERVER_ROOT + "user";
    public static final String UPDATE_ACTIVITY_ROUTE = SERVER_ROOT + "route";
    /**
     * Identical to SERVER_ROOT, so changing the root moves both.
     */
    public static final String ABSOLUTE_URL = SERVER_ROOT;
    // Root of Google's Places and Directions web services, pointed at this machine as well.
    public static final String GOOGLE_API_ROOT = "http://127.0.0.1:18080/google/";

    /**
     * These keys name values shared through preferences.
     */
    public static final String CAROUSEL_MAIN = "carousel_main";
    public static final String HOME_PAGE_ID = "home_page_id";
    public static final String GEAR_ONE_LIMIT = "gear_one_limit";
    public static final String GEAR_TWO_LIMIT = "gear_two_limit";
    public static final String GEAR_THREE_LIMIT = "gear_three_limit";
    public static final String GEAR_FOUR_LIMIT = "gear_four_limit";

    /**
     * Key names under which values are saved in MyApplication.preferences.
     */
    public static final String PREFERENCES_FIRST_IN = "first_in";
    public static final String PREFERENCES_ISLOGIN = "is_login";
    public static final String PREFERENCES_USER_TOKEN = "user_token";
    public static final String PREFERENCES_USER_ID = "user_id";
    public static final String PREFERENCES_USERNAME = "username";
    public static final String PREFERENCES_USER_BIRTHDAY = "user_birthday";
    public static final String PREFERENCES_USER_COUNTRY = "user_country";
    public static final String PREFERENCES_USER_PORTRAIT = "user_portrait";
    public static final String PREFERENCES_USER_PROFILE = "user_profile";
    public static final String PREFERENCES_COUNTRY_POS = "country_pos";
    public static final String PREFERENCES_BLUETOOTH_NAME = "bluetooth_name";
    public static final String PREFERENCES_BLUETOOTH_PASSWORD = "bluetooth_password";
    public static final String PREFERENCES_DEVICE = "device";
    /**
     * ChangeUnitActivity reads this to decide whether to talk to the vehicle, defaulting to false.
     */
    public static final String PREFERENCES_IS_CONNECT = "is_connect";
    public static final String PREFERENCES_LATITUDE = "latitude";
    public static final String PREFERENCES_LONGITUDE = "longitude";
    /**
     * Read with a default of true (km/h) by ChangeUnitActivity, which also writes it on every unit
     * change.
     */
    public static final String PREFERENCES_PREFERENCE_IS_KMH = "is_kmh";
    public static final String PREFERENCES_PREFERENCE_IS_ZERO_START = "is_zero_start";
    public static final String PREFERENCES_SHOW_ACCEL = "show_accel";
    public static final String PREFERENCES_CHECKINFO_TIME = "checkinfo_time";
}
