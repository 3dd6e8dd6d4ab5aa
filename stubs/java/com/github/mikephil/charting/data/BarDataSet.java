// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the bars of a
// bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
