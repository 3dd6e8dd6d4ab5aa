/*
 * Draws a pie chart of lead values read from the shared DbConnection.strLeadChart string.
 * onCreateView configures the chart, calls DisplayData to split the string into arrayGetData, then
 * calls generatePieData to turn those values into slices. DisplayData must run first because
 * generatePieData reads only arrayGetData. Each slice is labelled with its share of the total.
 */
package com.Ralviro.CRM.Fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentLeadChart extends Fragment {
   ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Holds the chart values as text; DisplayData clears and refills it, and generatePieData
     * parses each one to a float.
     */
    private ArrayList<String> arrayGetData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_fragment_lead_chart, container, false);



        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        PieChart mChart = (PieChart) myView.findViewById(R.id.chart1);
        progressBar = (ProgressBar)myView.findViewById(R.id.progressBar);

        // Together with the PercentFormatter below, values 3, 5 and 2 are drawn as 30%, 50% and
        // 20%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        // Extra padding around the chart, in the order left, top, right, bottom.
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        // Must run before generatePieData, which builds slices only from arrayGetData.
        DisplayData();

        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setTransparentCircleRadius(61f);

        mChart.setRotationAngle(0);
// enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        PieData mPieData = generatePieData();
        mPieData.setValueFormatter(new PercentFormatter());
        mChart.setData(mPieData);

        // Animates the slices in along the Y axis over 1400 ms.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        return myView;
    }

    private void DisplayData(){
        try {
            arrayGetData.clear();
            String arrTemp[];
            // The bar is escaped because split takes a regex, where a bare | means alternation.
            // For example, "3,5,2|x" keeps "3,5,2", which gives the values "3", "5" and "2". An
            // empty string gives the single value "".
            arrTemp = DbConnection.strLeadChart.split("\\|");
            String strTemp = arrTemp[0];
            String arrData[] = strTemp.split(",");
            Collections.addAll(arrayGetData, arrData);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure, such as a null string, shows a toast, and arrayGetData may be left empty.
            Toast.makeText(getActivity(), "Oops!!! Something went wrong. Kindly try after sometime", Toast.LENGTH_LONG).show();
        }
    }

    protected PieData generatePieData() {
        ArrayList<Entry> entries1 = new ArrayList<Entry>(3);
        ArrayList<String> xVals = new ArrayList<String>(3);

        try {
            xVals.add("Prospect");
            xVals.add("Opportunity");
            xVals.add("Customer");
            for (int i = 0; i < arrayGetData.size(); i++) {
                xVals.add("entry" + (i + 1));
                // Entry x-index i picks label i of xVals, so the first three values are labelled
                // Prospect, Opportunity and Customer. A value that is not numeric, including "",
                // throws here and falls through to the catch.
                entries1.add(new Entry(Float.parseFloat(arrayGetData.get(i)), i));
            }
            PieDataSet ds1 = new PieDataSet(entries1, "Lead Management");
            ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            ds1.setSliceSpace(2f);
            ds1.setValueTextColor(Color.BLACK);
            ds1.setValueTextSize(12f);
            PieData d = new PieData(xVals, ds1);
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),getString(R.string.catch_statement),Toast.LENGTH_LONG).show();
            entries1.clear();
            entries1.add(new Entry(Float.parseFloat("0.0"), 0));
            entries1.add(new Entry(Float.parseFloat("0.0"), 1));
            entries1.add(new Entry(Float.parseFloat("0.0"), 2));
            PieDataSet ds1 = new PieDataSet(entries1, "Lead Management");
            ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            ds1.setSliceSpace(2f);
            ds1.setValueTextColor(Color.BLACK);
            ds1.setValueTextSize(12f);
            PieData d = new PieData(xVals, ds1);
            return d;
        }


    }
}
