package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * ResponseModel reads getHits().getHits() for each non-null Response that has hits.
 */
public class Hits {

    @Expose
    @SerializedName("hits")
    private java.util.List<Hit> hits = new ArrayList<Hit>();
    @Expose
    @SerializedName("max_score")
    private Integer maxScore;
    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     *
     * @return
     *     The hits
     */
    public java.util.List<Hit> getHits() {
        return hits;
    }

    /**
     *
     * @param hits
     *     The hits
     */
    public void setHits(java.util.List<Hit> hits) {
        this.hits = hits;
    }

    /**
     *
     * @return
     *     The maxScore
     */
    public Integer getMaxScore() {
        return maxScore;
    }

    /**
     *
     * @param maxScore
     *     The max_score
     */
    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    /**
     *
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     *
     * @param total
     *     The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
