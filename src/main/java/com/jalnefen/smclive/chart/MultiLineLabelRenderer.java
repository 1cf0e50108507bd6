package com.jalnefen.smclive.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.i.k;
import com.github.mikephil.charting.j.e;
import com.github.mikephil.charting.j.g;
import com.github.mikephil.charting.j.j;

public class MultiLineLabelRenderer extends k {

    public MultiLineLabelRenderer(j viewPortHandler, i xAxis,
                                  g trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // draws the label in two lines, split at the line break
    @Override
    protected void a(Canvas c, String formattedLabel, float x,
                     float y, e anchor, float angleDegrees) {
        // Each label needs a line break; line[1] is read with no length check.
        String line[] = formattedLabel.split("\n");
        // The second line sits one text size of d_3 right and below; size 30 gives +30, +30.
        com.github.mikephil.charting.j.i.a(c, line[0], x, y, d_3, anchor, angleDegrees);
        com.github.mikephil.charting.j.i.a(c, line[1], x + d_3.getTextSize(), y + d_3.getTextSize(), d_3, anchor,
                angleDegrees);
    }
}
