// Stand-in for MPAndroidChart 3.0.x's Highlight (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;

    public Highlight(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
