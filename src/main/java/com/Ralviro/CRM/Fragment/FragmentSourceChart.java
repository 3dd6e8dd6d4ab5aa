/*
 * Draws a bar chart of name and score pairs parsed from the cached string
 * DbConnection.strLeadChart. onCreateView first calls DisplayData, which fills the name and score
 * lists, then SetBarData, which turns them into x labels and bar entries. It then builds the data
 * set and styles the axes and legend. Failures in either step are caught, so the chart is still
 * set up, possibly with no bars. The gesture callbacks only log, except that ending a gesture
 * clears any highlight.
 */
package com.Ralviro.CRM.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class FragmentSourceChart extends Fragment implements OnChartGestureListener{


    private BarChart mChart;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Bar entries and x-axis labels, aligned by index: entry k sits at x index k under label k.
     */
    ArrayList<BarEntry> entries = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<String>();
    /**
     * Names and scores that DisplayData parses, one per pair, in input order.
     */
    private ArrayList<String> arrayGetName = new ArrayList<>();
    private ArrayList<String> arrayGetScore = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_source_chart, container, false);

        // Allow network access on the main thread
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        mChart = (BarChart) view.findViewById(R.id.chart1);
        mChart.setOnChartGestureListener(this);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // Order matters: SetBarData reads the lists that DisplayData fills.
        try {

            DisplayData();
            SetBarData();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        BarDataSet dataset = new BarDataSet(entries, "Name of source");
        dataset.setColors(ColorTemplate.VORDIPLOM_COLORS);

        // With this labels-based constructor, label k names the x position of entry k.
        BarData data = new BarData(labels, dataset);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        // Bars animate in over 2000 ms on each axis; the left axis starts at zero and the right
        // axis is hidden.
        mChart.animateXY(2000, 2000);
        mChart.getAxisLeft().setAxisMinValue(0);
        mChart.getAxisRight().setEnabled(false);
        mChart.setData(data);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);

        mChart.invalidate();
        return view;

    }


    /**
     * Reads the fourth field of the cached chart string. For example, "a|b|c|X,5#Y,3" gives names
     * [X, Y] and scores ["5", "3"], while an empty string leaves both lists empty.
     */
    private void DisplayData() {


            arrayGetName.clear();
            arrayGetScore.clear();

            String sResult = DbConnection.strLeadChart;


             if(!sResult.equalsIgnoreCase("")) {
                 try{
                        // Fourth "|" field holds "name,score" pairs separated by "#"
                        String[] arrSplit = sResult.split("\\|");
                        String[] arrSplit1;

                        // A field with no "#" is a single pair: "X,5" gives one name and one
                        // score.
                        if (arrSplit[3].contains("#")) {
                            arrSplit1 = arrSplit[3].split("#");

                                for(String st : arrSplit1)
                                {
                                  String[] sNameScore = st.split(",");
                                  arrayGetName.add(sNameScore[0]);
                                  arrayGetScore.add(sNameScore[1]);
                                }
                        } else {

                                String[] sNameScore = arrSplit[3].split(",");
                                arrayGetName.add(sNameScore[0]);
                                arrayGetScore.add(sNameScore[1]);

                        }
                 } catch (Exception e) {

                        // A string with fewer than four fields, or a pair without a comma, throws
                        // here; pairs read before the failure stay in the lists and a toast is
                        // shown.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Oops!!! Something went wrong. Kindly try after sometime", Toast.LENGTH_LONG).show();

                 }

             }

    }

    /**
     * Copies the names into labels and converts each score with Float.parseFloat. A non-numeric
     * score throws, which stops the loop and keeps the entries already added.
     */
    private void SetBarData() {

        try
        {
            labels.clear();
            entries.clear();
            for (int i = 0; i < arrayGetName.size(); i++) {
                labels.add(arrayGetName.get(i));
            }

            for (int k = 0; k < arrayGetScore.size(); k++) {
                entries.add(new BarEntry(Float.parseFloat(arrayGetScore.get(k)), k));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();

        }

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("Gesture", "START");
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("Gesture", "END");
        // Passing null clears any highlighted bar once a gesture ends.
        mChart.highlightValues(null);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap", "Chart single-tapped.");
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }


}
