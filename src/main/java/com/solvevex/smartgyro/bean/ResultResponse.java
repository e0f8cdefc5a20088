/*
 * Adds a single text result to the shared status field.
 */
package com.solvevex.smartgyro.bean;

/** A server answer whose "result" is a text. */
public class ResultResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
