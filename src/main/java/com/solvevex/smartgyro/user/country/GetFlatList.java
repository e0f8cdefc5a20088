/*
 * Hands out one shared instance whose getCountryFlags builds a new list of 30 flag resources on
 * every call. The instance holds no state, so a caller may change its own list freely. Positions,
 * not names, tie each flag to its country.
 */
package com.solvevex.smartgyro.user.country;

import com.solvevex.smartgyro.R;

import java.util.ArrayList;

/**
 * The flag of each entry of the country_code_list_en array, in the array's order.
 */
public class GetFlatList {
    private static GetFlatList getFlatList;

    /**
     * synchronized so that two threads asking at once cannot each create an instance.
     */
    public static synchronized GetFlatList getGetFlatList() {
        if (getFlatList == null) {
            getFlatList = new GetFlatList();
        }
        return getFlatList;
    }

    public ArrayList<Integer> getCountryFlags() {
        ArrayList<Integer> flags = new ArrayList<>();
        // The countries run alphabetically by English name. A country added to the array needs its
        // flag at the same index here, or every later row gets the wrong flag.
        flags.add(R.mipmap.flag_argentina);
        flags.add(R.mipmap.flag_australia);
        flags.add(R.mipmap.flag_austria);
        flags.add(R.mipmap.flag_belgium);
        flags.add(R.mipmap.flag_brazil);
        flags.add(R.mipmap.flag_canada);
        flags.add(R.mipmap.flag_chile);
        flags.add(R.mipmap.flag_china);
        flags.add(R.mipmap.flag_colombia);
        flags.add(R.mipmap.flag_denmark);
        flags.add(R.mipmap.flag_finland);
        flags.add(R.mipmap.flag_france);
        flags.add(R.mipmap.flag_germany);
        flags.add(R.mipmap.flag_greece);
        flags.add(R.mipmap.flag_india);
        flags.add(R.mipmap.flag_ireland);
        flags.add(R.mipmap.flag_italy);
        flags.add(R.mipmap.flag_japan);
        flags.add(R.mipmap.flag_mexico);
        flags.add(R.mipmap.flag_netherlands);
        flags.add(R.mipmap.flag_norway);
        flags.add(R.mipmap.flag_peru);
        flags.add(R.mipmap.flag_poland);
        flags.add(R.mipmap.flag_portugal);
        flags.add(R.mipmap.flag_spain);
        flags.add(R.mipmap.flag_sweden);
        flags.add(R.mipmap.flag_switzerland);
        flags.add(R.mipmap.flag_united_kingdom);
        flags.add(R.mipmap.flag_united_states);
        flags.add(R.mipmap.flag_uruguay);
        return flags;
    }
}
