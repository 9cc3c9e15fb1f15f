/*
 * Stand-in for MPAndroidChart, which no registry here serves: the points of one line. The entries are
 * held for real in the list the caller gives (setValues keeps that list, so the caller sees
 * addEntry and removeFirst); the styling is stored as it is given.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> mValues;
    private String mLabel;
    private Mode mMode;
    private float mCubicIntensity;
    private boolean mDrawCircles = true;
    private int mCircleColor;
    private int mHighLightColor;
    private int mColor;
    /**
     * The library starts a line at 2.5 dp. It also clamps the width and converts it to pixels when
     * it is set, while this stub stores the width as given and scales it by density in onDraw.
     */
    private float mLineWidth = 1f;
    private boolean mDrawFilled;
    private boolean mDrawHorizontalHighlightIndicator = true;
    private int mFillAlpha;
    private Drawable mFillDrawable;
    private IFillFormatter mFillFormatter;

    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    /**
     * The library skips a null entry and updates the set's range as entries are added. This stub
     * only appends.
     */
    public void addEntry(Entry entry) {
        mValues.add(entry);
    }

    public boolean removeFirst() {
        if (mValues.isEmpty()) return false;
        mValues.remove(0);
        return true;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    public void notifyDataSetChanged() {
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = intensity;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * An unset colour gives 0 here, unlike the library, which gives each set a default colour.
     */
    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }
}
