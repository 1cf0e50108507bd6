// Stand-in for MPAndroidChart 3.0.x's Transformer (the library is served by no registry here): maps values to pixels of the content area and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void setRanges(float xMin, float xMax, float yMin, float yMax) {
        mXMin = xMin;
        mXMax = xMax;
        mYMin = yMin;
        mYMax = yMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    // Converts (x, y) value pairs in place to pixels; an empty range maps to the middle.
    public void valueToPixel(float[] pts) {
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (float) (r.left + fraction(pts[i], mXMin, mXMax) * r.width());
            pts[i + 1] = (float) (r.bottom - fraction(pts[i + 1], mYMin, mYMax) * r.height());
        }
    }

    public float pixelToValueX(float px) {
        RectF r = mViewPortHandler.getContentRect();
        if (r.width() <= 0f || mXMax <= mXMin) {
            return mXMin;
        }
        return (float) (mXMin + (px - r.left) / (double) r.width() * ((double) mXMax - mXMin));
    }

    private static double fraction(double value, double min, double max) {
        return max > min ? (value - min) / (max - min) : 0.5;
    }
}
