/*
 * Stand-in for the chart library's PieDataSet (not served here): the slices of a pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
