/*
 * Formats a count of seconds as a clock reading.
 */
package com.solvevex.smartgyro.utils;

import java.util.Locale;

public class ChangeToHour {

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String SecondToMin(long seconds) {
        // 3725 seconds takes this branch and gives "1:02:05"; hours are not zero-padded.
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        // 125 seconds gives "02:05". Below one hour, the minutes are padded to two digits.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
