/*
 * Stand-in for the chart library's Entry (not served here): one value at an x index.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;

    public Entry(float val, int xIndex) {
        // Stores only the value; the library's Entry keeps xIndex and returns it from getXIndex().
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
