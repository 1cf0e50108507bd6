package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * status, timedOut and took are boxed and stay null when unset.
 */
public class Response {

    @Expose
    @SerializedName("_shards")
    private Shards shards;
    /**
     * May be null; ResponseModel reads the hits list from it for every non-null Response.
     */
    @Expose
    @SerializedName("hits")
    private Hits hits;
    @Expose
    @SerializedName("status")
    private Long status;
    @Expose
    @SerializedName("timed_out")
    private Boolean timedOut;
    @Expose
    @SerializedName("took")
    private Long took;

    /**
     *
     * @return
     *     The shards
     */
    public Shards getShards() {
        return shards;
    }

    /**
     *
     * @param shards
     *     The _shards
     */
    public void setShards(Shards shards) {
        this.shards = shards;
    }

    /**
     *
     * @return
     *     The hits
     */
    public Hits getHits() {
        return hits;
    }

    /**
     *
     * @param hits
     *     The hits
     */
    public void setHits(Hits hits) {
        this.hits = hits;
    }

    /**
     *
     * @return
     *     The status
     */
    public Long getStatus() {
        return status;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     *
     * @return
     *     The timedOut
     */
    public Boolean getTimedOut() {
        return timedOut;
    }

    /**
     *
     * @param timedOut
     *     The timed_out
     */
    public void setTimedOut(Boolean timedOut) {
        this.timedOut = timedOut;
    }

    /**
     *
     * @return
     *     The took
     */
    public Long getTook() {
        return took;
    }

    /**
     *
     * @param took
     *     The took
     */
    public void setTook(Long took) {
        this.took = took;
    }

}
