// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): a bar chart's
// left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;
    private float axisMinValue = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** NaN when not set: the axis then starts at 0 or the lowest value below it. */
    public float getAxisMinValue() {
        return axisMinValue;
    }
}
