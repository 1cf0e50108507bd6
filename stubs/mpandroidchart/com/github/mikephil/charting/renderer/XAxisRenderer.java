// Stand-in for MPAndroidChart 3.0.x's XAxisRenderer (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    private final ViewPortHandler mViewPortHandler;
    private final XAxis mXAxis;
    private final Transformer mTrans;
    protected Paint mAxisLabelPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setColor(Color.BLACK);
        // The library's default label size, 10 dp, in pixels of the screen's density.
        mAxisLabelPaint.setTextSize(10f * Resources.getSystem().getDisplayMetrics().density);
    }

    // Room the labels need beside the content area: two text lines and a gap.
    public float getLabelRoom() {
        return 2f * mAxisLabelPaint.getTextSize() + gap();
    }

    // Draws the axis labels below and/or above the content area, as the axis position says.
    public void renderLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position != XAxis.XAxisPosition.TOP) {
            drawLabels(c, content.bottom + gap(), new MPPointF(0.5f, 0f));
        }
        if (position != XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, content.top - gap(), new MPPointF(0.5f, 1f));
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y,
                             MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    // Label values are spread evenly from the x minimum to the x maximum (one label for an empty range).
    private void drawLabels(Canvas c, float y, MPPointF anchor) {
        double min = mTrans.getXMin();
        double max = mTrans.getXMax();
        int count = max > min ? mXAxis.getLabelCount() : Math.min(1, mXAxis.getLabelCount());
        float[] pt = new float[2];
        for (int i = 0; i < count; i++) {
            float value = count == 1 ? (float) min : (float) (min + (max - min) * i / (count - 1));
            pt[0] = value;
            pt[1] = 0f;
            mTrans.valueToPixel(pt);
            String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
            drawLabel(c, label, pt[0], y, anchor, 0f);
        }
    }

    private float gap() {
        return mAxisLabelPaint.getTextSize() / 3f;
    }
}
