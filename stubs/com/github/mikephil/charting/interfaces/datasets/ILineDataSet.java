package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the MPAndroidChart 2.x chart library (not served here): what the chart reads of a
 * line's data set.
 */
public interface ILineDataSet {

    /**
     * Only what this chart reads; the library's interface declares many more methods.
     */
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();
}
