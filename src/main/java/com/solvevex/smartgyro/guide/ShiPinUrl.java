/*
 * Page addresses for ShiPinActivity, one pair for each guide row. The YOUKU_n set is used when the
 * device language is zh and the YOUTOBE_n set otherwise, with n matching the shiping number.
 */
package com.solvevex.smartgyro.guide;

public class ShiPinUrl {
    //中国
    public static String YOUKU_1="http://www.support.vendor.example/usuarios/menu_registro.php";
    public static String YOUKU_2="https://vendor.example/repuestos-originales";
    public static String YOUKU_3="https://vendor.example/tiendas";
    /**
     * Of the five pairs, only the fourth and fifth differ between the two sets.
     */
    public static String YOUKU_4="https://www.youtube.com/watch?v=VIDEO_ID&list=PLAYLIST_ID";
    public static String YOUKU_5="https://www.instagram.com/vendor_account/";

    //其他
    public static String YOUTOBE_1="http://www.support.vendor.example/usuarios/menu_registro.php";
    public static String YOUTOBE_2="https://vendor.example/repuestos-originales";
    public static String YOUTOBE_3="https://vendor.example/tiendas";
    public static String YOUTOBE_4="https://www.youtube.com/playlist?list=PLAYLIST_ID";
    public static String YOUTOBE_5="https://www.instagram.com/vendor_account/?hl=es";
}
