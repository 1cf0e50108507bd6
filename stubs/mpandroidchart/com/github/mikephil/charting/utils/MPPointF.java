// Stand-in for MPAndroidChart 3.0.x's MPPointF (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
