// Stand-in for MPAndroidChart 3.0.x's Legend (the library is served by no registry here): only the members SMC Live calls; never drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    private boolean mDrawInside;
    private LegendForm mForm = LegendForm.LINE;

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
