/*
 * Holds the failed, successful and total counts read from a response's _shards object. The fields
 * are boxed Integers, so any missing key stays null. Unboxing one of those nulls into an int
 * throws NullPointerException.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shards {

    @Expose
    @SerializedName("failed")
    private Integer failed;
    @Expose
    @SerializedName("successful")
    private Integer successful;
    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     *
     * @return
     *     The failed
     */
    public Integer getFailed() {
        return failed;
    }

    /**
     *
     * @param failed
     *     The failed
     */
    public void setFailed(Integer failed) {
        this.failed = failed;
    }

    /**
     *
     * @return
     *     The successful
     */
    public Integer getSuccessful() {
        return successful;
    }

    /**
     *
     * @param successful
     *     The successful
     */
    public void setSuccessful(Integer successful) {
        this.successful = successful;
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
