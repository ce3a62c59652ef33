package com.obmetra.globle.diary.rs.utils;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The statistics charts' marker, built from the given layout (custom_marker_view).
 */
public class MyMarkerView extends MarkerView {
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
