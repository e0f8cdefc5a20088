/*
 * Carries the status text every server answer shares; subclasses add the result.
 */
package com.solvevex.smartgyro.bean;

/** A server answer: "status" is "0" on success. */
public class BaseResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
