// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the data of a
// pie chart: the slice labels and one data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
