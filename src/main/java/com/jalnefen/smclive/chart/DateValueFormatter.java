/*
 * Formats chart axis values, read as epoch milliseconds, into a US-locale date and time split by a
 * line break into a date line and a time line.
 */
package com.jalnefen.smclive.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateValueFormatter implements IAxisValueFormatter {

    /**
     * The "\n" is what MultiLineLabelRenderer splits on to draw two label lines.
     */
    String pattern = "yyyy-MM-dd \n HH:mm";
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern,Locale.US);

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Long mills = (long) value;
        return dateFormat.format(mills);
    }
}
