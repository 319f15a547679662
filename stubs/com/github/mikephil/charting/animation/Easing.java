/*
 * Only EaseInOutQuart exists here; the library offers many easing options.
 */
package com.github.mikephil.charting.animation;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): the easing names that the
 * app passes to LineChart.animateX. The stand-in chart does not animate.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
