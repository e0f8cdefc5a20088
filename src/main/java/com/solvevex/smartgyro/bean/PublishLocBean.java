/*
 * Wraps one address text, set at construction and only read afterwards.
 */
package com.solvevex.smartgyro.bean;

/** A place near the rider, by its readable address. */
public class PublishLocBean {
    private String detailLoc;

    public PublishLocBean(String detailLoc) {
        this.detailLoc = detailLoc;
    }

    public String getDetailLoc() {
        return detailLoc;
    }
}
