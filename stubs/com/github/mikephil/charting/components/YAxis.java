package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): a value axis that keeps
 * its limit lines and its range. Grid and zero-line style are accepted and not used.
 */
public class YAxis {

    private final List<LimitLine> limitLines = new ArrayList<>();
    /**
     * Without setAxisMinValue or setAxisMaxValue the range stays 0 to 100 here, while the library
     * fits an unset range to the data.
     */
    private float axisMinimum = 0f;
    private float axisMaximum = 100f;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }
}
