/*
 * Top-level model for graph JSON, with stats and a list of sheets. For CMD_POINT_GRAPH_POINTS,
 * ResponseModel parses into this type and walks sheet, then list, then data.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GraphValuesFromResponse {

    @Expose
    @SerializedName("stats")
    private Stats stats;
    /**
     * Starts empty, so JSON without a "sheet" key gives that walk no iterations.
     */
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
