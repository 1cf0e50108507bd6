/*
 * One series inside a sheet, holding rows of strings together with fit, label and type.
 * ResponseModel passes each getData() result to PointParser.parseGraphValues. This class's name
 * hides java.util.List within this package, which is why fields here spell out java.util.List.
 */
package com.jalnefen.smclive.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List {

    /**
     * Each row is kept as a list of strings, and the whole nested list is passed on to PointParser
     * without change.
     */
    @Expose
    @SerializedName("data")
    private java.util.List<java.util.List<String>> data = new ArrayList<java.util.List<String>>();
    @Expose
    @SerializedName("fit")
    private String fit;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     *
     * @return
     *     The data
     */
    public java.util.List<java.util.List<String>> getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(java.util.List<java.util.List<String>> data) {
        this.data = data;
    }

    /**
     *
     * @return
     *     The fit
     */
    public String getFit() {
        return fit;
    }

    /**
     *
     * @param fit
     *     The fit
     */
    public void setFit(String fit) {
        this.fit = fit;
    }

    /**
     *
     * @return
     *     The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     *     The label
     */
    public void setLabel(String label) {
        this.label = label;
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
