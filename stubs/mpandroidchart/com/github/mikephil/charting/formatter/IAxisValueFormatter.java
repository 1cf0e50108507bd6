// Stand-in for MPAndroidChart 3.0.x's IAxisValueFormatter (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
