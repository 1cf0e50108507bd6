/*
 * Holds one device entry as a plain Gson bean with four string fields, each marked @Expose, so a
 * Gson built to honour @Expose reads and writes all of them. No @SerializedName is given, so each
 * JSON key is the field name; the description field is reached through getDevicedescription and
 * setDevicedescription.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;

public class devieInfo {
    @Expose
    private String tunnelName;
    @Expose
    private String description;
    @Expose
    private String name;

    public String getKibanaIndex() {
        return kibanaIndex;
    }

    public void setKibanaIndex(String kibanaIndex) {
        this.kibanaIndex = kibanaIndex;
    }

    @Expose
  private   String kibanaIndex;

    /**
     *
     * @return
     * The tunnelName
     */
    public String getTunnelName() {
        return tunnelName;
    }

    /**
     *
     * @param tunnelName
     * The tunnelName
     */
    public void setTunnelName(String tunnelName) {
        this.tunnelName = tunnelName;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDevicedescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDevicedescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }
}
