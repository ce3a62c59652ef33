/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; a
 * chart library is not rebuilt. An axis: its range, label spacing and label formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    protected float mGranularity = 1f;
    protected boolean mCenterAxisLabels = false;
    protected boolean mDrawGridLines = true;
    protected IndexAxisValueFormatter mAxisValueFormatter = new IndexAxisValueFormatter();

    /**
     * The stub only stores the minimum. The library also marks the minimum as custom so that
     * auto-scaling keeps it, and setGranularity there also turns granularity on.
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
