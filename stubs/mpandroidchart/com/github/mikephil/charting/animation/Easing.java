// Stand-in for MPAndroidChart 3.0.x's Easing (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.animation;

public final class Easing {

    private Easing() {
    }

    public enum EasingOption {
        EaseInOutQuart
    }
}
