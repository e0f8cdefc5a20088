/*
 * Opens a PlainTitleActivity screen titled with the home-page string resource.
 */
package com.solvevex.smartgyro.social;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.vehicle.PlainTitleActivity;

public class HomePageActivity extends PlainTitleActivity {
    public HomePageActivity() {
        super(R.string.home_page_title);
    }
}
