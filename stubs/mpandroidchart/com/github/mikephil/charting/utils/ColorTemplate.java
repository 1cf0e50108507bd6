// Stand-in for MPAndroidChart 3.0.x's ColorTemplate (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
