// Stand-in for MPAndroidChart 3.0.x's OnChartValueSelectedListener (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
