// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): one bar's value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
