package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): a horizontal line at a
 * value of the axis. It keeps its value; the stand-in chart does not draw limit lines, so their
 * label and style are accepted and not used.
 */
public class LimitLine {

    public enum LimitLabelPosition {
        RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;

    /**
     * The label is dropped here; the library keeps it and draws it beside the line.
     */
    public LimitLine(float limit, String label) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineWidth(float width) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setTextSize(float size) {
    }
}
