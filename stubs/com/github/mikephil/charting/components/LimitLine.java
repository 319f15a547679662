package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): a horizontal line at a
 * value of the axis, with a label. It keeps its value and label; the stand-in chart does not
 * draw limit lines, so their style is accepted and not used.
 */
public class LimitLine {

    public enum LimitLabelPosition {
        RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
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
