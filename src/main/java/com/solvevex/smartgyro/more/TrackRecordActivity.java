/*
 * Opens a PlainTitleActivity screen titled with the track-record string resource.
 */
package com.solvevex.smartgyro.more;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.vehicle.PlainTitleActivity;

public class TrackRecordActivity extends PlainTitleActivity {
    public TrackRecordActivity() {
        super(R.string.track_record_title);
    }
}
