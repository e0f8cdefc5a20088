/*
 * Opens the plain title screen with the navigation_search_title string as its title.
 */
package com.solvevex.smartgyro.vehicle;

import com.solvevex.smartgyro.R;

public class NavigationalSearchActivity extends PlainTitleActivity {
    public NavigationalSearchActivity() {
        super(R.string.navigation_search_title);
    }
}
