/*
 * Holds the saved vehicles from the getinfo answer, each one a ResultList of plain text fields.
 * Every value, mileage and version included, is a String, so a caller must parse it before doing
 * any arithmetic.
 */
package com.solvevex.smartgyro.bean;

import java.util.List;

/** The user's saved vehicles ("getinfo"). */
public class HomepageInfoData extends BaseResponse {
    private List<ResultList> result;

    public List<ResultList> getResult() {
        return result;
    }

    /** One saved vehicle. */
    public static class ResultList {
        private String mac;
        private String version;
        private String bluetooth;
        private String model;
        private String mileage;
        /**
         * Read through getBleuuid only; no setter changes it once the object exists.
         */
        private String bleuuid;
        private String timelog;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getBluetooth() {
            return bluetooth;
        }

        public void setBluetooth(String bluetooth) {
            this.bluetooth = bluetooth;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getBleuuid() {
            return bleuuid;
        }

        public String getTimelog() {
            return timelog;
        }

        public void setTimelog(String timelog) {
            this.timelog = timelog;
        }
    }
}
