/*
 * Maps a sort key to its index letter: "china" gives "C", " 1x" gives "#" after trimming, and a
 * blank key gives null.
 */
package com.solvevex.smartgyro.user.country;

public class GetCountryNameSort {

    /**
     * The upper-case first letter of the sort key, "#" when it is no letter A-Z, null for an
     * empty key.
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.trim().isEmpty()) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
