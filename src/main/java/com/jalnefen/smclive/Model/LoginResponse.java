/*
 * Holds a message and a LoginData. ResponseModel stores it under CMD_LOGIN and logs the message.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
