package com.jalnefen.smclive.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MultiLineLabelRenderer extends XAxisRenderer {

    public MultiLineLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
                                  Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // draws the label in two lines, split at the line break
    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x,
                     float y, MPPointF anchor, float angleDegrees) {
        // Each label needs a line break; line[1] is read with no length check.
        String line[] = formattedLabel.split("\n");
        // The second line sits one text size of mAxisLabelPaint right and below; size 30 gives +30, +30.
        Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
        Utils.drawXAxisValue(c, line[1], x + mAxisLabelPaint.getTextSize(), y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor,
                angleDegrees);
    }
}
