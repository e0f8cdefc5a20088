/*
 * Adds the public sortLetters field to a country. The constructor passes every other value to
 * CountryModel and leaves sortLetters null until it is set.
 */
package com.solvevex.smartgyro.user.country;

/**
 * A country of the list with the letter it is sorted and indexed under.
 */
public class CountrySortModel extends CountryModel {
    /**
     * 首字母（A-Z 或 #）
     */
    public String sortLetters;

    public CountrySortModel(boolean is_select, int image_dress, String countryName, String countryNumber, String countrySortKey) {
        super(is_select, image_dress, countryName, countryNumber, countrySortKey);
    }
}
