/*
 * Shows a popup over the highlighted chart entry with its date and value. The entry's data must be
 * a Long of epoch milliseconds, and the popup is placed centred above the touched point.
 */
package com.jalnefen.smclive.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;

public class ValueMarker extends MarkerView {

    /**
     * Looked up once from the inflated layout, so the layout must contain a TextView with id
     * tvContent.
     */
    private TextView tvContent;
    private Context context;

    public ValueMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        // Kept so the labels can be read from string resources, with built-in English labels when
        // it is null.
        this.context = context;


        tvContent = (TextView) findViewById(R.id.tvContent);

    }

    // shows the date and value of the selected entry
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvContent.setText(""+Utils.formatNumber(ce.getHigh(),0,true) );
        } else {
            tvContent.setText(""+Utils.formatNumber(e.getY(),0,true));
        }
        // The entry's data holds the exact epoch milliseconds; its float x is rounded.
        Long time = (Long) e.getData();

       String dateText = "";
        if (context != null) {
            dateText = context.getResources().getString(R.string.date)+":";
        }else {
            dateText = "Date:";
        }
        String valueText = "";
        if (context != null) {
         valueText = context.getResources().getString(R.string.value)+":";
        }else {
            valueText = "value:";
        }

        // Example: a value of 12.5 shows as the date label, the formatted time, a comma, then on a
        // new line the value label and the two-decimal value.
        String stringtoPut = dateText+" " + CommonUtils.formatDate(time, "yyyy-MM-dd hh:mm")+",\n" + valueText+" " + CommonUtils.formatFloatTwoDecimals(e.getY() + "");
        tvContent.setText(stringtoPut);

        FileLogger.debug("markere with values "+time+"   "+e.getY());

        // MarkerView re-measures and lays out the view here, so this call must come after the text
        // is set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer halving of the width centres the marker; with width 200 and height 80 the offset
        // is (-100, -80), which puts it just above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
