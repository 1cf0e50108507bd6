package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * created, modified and timestamp are boxed Longs and stay null when unset. Unboxing any of them
 * while null throws NullPointerException.
 */
public class Source {

    @Expose
    @SerializedName("created")
    private Long created;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("modified")
    private Long modified;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("timestamp")
    private Long timestamp;

    /**
     *
     * @return
     *     The created
     */
    public Long getCreated() {
        return created;
    }

    /**
     *
     * @param created
     *     The created
     */
    public void setCreated(Long created) {
        this.created = created;
    }

    /**
     *
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     *
     * @return
     *     The modified
     */
    public Long getModified() {
        return modified;
    }

    /**
     *
     * @param modified
     *     The modified
     */
    public void setModified(Long modified) {
        this.modified = modified;
    }

    /**
     *
     * @return
     *     The path
     */
    public String getPath() {
        return path;
    }

    /**
     *
     * @param path
     *     The path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     *
     * @return
     *     The timestamp
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
