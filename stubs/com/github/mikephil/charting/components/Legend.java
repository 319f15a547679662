package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here). The stand-in chart draws
 * no legend, so the form is accepted and not used.
 */
public class Legend {

    public enum LegendForm {
        LINE
    }

    /**
     * The form is ignored; the library draws its legend in that form.
     */
    public void setForm(LegendForm form) {
    }
}
