/*
 * Stand-in for MPAndroidChart, which no registry here serves: an axis. Its minimum and maximum set
 * the range that the chart draws values in; the rest of the styling is stored as it is given.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private int mLabelCount;
    private int mAxisLineColor;
    private boolean mDrawGridLines = true;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /**
     * force is ignored; the library then shows exactly count labels.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
