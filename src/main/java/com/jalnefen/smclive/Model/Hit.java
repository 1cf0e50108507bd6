package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit: the point's document with its index and id.
 */
public class Hit {

    @Expose
    @SerializedName("_index")
    private String index;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("_source")
    private Source source;

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public Source getSource() {
        return source;
    }
}
