/*
 * Holds one row of the gpsinfo table as a plain object: an integer key plus six text fields that
 * match the table's columns. GPSInfoService builds instances from cursor rows and reads them back
 * through the getters when inserting. The key's accessors are named getId and setId, not after the
 * field.
 */
package com.solvevex.smartgyro.dataBase;

/**
 * GPS 相关信息 所有都用String
 */
public class GPSInfo {

    /**
     * Row key that the table's autoincrement assigns; it stays null for objects built with the
     * six-argument constructor until it is set.
     */
    private Integer gpsinfoid;
    private String location;
    private String startTime;
    private String distance;
    private String spendTime;
    private String topspeed;
    private String avgspeed;

    /**
     * For records not yet stored, so the key is left null; insert never reads the key and lets the
     * table assign one.
     */
    public GPSInfo(String location, String startTime, String distance, String spendTime, String topspeed, String avgspeed) {
        this.location = location;
        this.startTime = startTime;
        this.distance = distance;
        this.spendTime = spendTime;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GPSInfo() {
        super();
    }

    /**
     * For rows read back from the table, with the key taken from the gpsinfoid column.
     */
    public GPSInfo(Integer gpsinfoid, String location, String startTime, String distance, String spendTime, String topspeed, String avgspeed) {
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.startTime = startTime;
        this.distance = distance;
        this.spendTime = spendTime;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer id) {
        this.gpsinfoid = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getTopspeed() {
        return topspeed;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;

    }

    public String getSpendTime() {
        return spendTime;
}

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }


    /**
     * Prints every field including the key; a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location
                + ", startTime=" + startTime + ", distance=" + distance+ ", spendTime=" + spendTime + ", topspeed=" + topspeed + ", avgspeed=" + avgspeed
                + "]" ;
    }

}
