package com.jalnefen.smclive.Model;

import com.b.a.a.a;
import com.b.a.a.c;

/**
 * created, modified and timestamp are boxed Longs and stay null when unset. Unboxing any of them
 * while null throws NullPointerException.
 */
public class Source {

    @a
    @c(a = "created")
    private Long created;
    @a
    @c(a = "data")
    private Data data;
    @a
    @c(a = "modified")
    private Long modified;
    @a
    @c(a = "path")
    private String path;
    @a
    @c(a = "timestamp")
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
