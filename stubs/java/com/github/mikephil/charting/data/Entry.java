// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): one value of a
// data set, at an index into the chart's x values (labels).
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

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
