// Stand-in for MPAndroidChart 3.0.x's YAxis (the library is served by no registry here): only the members SMC Live calls; not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean mDrawZeroLine;
    private boolean mDrawLimitLinesBehindData;

    // The stand-in keeps no limit lines, so there is nothing to remove.
    public void removeAllLimitLines() {
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        mDrawLimitLinesBehindData = behind;
    }
}
