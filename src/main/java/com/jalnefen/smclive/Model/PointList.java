/*
 * Top-level model for point-list JSON. For CMD_POINT_LIST, ResponseModel walks responses and
 * passes the hits of each entry that is non-null and has hits to PointParser.parsePointValues.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointList {

    @Expose
    @SerializedName("responses")
    private java.util.List<Response> responses = new ArrayList<Response>();

    /**
     *
     * @return
     *     The responses
     */
    public java.util.List<Response> getResponses() {
        return responses;
    }

    /**
     *
     * @param responses
     *     The responses
     */
    public void setResponses(java.util.List<Response> responses) {
        this.responses = responses;
    }

}
