// Stand-in for MPAndroidChart 3.0.x's ChartTouchListener (the library is served by no registry here): only the gesture enum SMC Live uses.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
