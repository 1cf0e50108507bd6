/*
 * Holds the figures read from the JSON stats object, which GraphValuesFromResponse and
 * PointGraphParserValues both reference. Counts are boxed Integers and times are boxed Longs, so
 * any missing key stays null. Reading one of those nulls into a primitive throws
 * NullPointerException.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stats {

    /**
     * cacheCount and queryCount are whole counts held as Integer.
     */
    @Expose
    @SerializedName("cacheCount")
    private Integer cacheCount;
    /**
     * invokeTime, queryTime and sheetTime are held as Long. The JSON does not show what unit they
     * use.
     */
    @Expose
    @SerializedName("invokeTime")
    private Long invokeTime;
    @Expose
    @SerializedName("queryCount")
    private Integer queryCount;
    @Expose
    @SerializedName("queryTime")
    private Long queryTime;
    @Expose
    @SerializedName("sheetTime")
    private Long sheetTime;

    /**
     *
     * @return
     *     The cacheCount
     */
    public Integer getCacheCount() {
        return cacheCount;
    }

    /**
     *
     * @param cacheCount
     *     The cacheCount
     */
    public void setCacheCount(Integer cacheCount) {
        this.cacheCount = cacheCount;
    }

    /**
     *
     * @return
     *     The invokeTime
     */
    public Long getInvokeTime() {
        return invokeTime;
    }

    /**
     *
     * @param invokeTime
     *     The invokeTime
     */
    public void setInvokeTime(Long invokeTime) {
        this.invokeTime = invokeTime;
    }

    /**
     *
     * @return
     *     The queryCount
     */
    public Integer getQueryCount() {
        return queryCount;
    }

    /**
     *
     * @param queryCount
     *     The queryCount
     */
    public void setQueryCount(Integer queryCount) {
        this.queryCount = queryCount;
    }

    /**
     *
     * @return
     *     The queryTime
     */
    public Long getQueryTime() {
        return queryTime;
    }

    /**
     *
     * @param queryTime
     *     The queryTime
     */
    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }

    /**
     *
     * @return
     *     The sheetTime
     */
    public Long getSheetTime() {
        return sheetTime;
    }

    /**
     *
     * @param sheetTime
     *     The sheetTime
     */
    public void setSheetTime(Long sheetTime) {
        this.sheetTime = sheetTime;
    }

}
