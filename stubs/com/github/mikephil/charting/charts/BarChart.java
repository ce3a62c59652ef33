/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; a
 * chart library is not rebuilt. A bar chart view that keeps the data and settings it is given,
 * groups bars, and draws each data set's bars in its colour with the x labels from its
 * XAxisRenderer.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mExtraBottomOffset = 0f;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private MarkerView mMarker;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the data and redraws. MPAndroidChart's setData also recomputes the
     * axis ranges from the data, but nothing here sets the x range, so onDraw draws nothing until
     * that range is set.
     */
    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * The axis argument is ignored and one transformer serves both sides, unlike MPAndroidChart,
     * which keeps one per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /**
     * Draws only the bars and the x labels, with none of the y axes, grid, legend, description,
     * values or marker that MPAndroidChart draws; the flags the setters store are not read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mXAxis.getAxisMaximum() <= mXAxis.getAxisMinimum()) {
            return;
        }
        float padding = Utils.convertDpToPixel(10f);
        mViewPortHandler.setContentRect(padding, padding, getWidth() - padding,
                getHeight() - padding - Utils.convertDpToPixel(mExtraBottomOffset + mXAxis.getTextSize()));
        float yMin = mAxisLeft.getAxisMinimum();
        float yMax = Math.max(mData.getYMax(), yMin + 1f);
        mTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(), yMax - yMin, yMin);
        float halfWidth = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                float[] bar = {entry.getX() - halfWidth, entry.getY(), entry.getX() + halfWidth, yMin};
                mTransformer.pointValuesToPixel(bar);
                canvas.drawRect(bar[0], bar[1], bar[2], bar[3], mRenderPaint);
            }
        }
        mXAxisRenderer.renderAxisLabels(canvas);
    }
}
