// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): turns a value
// into the text drawn for it.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
