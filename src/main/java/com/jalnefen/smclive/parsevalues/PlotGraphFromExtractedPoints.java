/*
 * Holds one chart point as a timestamp string and its value string. PointParser.parseGraphValues
 * builds these, and neither field is parsed into a number here.
 */
package com.jalnefen.smclive.parsevalues;

//a single model to hold points , pointvalues

public class PlotGraphFromExtractedPoints  {

    String timestamp;
    String  valuePoint;

    public PlotGraphFromExtractedPoints(String _timestamp, String _valuePoint) {
        this.timestamp = _timestamp;
        this.valuePoint = _valuePoint;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getValuePoint() {
        return this.valuePoint;
    }

    public void setTimestamp(String _timestamp) {
        this.timestamp = _timestamp;
    }

    public void setValuePoint(String value) {
        this.valuePoint = value;
    }
}
