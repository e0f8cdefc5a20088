/*
 * Exercises GPSInfoService on Robolectric's SQLite. Three rows are inserted, then read by id, by
 * page and through cursors, and removed by location, by start time and by id until none remain.
 */
package com.solvevex.smartgyro.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPSInfoServiceTest {

    @Test
    public void insertsFindsPagesSelectsAndDeletes() {
        GPSInfoService service = new GPSInfoService(RuntimeEnvironment.getApplication());
        service.insert(new GPSInfo("a", "t1", "1.5", "60", "20", "10"));
        service.insert(new GPSInfo("b", "t2", "2.5", "120", "25", "12"));
        service.insert(new GPSInfo("c", "t3", "3.5", "180", "30", "14"));

        // find, getCursorScrollData and delete by id each come right after a call that closed the database.
        GPSInfo first = service.find(1);
        assertEquals("a", first.getLocation());
        assertEquals("10", first.getAvgspeed());
        // Offset 1 with limit 5 over three rows skips the first and returns two, beginning with
        // location "b".
        List<GPSInfo> page = service.getScrollData(1, 5);
        assertEquals(2, page.size());
        assertEquals("b", page.get(0).getLocation());
        // Only the location matches a stored row, since every other field differs; the row still
        // goes, leaving two.
        service.delete(new GPSInfo("b", "x", "", "", "", ""));
        try (Cursor cursor = service.getCursorScrollData(0, 5)) {
            assertEquals(2, cursor.getCount());
        }
        service.deleteByStartTime(new GPSInfo("x", "t3", "", "", "", ""));
        service.delete(1);
        assertNull(service.find(1));
        try (Cursor cursor = service.select()) {
            assertEquals(0, cursor.getCount());
        }
    }
}
