/*
 * Gson model for the data object of a login reply: the session token, a nested devieInfo read from
 * "data", and a name, each with a plain getter and setter.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("token")
    private String token;
    @Expose
    private devieInfo data;
    @Expose
    private String name;

    /**
     *
     * @return
     * The token
     */
    public String getToken() {
        return token;
    }

    /**
     *
     * @param token
     * The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    public devieInfo getData() {
        return data;
    }

    public void setData(devieInfo data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
