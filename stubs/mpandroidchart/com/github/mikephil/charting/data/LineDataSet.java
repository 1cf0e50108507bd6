// Stand-in for MPAndroidChart 3.0.x's LineDataSet (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

// The chart draws only the line (colour and width); the other settings are kept but not drawn.
public class LineDataSet implements ILineDataSet {

    private final String mLabel;
    private List<Entry> mValues;
    private int mColor = ColorTemplate.getHoloBlue();
    private float mLineWidth = 1f;
    private int mCircleColor = ColorTemplate.getHoloBlue();
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private int mFillAlpha = 85;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private float mValueTextSize = 9f;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values != null ? values : new ArrayList<>();
        mLabel = label;
    }

    public void setValues(List<Entry> values) {
        mValues = values != null ? values : new ArrayList<>();
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setFormSize(float formSize) {
        mFormSize = formSize;
    }

    public void setFormLineWidth(float formLineWidth) {
        mFormLineWidth = formLineWidth;
    }

    public void setCircleRadius(float radius) {
        // Any radius is stored as given, whereas the library ignores radii below 1 and converts
        // the others from dp to pixels.
        mCircleRadius = radius;
    }

    public void setLineWidth(float width) {
        // The width is stored as given, whereas the library clamps it to 0.2 to 10 and converts it
        // from dp to pixels.
        mLineWidth = width;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }
}
