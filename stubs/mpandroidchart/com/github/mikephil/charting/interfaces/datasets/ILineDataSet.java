// Stand-in for MPAndroidChart 3.0.x's ILineDataSet (the library is served by no registry here): only what the stand-in chart draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();
}
