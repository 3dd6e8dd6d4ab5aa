// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): a chart's x
// values (labels) and its data set, with the totals the chart is scaled by.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> xVals;
    private final T dataSet;
    private float yMin;
    private float yMax;
    private float yValueSum;
    private ValueFormatter valueFormatter;

    /**
     * These totals are taken once here, while the library works them out again on
     * notifyDataChanged(), which this stub lacks.
     */
    protected ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
        List<? extends Entry> entries = dataSet.getYVals();
        for (int i = 0; i < entries.size(); i++) {
            float val = entries.get(i).getVal();
            yMin = i == 0 ? val : Math.min(yMin, val);
            yMax = i == 0 ? val : Math.max(yMax, val);
            yValueSum += val;
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public T getDataSet() {
        return dataSet;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYValueSum() {
        return yValueSum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
