// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): writes a value
// as a percentage with one decimal, e.g. "30.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
