package com.jalnefen.smclive.Model;

import com.b.a.a.c;

/**
 * ResponseModel logs message right after parsing a login response.
 */
public class LoginResponse {

    @c(a = "message")
    private String message;
    /**
     * Null until parsed or set.
     */
    @c(a = "data")
    private data data;

    public data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
