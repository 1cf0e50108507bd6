package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the test screen's write and read requests: {"parameters":{...}}.
 */
public class TestRequest {

    @Expose
    @SerializedName("parameters")
    private Parameters parameters;

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }
}
