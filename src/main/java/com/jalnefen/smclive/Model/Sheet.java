/*
 * One sheet, holding a list of series and a type. ResponseModel walks its list for graph data.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Sheet {

    @Expose
    @SerializedName("list")
    private java.util.List<List> list = new ArrayList<List>();
    @Expose
    @SerializedName("type")
    private String type;

    /**
     *
     * @return
     *     The list
     */
    public java.util.List<List> getList() {
        return list;
    }

    /**
     *
     * @param list
     *     The list
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     *
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
