// Stand-in for MPAndroidChart 3.0.x's Description (the library is served by no registry here): only setEnabled, inherited; never drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
