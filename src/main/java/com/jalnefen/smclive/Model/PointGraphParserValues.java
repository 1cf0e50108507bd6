/*
 * Has the same shape as GraphValuesFromResponse: a Stats object plus a list of Sheet objects, read
 * from the keys stats and sheet.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointGraphParserValues {

    @Expose
    @SerializedName("stats")
    private Stats stats;
    @Expose
    @SerializedName("sheet")
    private java.util.List<Sheet> sheet = new ArrayList<Sheet>();

    /**
     *
     * @return
     *     The sheet
     */
    public java.util.List<Sheet> getSheet() {
        return sheet;
    }

    /**
     *
     * @param sheet
     *     The sheet
     */
    public void setSheet(java.util.List<Sheet> sheet) {
        this.sheet = sheet;
    }

    /**
     *
     * @return
     *     The stats
     */
    public Stats getStats() {
        return stats;
    }

    /**
     *
     * @param stats
     *     The stats
     */
    public void setStats(Stats stats) {
        this.stats = stats;
    }

}
