/*
 * Draws a pie chart of complaint counts from the pipe-separated text in DbConnection.strLeadChart.
 * onCreateView styles the chart and then calls DisplayData, which splits that text into a centre
 * total and a list of slice values. It then builds the centre label and the pie data from those
 * two fields, so DisplayData has to run first. When all three counts are zero, three equal slices
 * are drawn instead. Any parse failure is caught and shown as a toast.
 */
package com.Ralviro.CRM.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FragmentComplaintChart extends Fragment{
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Slice values kept as strings, in order, filled by DisplayData. With the usual three counts
     * they become the Unattended, Attended and Closed slices.
     */
    private ArrayList<String> arrayGetData = new ArrayList<>();
    /**
     * Value shown under "Total" in the chart centre. It stays empty when DbConnection.strLeadChart
     * is empty.
     */
    private String strLogComplaint = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_complaint_chart, container, false);

        // Replaces the thread policy with one that permits everything, so the UI thread is not
        // flagged for disk or network work on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        PieChart mChart = (PieChart) view.findViewById(R.id.chart1);
        // With percent values on, each slice is shown as its share of the sum, and
        // PercentFormatter adds the percent sign. For 10,8,7 the first slice shows 40.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // Must run before generateCenterSpannableText and generatePieData, because both read the
        // fields it fills.
        DisplayData();
        mChart.setCenterText(generateCenterSpannableText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // Guards setData against anything thrown while building the data, so the chart is still
        // animated and returned without data.
        try {
            PieData mPieData = generatePieData();
            mPieData.setValueFormatter(new PercentFormatter());
            mChart.setData(mPieData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Animates the slices in along the Y axis over 1400 ms.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        return view;
    }

    /**
     * Clears both fields first, so a failed or empty parse leaves no values from an earlier call.
     */
    private void DisplayData(){
        strLogComplaint="";
        arrayGetData.clear();
        String strComDetail = DbConnection.strLeadChart;
            if(!strComDetail.equalsIgnoreCase("")){
                try {
                    // String.split takes a regex, so the pipe is escaped. For "A|25|10,8,7",
                    // parts[1] is "25" and parts[2] is "10,8,7", giving values 10, 8 and 7.
                    // parts[0] is not read.
                    String[] parts = strComDetail.split("\\|");
                    strLogComplaint=parts[1];
                    // All counts zero: show equal slices instead of an empty chart
                    if(parts[2].equalsIgnoreCase("0,0,0")){
                        final String strData = "1,1,1";
                        final String[] arraySplit = strData.split(",");
                        Collections.addAll(arrayGetData, arraySplit);
                    }else {
                        final String[] arraySplit = parts[2].split(",");
                        Collections.addAll(arrayGetData, arraySplit);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Oops!!! Something went wrong. Kindly try after sometime",Toast.LENGTH_LONG).show();
                }
            }
    }

    /**
     * For strLogComplaint "25" the text is "Total\n25". Indices 0 to 4 cover "Total" (grey, 2.8x).
     * Index 5 to the end covers the newline and "25" (italic, holo blue, 2.5x).
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("Total\n" + strLogComplaint);
        s.setSpan(new RelativeSizeSpan(2.8f), 0, 5, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 5, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);
        s.setSpan(new RelativeSizeSpan(2.5f), 5, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), 5, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 5, s.length(), 0);
        return s;
    }

    protected PieData generatePieData() {
        PieDataSet set1=null;
        ArrayList<Entry> sets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        try {
            xVals.add("Unattended");xVals.add("Attended");xVals.add("Closed");

            // Each Entry takes index i as its x-index, so the first three values line up with the
            // three fixed labels. The "entryN" labels appended here sit after them in xVals.
            for (int i = 0; i < arrayGetData.size(); i++) {
                xVals.add("entry" + (i + 1));
                sets.add(new Entry(Float.parseFloat(arrayGetData.get(i)), i));
            }

            set1 = new PieDataSet(sets, "Complaint Management");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            set1.setSliceSpace(2f);
            set1.setValueTextColor(Color.BLACK);
            set1.setValueTextSize(12f);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(),getString(R.string.catch_statement),Toast.LENGTH_LONG).show();
        }

        PieData d = new PieData(xVals, set1);
        return d;
    }

}
