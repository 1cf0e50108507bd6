package com.jalnefen.smclive.Model;

import com.google.gson.Gson;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.parsevalues.PlotGraphFromExtractedPoints;
import com.jalnefen.smclive.parsevalues.PointParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Model class for JSON response from Server. Use this class to map the JSON string
 * into model, using putResponse method and get the same, using getResponse method.
 */
public enum ResponseModel {
    /**
     * Single enum constant, so one shared map per class loader. myMap has no locking; callers on
     * more than one thread must synchronize around put and get.
     */
    INSTANCE;

    public static final int CMD_LOGIN = 1;
    public static final int CMD_DEVICE_LIST = 2;
    public static final int CMD_POINT_LIST = 3;
    public static final int CMD_POINT_GRAPH_POINTS = 4;
    /**
     * Holds the parsed model for each command key; a later put for the same key replaces the
     * earlier one.
     */
    private final Map<Integer, Object> myMap = new HashMap<Integer, Object>();

    /**
     * Gets value for specified key
     *
     * @param key Key for corresponding object
     * @return Object corresponding to this key
     */
    @SuppressWarnings("unchecked")
    public <T> T getResponse(int key) {
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // result is assigned. Returns null for a key never stored, which includes
        // CMD_POINT_GRAPH_POINTS.
        return (T) myMap.get(key);
    }

    /**
     * Maps the JSONString to specified model
     *
     * @param key       Command key for mapping JSON string to specified class
     * @param jsonValue JSON String received from Server
     */
    @SuppressWarnings("unused")
    public <T> void putResponse(int key, String jsonValue) {
        Gson gson = new Gson();
        // Keys without a case are ignored and nothing is stored.
        switch (key) {

            case CMD_LOGIN:
                LoginResponse loginResponse = gson.fromJson(jsonValue, LoginResponse.class);
                myMap.put(key, loginResponse);
                FileLogger.debug("message " + loginResponse.getMessage());
                break;

            case CMD_DEVICE_LIST:
                DeviceList deviceList = gson.fromJson(jsonValue, DeviceList.class);
                myMap.put(key, deviceList);
                break;
            case CMD_POINT_LIST:
                PointList pointListstatusResponse = gson.fromJson(jsonValue, PointList.class);
                myMap.put(key, pointListstatusResponse);
                java.util.List<Response> pointArray = pointListstatusResponse.getResponses();
                for (int i = 0; i < pointArray.size(); i++) {
                    Response hitsArray = pointArray.get(i);
                    // Null entries in the responses list, and entries without hits such as an
                    // error entry, are skipped.
                    if (hitsArray != null && hitsArray.getHits() != null) {
                        java.util.List<Hit> point = hitsArray.getHits().getHits();
                        PointParser.getInstance().parsePointValues(point);
                    }
                }
                break;
            case CMD_POINT_GRAPH_POINTS:
                // This result is not stored in myMap. Its rows go to PointParser, and callers read
                // the points back from PointParser.
                GraphValuesFromResponse pointgraphstatusResponse = gson.fromJson(jsonValue, GraphValuesFromResponse.class);
                java.util.List<Sheet> sheetArray = pointgraphstatusResponse.getSheet();
                for (int i = 0; i < sheetArray.size(); i++) {
                    java.util.List<List> lists = sheetArray.get(i).getList();
                    for (int i1 = 0; i1 < lists.size(); i1++) {
                        PointParser.getInstance().parseGraphValues(lists.get(i1).getData());
                    }
                }
                java.util.List<PlotGraphFromExtractedPoints> listData = PointParser.getInstance().getArrayListForGraph();
                for (PlotGraphFromExtractedPoints point : listData) {
                    // Each timestamp is read as epoch milliseconds; a non-numeric one throws
                    // NumberFormatException here.
                    FileLogger.debug("Final List ="+getDate(Long.parseLong(point.getTimestamp()),"yyyy-MM-dd hh:mm")+" "+point.getValuePoint());
                }
                    break;
        }
    }

    /**
     * Uses the default locale and time zone. With "hh" the hour is on a 12-hour clock with no
     * AM/PM marker, so 13:05 prints as 01:05.
     */
    private String getDate(long milliSeconds, String dateFormat)

    {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Only myMap is emptied; whatever PointParser holds stays.
     */
    public void clearAll() {
        if (INSTANCE.myMap != null)
            INSTANCE.myMap.clear();
    }
}
