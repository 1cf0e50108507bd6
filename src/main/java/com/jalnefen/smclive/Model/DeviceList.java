/*
 * Gson model holding a message and a list of devieInfo. ResponseModel stores it under
 * CMD_DEVICE_LIST.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DeviceList {

    @Expose
    private String message;
    /**
     * This field has no annotation, so Gson matches it by the field name "data". It is read and
     * written through getTrends and setTrends.
     */
    private java.util.List<devieInfo> data = new ArrayList<devieInfo>();


    /**
     *
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     *     The trends
     */
    public java.util.List<devieInfo> getTrends() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setTrends(java.util.List<devieInfo> data) {
        this.data = data;
    }


}
