// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the data of a
// bar chart: the bar labels and one data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}
