/*
 * Draws a scrolling line chart of incoming readings and keeps parallel lists of the plotted values
 * and their x positions. initChart must run before updateData, because updateData returns at once
 * while mLineChart is null. The first initChart call looks up and styles the chart and builds its
 * single data set. Each updateData call then appends one point at x = savedTime, which grows by
 * one per call, and drops the oldest point once more than VISIBLE_COUNT are held. clear empties
 * the chart, both lists and savedTime and nulls mLineChart, so the next initChart builds
 * everything again.
 */
package com.valmeren.soundmeter.ui.fragments.sound_meter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class GraphViewFragment extends BaseFragment {
    private static final String TAG = "GraphViewFragment";
    /**
     * Upper limit on points held in the data set and in both parallel lists; it is also passed to
     * setMaxVisibleValueCount.
     */
    private static final int VISIBLE_COUNT = 200;
    private LineChart mLineChart;
    private ArrayList<Long> timeArrayList;
    private ArrayList<Integer> valueArrayList;

    private ArrayList<Entry> yVals;
    /**
     * X coordinate for the next point; it advances by one after each appended point and on each
     * initChart call that reuses a chart, and clear resets it to 0.
     */
    private long savedTime = 0;
    /**
     * Set true by initChart once the chart has a data set; setChart lets callers set it directly.
     */
    public boolean isChart = false;

    public GraphViewFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_graph_view;
    }

    public void setChart(boolean chart) {
        isChart = chart;
    }

    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {
        valueArrayList = new ArrayList<>();
        timeArrayList = new ArrayList<>();
    }

    public void updateData(float currentValue) {
        if (mLineChart == null) return;
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            Entry entry = new Entry(savedTime, currentValue);
            set1.addEntry(entry);
            // Both lists grow in step with the data set, so index i in each refers to the same
            // reading; the float is truncated, e.g. 63.8 is stored as 63.
            valueArrayList.add((int) currentValue);
            timeArrayList.add(savedTime);

            // keep only the most recent VISIBLE_COUNT points
            int entryCount = set1.getEntryCount();
            // The check runs after the point is added. With 200 points held, the next call briefly
            // makes 201, and the oldest point is removed, leaving 200 again.
            if (entryCount > VISIBLE_COUNT) {
                set1.removeFirst();
                // From the first trimmed point on, the area under the line is no longer filled.
                set1.setDrawFilled(false);
                valueArrayList.remove(0);
                timeArrayList.remove(0);
            }

            // The LineData recomputes its bounds first, then the chart recomputes its axes from
            // them, and only then does invalidate redraw.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();

            savedTime += 1;
        }
    }

    public void initChart() {
        // Once the chart exists, a call only rebinds yVals to the existing data set and advances
        // savedTime; styling happens only on the first call after creation or after clear.
        if (mLineChart != null) {
            if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals);
                set1.notifyDataSetChanged();

                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();
                savedTime += 1;

                isChart = true;
            }
        } else {
            // set1 is created while yVals may still be null on the first call. yVals is only
            // assigned further down this branch.
            LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
            valueArrayList.clear();
            timeArrayList.clear();
            // The chart is looked up only here, so mLineChart stays null, and updateData does
            // nothing, until this branch has run.
            mLineChart = view.findViewById(R.id.line_chart);
            mLineChart.setMaxVisibleValueCount(VISIBLE_COUNT);
            mLineChart.setViewPortOffsets(60f, 20f, 5, 30f);

            mLineChart.getDescription().setEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(false);
            mLineChart.setScaleEnabled(true);
            mLineChart.setPinchZoom(false);
            mLineChart.setDrawGridBackground(false);

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setLabelCount(3, false);
            xAxis.setEnabled(true);
            // X labels are drawn in a transparent colour, which keeps the axis line but hides the
            // running point indices.
            xAxis.setTextColor(Color.TRANSPARENT);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineColor(Color.WHITE);

            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setLabelCount(6, false);
            leftAxis.setTextColor(Color.WHITE);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisLineColor(Color.WHITE);
            // The y range is fixed at 0 to 140 whatever the data hold.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(140f);

            mLineChart.getAxisRight().setEnabled(true);

            // The plot starts with one point at (0, 0); updateData hands this list to the data set
            // before appending each new reading.
            yVals = new ArrayList<>();
            yVals.add(new Entry(0, 0));

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.02f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#1475CC"));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#1475CC"));
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setFillAlpha(20);
            set1.setFillDrawable(MainActivity.mainActivity.getResources().getDrawable(R.drawable.gradient_fill_chart));
            // The filled area extends down to y = 0.
            set1.setFillFormatter((dataSet, dataProvider) -> 0);

            LineData data;
            // If the chart still holds data, its only data set is swapped for set1; otherwise a
            // new LineData wraps set1.
            if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
                data = mLineChart.getLineData();
                data.clearValues();
                data.removeDataSet(0);
                data.addDataSet(set1);
            } else {
                data = new LineData(set1);
            }

            data.setValueTextSize(9f);
            data.setDrawValues(false);
            mLineChart.setData(data);
            mLineChart.getLegend().setEnabled(false);

            mLineChart.animateXY(100, 100);
            mLineChart.invalidate();
            isChart = true;
        }
    }

    public void clear() {
        if (mLineChart != null) {
            // This resets zoom and empties the chart before dropping the reference, so updateData
            // stops drawing until initChart runs again.
            mLineChart.fitScreen();
            mLineChart.clearValues();
            mLineChart.getData().clearValues();
            mLineChart.notifyDataSetChanged();
            mLineChart.clear();
            mLineChart.invalidate();
            yVals.clear();
            mLineChart = null;
            // After clear, the next point is plotted at x = 0 again.
            savedTime = 0;
            this.valueArrayList.clear();
            this.timeArrayList.clear();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later appends and trims.
     */
    public ArrayList<Integer> getValueArrayList() {
        return this.valueArrayList;
    }

    public ArrayList<Long> getTimeArrayList() {
        return this.timeArrayList;
    }
}
