/*
 * Parses search hits and raw time series into two lists held by one shared instance. Each parse
 * call clears and refills its list in place, and the getters return those same live lists. Callers
 * must parse before reading, and any list they hold changes on the next parse.
 */
package com.jalnefen.smclive.parsevalues;

import com.jalnefen.smclive.Model.ExtractedPointDetails;
import com.jalnefen.smclive.Model.Hit;
import com.jalnefen.smclive.Utils.FileLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PointParser {

    private static final PointParser ourInstance = new PointParser();

    public ArrayList<ExtractedPointDetails> arrayList = new ArrayList<>();

    public ArrayList<PlotGraphFromExtractedPoints> arrayListPointsGraph = new ArrayList<>();

    private PointParser() {
    }

    public static PointParser getInstance() {
        return ourInstance;
    }

    public ArrayList<PlotGraphFromExtractedPoints> getArrayListForGraph() {
        return arrayListPointsGraph;
    }

    public ArrayList<ExtractedPointDetails> getExtractedValues() {
        return arrayList;
    }

    /**
     * Each inner list alternates timestamp at even indexes and value at odd ones. For
     * [["1000","5","2000",null]] the result holds only ("1000","5"), because a null value drops
     * its pair.
     */
    public ArrayList<PlotGraphFromExtractedPoints> parseGraphValues(List<List<String>> points) {

        String timeStampKey="";

        if (arrayListPointsGraph!=null) {
            arrayListPointsGraph.clear();
        }

        for (int i = 0; i < points.size(); i++) {
            List<String> item = points.get(i);
            for (int j = 0; j < item.size(); j++) {
                String itemNew = item.get(j);

               // Parity is taken per inner list, so a timestamp never pairs with a value from the
               // next list.
               if ((j & 1) == 0){
                   //if even then, its a time stamp . iterate again for values
                   timeStampKey = String.valueOf(itemNew);
               } else{

                   //if odd , its a value. so iterate again
                   if (itemNew!=null) {
                       arrayListPointsGraph.add(new PlotGraphFromExtractedPoints(timeStampKey,itemNew));
                   }
                   // Reset after each value, so a trailing timestamp with no value adds nothing.
                   timeStampKey = "";
               }

            }
        }

        return arrayListPointsGraph;
    }

    public void parsePointValues(List<Hit> hits) {

        arrayList.clear();

        if (hits != null && hits.size() > 0) {
            for (int i = 0; i < hits.size(); i++) {
                Hit aHit = hits.get(i);

                String indexN = aHit.getIndex();

                // The path needs at least two "/" segments, or the indexes below become negative
                // and throw.
                String[] pathSplitStringArray = aHit.getSource().getPath().split("/");

                String pathN = aHit.getSource().getPath();
                // String concatenation turns a null value into the text "null", not a null field.
                String valueN = "" + aHit.getSource().getData().getValue();
                String resulPointValue = "" + aHit.getSource().getData().getText_value();

                //extracting name
                int sizeOfArray = pathSplitStringArray.length;
                int indexOfExtractedPath = sizeOfArray - 1;
                int parentArrayDeviceIndex = sizeOfArray - 2;

                String resultPointDisplay = pathSplitStringArray[indexOfExtractedPath];
                // The second-to-last path segment is taken as the parent of the point.
                String resultParentPoint = pathSplitStringArray[parentArrayDeviceIndex];

                int pathIndex = pathN.lastIndexOf(indexN);

                //object inside parent
                String extractedOverviewPoint = pathN.substring(pathIndex + indexN.length() + 1, pathN.length());

                String objectID = aHit.getId();

                FileLogger.debug("Displayed point name " + extractedOverviewPoint + "     " + pathIndex);

                String time_stampN = String.valueOf(aHit.getSource().getData().getTimestamp());

                arrayList.add(new ExtractedPointDetails(extractedOverviewPoint, resultParentPoint, pathN, valueN, time_stampN, objectID, resulPointValue));

            }
        }

        // The list is sorted by its extracted point text in case-sensitive String order. This runs
        // even when there are no hits, on the emptied list.
        Collections.sort(arrayList, new Comparator<ExtractedPointDetails>() {
            @Override
            public int compare(final ExtractedPointDetails object1, final ExtractedPointDetails object2) {
                return object1.getExtractedPoint().compareTo(object2.getExtractedPoint());
            }
        });


    }
}
