/*
 * Stand-in for the chart library's data sets (not served here): entries, a label and the colours
 * they are drawn in, taken in turn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors = {Color.GRAY};

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
