/*
 * Stand-in for the BubbleSeekBar library (com.xw.repo), which no registry here serves: a seek bar
 * over a float range in steps of 0.1, with its value drawn above the thumb. Dragging reports
 * onProgressChanged; letting go reports getProgressOnActionUp and getProgressOnFinally.
 * setProgress moves the thumb and reports nothing.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius = dp(10);

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(12));
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this, min, max);
    }

    void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(progress);
    }

    /**
     * The library's setProgress calls onProgressChanged and getProgressOnFinally with fromUser
     * false, but this one calls no listener, so a programmatic change is never reported.
     */
    public void setProgress(float progress) {
        this.progress = Math.round(Math.max(min, Math.min(max, progress)) * 10) / 10f;
        invalidate();
    }

    public float getProgressFloat() {
        return progress;
    }

    private int getProgress() {
        return Math.round(progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2 + dp(20)), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float trackWidth = getWidth() - 2 * thumbRadius;
        if (trackWidth <= 0) {
            return false;
        }
        setProgress(min + (event.getX() - thumbRadius) / trackWidth * (max - min));
        if (listener == null) {
            return true;
        }
        // ACTION_CANCEL reports nothing here, while the library handles it like ACTION_UP, so a
        // cancelled drag leaves the listener without a final value.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                listener.onProgressChanged(this, getProgress(), progress, true);
                break;
            case MotionEvent.ACTION_UP:
                listener.getProgressOnActionUp(this, getProgress(), progress);
                listener.getProgressOnFinally(this, getProgress(), progress, true);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - thumbRadius - dp(2);
        float right = getWidth() - thumbRadius;
        float x = thumbRadius + (max > min ? (progress - min) / (max - min) : 0) * (right - thumbRadius);
        paint.setStrokeWidth(dp(4));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, right, y, paint);
        paint.setColor(Color.rgb(0, 121, 107));
        canvas.drawLine(thumbRadius, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
        canvas.drawText(String.valueOf(progress), x, y - thumbRadius - dp(4), paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
