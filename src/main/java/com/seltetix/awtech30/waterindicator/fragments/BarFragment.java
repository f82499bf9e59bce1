/*
 * Draws a bar chart of water-level readings from ThingspeakManager's shared product list.
 * findViewAndSetUpData groups the readings by the local-midnight timestamp of their created_at
 * day. sortNewestDayFirst orders those groups newest first and re-keys them as dd-MM-yyyy dates.
 * The non-empty field1 values of the first group become bars. The chart is built only when the
 * list is non-empty at view creation; otherwise the layout is shown without data.
 */
package com.seltetix.awtech30.waterindicator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seltetix.awtech30.waterindicator.R;
import com.seltetix.awtech30.waterindicator.levelofwater.ListAdapter;
import com.seltetix.awtech30.waterindicator.levelofwater.Product;
import com.seltetix.awtech30.waterindicator.levelofwater.ThingspeakManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BarFragment extends Fragment {


    private BarChart barChart;


    private Context context;
    private ArrayList<Product> productArrayList;

    BarDataSet barDataSet;
    BarData barData;
    private PieChart pieChart;
    private LinearLayout forbargraph, forpiechat;


    private ListView listView;
    private ListAdapter listAdapter;
    private String dayTimestamp,readingDate,todayDate;
    ArrayList<BarEntry> barEntries;
    /**
     * Bar values and their x-axis labels, added together so their indices line up.
     */
    ArrayList<BarEntry> barEntryList ;
    ArrayList<String> barEntryLabels ;
    View view;
    public BarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bar, container, false);
        // New lists on every view creation, so a recreated view starts without the earlier bars.
        barEntryList = new ArrayList<>();
        barEntryLabels = new ArrayList<>();
        productArrayList = ThingspeakManager.getInstance().getProductArrayList();
        // This guard matters because findViewAndSetUpData calls iterator().next(), which throws on
        // an empty map.
        if(productArrayList!=null && productArrayList.size()>0){
            findViewAndSetUpData();
        }


        return view;
    }
    private void findViewAndSetUpData() {

        forbargraph = view.findViewById(R.id.bargraphlinearlayout);
        barChart = view.findViewById(R.id.barChart);

        Date today=new Date();
        try {
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
            todayDate = fmtOut.format(today);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Map<String, ArrayList<Product>> readingsByDay = new HashMap<String, ArrayList<Product>>();
        ArrayList<Product> dayReadings = new ArrayList<>();
        // Each reading is keyed by the epoch milliseconds of its day at local midnight. Parsing
        // with yyyy-MM-dd reads only the leading date and ignores the rest of created_at, so
        // readings from the same day share a key.
        for (int i = 0; i < productArrayList.size(); i++) {
            String createdAt = productArrayList.get(i).getCreated_at();

            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                Date date = dateformat.parse(createdAt);
                dayTimestamp=String.valueOf(date.getTime());
                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
               readingDate = fmtOut.format(date);


            }
            catch (Exception e)
            {
                // On a parse failure, dayTimestamp and readingDate keep the values from the
                // previous reading, so this reading is filed under that day.
                e.printStackTrace();
            }

            // This assumes readings of one day arrive one after another: an existing key appends
            // to dayReadings, which is the list most recently created.
            if(readingsByDay.containsKey(dayTimestamp))
            {
                dayReadings.add(productArrayList.get(i));
                readingsByDay.put(dayTimestamp, dayReadings);
            }
            else {
                dayReadings = new ArrayList<>();
                dayReadings.add(productArrayList.get(i));
                readingsByDay.put(dayTimestamp, dayReadings);
            }
        }


        // After sorting, the first entry is the newest day.
        Map<String, ArrayList<Product>> sortedReadingsByDay = sortNewestDayFirst(readingsByDay);
        // Only the newest day's readings are charted.
        Map.Entry<String,ArrayList<Product>> entry=sortedReadingsByDay.entrySet().iterator().next();
        ArrayList<Product> value=entry.getValue();

        for(int i=0;i<value.size();i++)
        {
            // Skips null, empty and the text "null". Any other non-numeric text makes parseFloat
            // throw.
            if(value.get(i).getField1() !=null && !value.get(i).getField1().equals("") && !value.get(i).getField1().equalsIgnoreCase("null"))
            {
                // The second argument is the x index, which is the reading's position within the
                // day's list.
                barEntryList.add(new BarEntry(Float.parseFloat(value.get(i).getField1()), i));
                barEntryLabels.add(readingDate);

            }
        }
        drawbargraph();


    }
    private void drawbargraph() {
        // The label list is passed beside the data set as the chart's x values.
        barDataSet = new BarDataSet(barEntryList,"Level of water");
        barData=new BarData(barEntryLabels,barDataSet);
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        barChart.setData(barData);
        // Bars rise over 3000 ms.
        barChart.animateY(3000);

    }

    // Orders the entries by their timestamp key, newest first, and re-keys them as dd-MM-yyyy dates
    private Map<String, ArrayList<Product>> sortNewestDayFirst(Map<String, ArrayList<Product>> unSortMap) {
        // The entries are copied into a list because a HashMap has no order that could be sorted.
        List<Map.Entry<String, ArrayList<Product>>> list =
                new LinkedList<Map.Entry<String, ArrayList<Product>>>(unSortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, ArrayList<Product>>>() {
            public int compare(Map.Entry<String, ArrayList<Product>> o1,
                               Map.Entry<String, ArrayList<Product>> o2) {
                // Keys are compared as text in reverse. This gives numeric newest-first order
                // while all timestamps have the same number of digits: for example "1500000000000"
                // sorts ahead of "1400000000000".
                return (o2.getKey()).compareTo(o1.getKey());

            }
        });


        // LinkedHashMap keeps the sorted order for the caller's iterator().next().
        Map<String, ArrayList<Product>> sortedMap = new LinkedHashMap<String, ArrayList<Product>>();
        for (Map.Entry<String, ArrayList<Product>> entry : list) {
            // If two keys formatted to the same date, the later entry would replace the earlier
            // value.
            sortedMap.put(getConvertedDate(entry.getKey()), entry.getValue());
        }

        return sortedMap;
    }

    public String getConvertedDate(String timestampStr){
        // A non-numeric string makes parseLong throw NumberFormatException. The date is formatted
        // in the device's default time zone.
        long timestamp = Long.parseLong(timestampStr);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(c.getTime());

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }



}
