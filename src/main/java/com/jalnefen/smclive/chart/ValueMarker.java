package com.jalnefen.smclive.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.c.h;
import com.github.mikephil.charting.d.g;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.f.c;
import com.github.mikephil.charting.j.e;
import com.github.mikephil.charting.j.i;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;

public class ValueMarker extends h {

    private TextView tvContent;
    private Context context;

    public ValueMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;


        // layoutResource must hold a view with id tvContent, or setText fails.
        tvContent = (TextView) findViewById(R.id.tvContent);

    }

    // shows the date and value of the selected entry
    @Override
    public void a(j e, c highlight) {

        if (e instanceof g) {
            g ce = (g) e;
            // This text is replaced by the combined text set below.
            tvContent.setText(""+i.a(ce.a(),0,true) );
        } else {
            tvContent.setText(""+i.a(e.b(),0,true));
        }
        Long time = (long) e.i();

       // Without a context, fixed English labels stand in for the string resources.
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

        // Shows the date (12-hour "hh") and the value to two decimals.
        String stringtoPut = dateText+" " + CommonUtils.formatDate(time, "yyyy-MM-dd hh:mm")+",\n" + valueText+" " + CommonUtils.formatFloatTwoDecimals(e.b() + "");
        tvContent.setText(stringtoPut);

        FileLogger.debug("markere with values "+time+"   "+e.b());

        // Called after the text is set, so the base class sees the final content.
        super.a(e, highlight);
    }

    @Override
    public e getOffset() {
        // Centers the marker horizontally and raises it by its height; 200x80 gives (-100, -80).
        return new e(-(getWidth() / 2), -getHeight());
    }

}
