package com.jalnefen.smclive.Model;

import com.b.a.a.a;
import com.b.a.a.c;

/**
 * All three fields are Strings and stay null until set.
 */
public class Parameters {

    @a
    @c(a = "deviceID")
    private String deviceID;
    @a
    @c(a = "path")
    private String path;
    @a
    @c(a = "value")
    private String value;

    /**
     *
     * @return
     *     The deviceID
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     *
     * @param deviceID
     *     The deviceID
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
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
