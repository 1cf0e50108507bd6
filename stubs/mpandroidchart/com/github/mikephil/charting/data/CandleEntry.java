// Stand-in for MPAndroidChart 3.0.x's CandleEntry (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mShadowHigh;

    // The entry's y is the middle of the shadow; open and close are not kept.
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
