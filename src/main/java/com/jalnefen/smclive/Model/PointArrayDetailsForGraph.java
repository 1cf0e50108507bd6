/*
 * Gson model that pairs a list of sheet strings with a Time object, read from the JSON keys sheet
 * and time.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointArrayDetailsForGraph {

    @Expose
    @SerializedName("sheet")
    private java.util.List<String> sheet = new ArrayList<String>();
    @Expose
    @SerializedName("time")
    private Time time;

    /**
     * @return The sheet
     */
    public java.util.List<String> getSheet() {
        return sheet;
    }

    /**
     * @param sheet The sheet
     */
    public void setSheet(java.util.List<String> sheet) {
        this.sheet = sheet;
    }

    /**
     * @return The time
     */
    public Time getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(Time time) {
        this.time = time;
    }

}
