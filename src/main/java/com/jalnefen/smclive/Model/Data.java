/*
 * Gson model for one record with text_value, timestamp and value, each mapped by its
 * @SerializedName key.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("text_value")
    private String text_value;
    @Expose
    @SerializedName("timestamp")
    private Long timestamp;
    @Expose
    @SerializedName("value")
    private String value;

    /**
     *
     * @return
     *     The text_value
     */
    public String getText_value() {
        return text_value;
    }

    /**
     *
     * @param text_value
     *     The text_value
     */
    public void setText_value(String text_value) {
        this.text_value = text_value;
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

    /**
     *
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    /**
     *
     * @param value
     *     The value
     */
    public void setValue(String value) {
        this.value = value;
    }

}
