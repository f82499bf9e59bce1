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

    BarDataSet Bardataset;
    BarData BARDATA;
    private PieChart pieChart;
    private LinearLayout forbargraph, forpiechat;


    private ListView listView;
    private ListAdapter listAdapter;
    private String date1,dateconvert1,dateconvert2;
    ArrayList<BarEntry> barEntries;
    ArrayList<BarEntry> BARENTRY ;
    ArrayList<String> BarEntryLabels ;
    View view;
    public BarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bar, container, false);
        productArrayList = new ArrayList<Product>();
        BARENTRY = new ArrayList<>();
        BarEntryLabels = new ArrayList<>();
        productArrayList = ThingspeakManager.getInstance().getProductArrayList();
        if(productArrayList!=null && productArrayList.size()>0){
            findViewAndSetUpData();
        }


        return view;
    }
    private void findViewAndSetUpData() {

        forbargraph = (LinearLayout)view.findViewById(R.id.bargraphlinearlayout);
        barChart = (BarChart) view.findViewById(R.id.barChart);

        Date newsdate=new Date();
        try {
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
            dateconvert2 = fmtOut.format(newsdate);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Map<String, ArrayList<Product>> myMap = new HashMap<String, ArrayList<Product>>();
        ArrayList<Product> productArrayListNew = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            String datepecker = productArrayList.get(i).getCreated_at();

            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                Date date = dateformat.parse(datepecker);
                date1=String.valueOf(date.getTime());
                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
               dateconvert1 = fmtOut.format(date);


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if(myMap.containsKey(date1))
            {
                productArrayListNew.add(productArrayList.get(i));
                myMap.put(date1, productArrayListNew);
            }
            else {
                productArrayListNew = new ArrayList<>();
                productArrayListNew.add(productArrayList.get(i));
                myMap.put(date1, productArrayListNew);
            }
        }


        Map<String, ArrayList<Product>> myMap1 = sortByValue(myMap);
        Map.Entry<String,ArrayList<Product>> entry=myMap1.entrySet().iterator().next();
        String key=entry.getKey();
        ArrayList<Product> value=entry.getValue();

        for(int i=0;i<value.size();i++)
        {
            if(value.get(i).getField1() !=null && !value.get(i).getField1().equals("") && !value.get(i).getField1().equalsIgnoreCase("null"))
            {
                BARENTRY.add(new BarEntry(Float.parseFloat(value.get(i).getField1()), i));
                BarEntryLabels.add(dateconvert1);

            }
        }
        drawbargraph();


    }
    private void drawbargraph() {
        Bardataset = new BarDataSet(BARENTRY,"Level of water");
        BARDATA=new BarData(BarEntryLabels,Bardataset);
        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
        barChart.setData(BARDATA);
        barChart.animateY(3000);

    }

    // Orders the entries by their timestamp key, newest first, and re-keys them as dd-MM-yyyy dates
    private Map<String, ArrayList<Product>> sortByValue(Map<String, ArrayList<Product>> unSortMap) {
        List<Map.Entry<String, ArrayList<Product>>> list =
                new LinkedList<Map.Entry<String, ArrayList<Product>>>(unSortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, ArrayList<Product>>>() {
            public int compare(Map.Entry<String, ArrayList<Product>> o1,
                               Map.Entry<String, ArrayList<Product>> o2) {
                return (o2.getKey()).compareTo(o1.getKey());

            }
        });


        Map<String, ArrayList<Product>> sortedMap = new LinkedHashMap<String, ArrayList<Product>>();
        for (Map.Entry<String, ArrayList<Product>> entry : list) {
            sortedMap.put(getConvertedDate(entry.getKey()), entry.getValue());
        }

        return sortedMap;
    }

    public String getConvertedDate(String timestampStr){
        Date d;
        String date = timestampStr;

        long timestamp = Long.parseLong(timestampStr);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        date = sdf.format(d);

        return date;

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }



}
