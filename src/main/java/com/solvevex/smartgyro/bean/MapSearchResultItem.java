/*
 * Pairs a search match's display text with its place id; the constructor sets both once, and only
 * getters follow.
 */
package com.solvevex.smartgyro.bean;

/** One place search match: its text and its place id. */
public class MapSearchResultItem {
    private String address_title;
    private String place_id;

    public MapSearchResultItem(String address_title, String place_id) {
        this.address_title = address_title;
        this.place_id = place_id;
    }

    public String getAddress_title() {
        return address_title;
    }

    public String getPlace_id() {
        return place_id;
    }
}
