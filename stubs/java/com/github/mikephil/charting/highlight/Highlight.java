// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): a highlighted
// value, by its x index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
