package com.github.mikephil.charting.data;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): one point, a value at the
 * index of its x label.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    /**
     * Immutable here; the library's Entry also has setters.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
