/*
 * Shows the water level from the latest reading as a pie chart. When the view is created it takes
 * the reading list held by the ThingspeakManager singleton and builds the chart only if that list
 * already has entries. It then fills the chart from the last reading's field1 and, after TIME_OUT
 * milliseconds, sends a click to the chart. The list must be filled by the manager's feed request
 * before this view is created, or the layout is shown with no chart data.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.levelofwater.Product;
import com.seltetix.awtech30.waterindicator.levelofwater.ThingspeakManager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PieChartFragment extends Fragment {
    private View view;
    /**
     * Delay in milliseconds before the simulated click on the chart.
     */
    public static final long TIME_OUT = 3000;
    LinearLayout forpiechat;
    private PieChart pieChart;
    private Context context;

    /**
     * Each colour array has one colour per slice: COLOR_100 for a full reading, COLOR_50 for a
     * partial reading (filled, then empty) and COLOR_0 for an empty reading.
     */
    public static final int[] COLOR_100 = {Color.rgb(125, 211, 240)};
    public static final int[] COLOR_50 = {Color.rgb(125, 211, 240), Color.rgb(233, 47, 63)};
    public static final int[] COLOR_0 = {Color.rgb(233, 47, 63)};
    ArrayList<String> dates;
    String readingDate, todayDate, dayTimestamp;
    ImageView fullbucket, halfbucket, lowbucket;
    private ArrayList<Product> productArrayList;
    private ArrayList<Product> productfill;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pie, container, false);
        // This is the list object the manager holds at this moment; a later response makes a new
        // list, so this view keeps the old readings until it is created again.
        productArrayList = ThingspeakManager.getInstance().getProductArrayList();
        if (productArrayList.size() > 0 && productArrayList != null) {
            findViewAndSetUpData();
        }
        return view;
    }

    private void findViewAndSetUpData() {
        forpiechat = view.findViewById(R.id.piechartlinearlayout);
        pieChart = view.findViewById(R.id.pieChart);
        Date today = new Date();
        try {
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
            todayDate = fmtOut.format(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawPieChart();
        // simulate a click on the chart once it has been shown for a while
        new Handler().postDelayed(new Runnable() {
            // The no-argument Handler is bound to the thread running onCreateView, so the click
            // runs on that same thread.
            public void run() {
                pieChart.performClick();
            }
        }, TIME_OUT);

    }

    private void drawPieChart() {
        // Each slice is shown as its share of the total, so a lone 100 shows as 100% and the pair
        // 30 and 70 shows as 30% and 70%.
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        PieDataSet dataSet=null;
        ArrayList<String> xVals=null;
        // Only the last reading's field1 is charted, and it is compared as an exact string: "100"
        // and "0" each give one slice, and any other level is split into Filled and Empty.
        if ("100".equals(productArrayList.get(productArrayList.size() - 1).getField1())) {
            float productvalue = Float.parseFloat(productArrayList.get(productArrayList.size() - 1).getField1());
            yvalues.add(new Entry(productvalue, 0));
            dataSet = new PieDataSet(yvalues, "Water Monitor");
            dataSet.setColors(COLOR_100);
            xVals = new ArrayList<String>();
            xVals.add("Filled");
        } else if (!"0".equals(productArrayList.get(productArrayList.size() - 1).getField1())) {
            float filled = Float.parseFloat(productArrayList.get(productArrayList.size() - 1).getField1());
            // filled is the level and empty = 100 - filled the rest; "50" gives two equal slices
            // labelled Filled and Empty.
            float empty = 100 - Float.parseFloat(productArrayList.get(productArrayList.size() - 1).getField1());
            // The second Entry argument is the slice's index into xVals: 0 is Filled and 1 is
            // Empty, so a reading of "30" gives slices of 30 and 70.
            yvalues.add(new Entry(filled, 0));
            yvalues.add(new Entry(empty, 1));
            dataSet = new PieDataSet(yvalues, "Water Monitor");
            dataSet.setColors(COLOR_50);
            xVals = new ArrayList<String>();
            xVals.add("Filled");
            xVals.add("Empty");
        } else if ("0".equals(productArrayList.get(productArrayList.size() - 1).getField1())) {
            // The empty case charts 100 rather than the reading's 0, so the single Empty slice
            // fills the whole circle.
            float productvalue = 100;
            yvalues.add(new Entry(productvalue, 0));
            dataSet = new PieDataSet(yvalues, "Water Monitor");
            dataSet.setColors(COLOR_0);
            xVals = new ArrayList<String>();
            xVals.add("Empty");
        }

        // xVals and dataSet come from the same branch, so labels and slices line up by index.
        PieData data = new PieData(xVals, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setDescription(" Pie Chart for Level Of Water");
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(30f);
        pieChart.setHoleRadius(30);
        pieChart.setData(data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
