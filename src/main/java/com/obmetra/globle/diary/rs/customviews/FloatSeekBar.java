/*
 * A SeekBar that maps its integer progress onto a float range from min to max, with both bounds
 * read from the FloatSeekBar styled attributes when the bar is built from XML. getValue and
 * setValue convert linearly through the bar's own getMax, so min and max must differ and getMax
 * must be above zero.
 */
package com.obmetra.globle.diary.rs.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obmetra.globle.diary.rs.R;

public class FloatSeekBar extends SeekBar {

    /**
     * These defaults stay in force when no attributes are given, as with the Context-only
     * constructor, which skips applyAttrs.
     */
    private float min = 0;
    private float max = 1;

    public FloatSeekBar(Context context) {
        super(context);
    }

    public FloatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttrs(attrs);
    }

    public FloatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttrs(attrs);
    }

    public float getValue() {
        // Example: min 2, max 6, getMax 100 and progress 25 give 0.25, so the value is 2 + 0.25 *
        // 4 = 3.
        float percent = (float) getProgress() / getMax();
        float value = min + percent * (max - min);
        return value;
    }

    public void setValue(float value) {
        float percent = (value - min) / (max - min);
        // The cast truncates: with min 0, max 10 and getMax 100, setValue(3.46) stores 34, so
        // getValue then returns 3.4.
        setProgress((int) (percent * getMax()));
    }

    private void applyAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.FloatSeekBar);

        // getIndexCount counts only the attributes actually set, so any bound left unset keeps its
        // field default.
        int count = array.getIndexCount();

        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);

            // styleable index 0 holds the maximum, index 1 the minimum
            switch (index) {
                case 0:
                    this.max = array.getFloat(index, 1);
                    break;
                case 1:
                    this.min = array.getFloat(index, 0);
                    break;
                default:
                    break;
            }
        }

        // Returns the TypedArray to the shared pool, so it must not be read after this call.
        array.recycle();
    }
}
