/*
 * Draws a stroked arc clockwise from the top whose sweep is progress as a share of the maximum
 * read from the layout's android:max; setProgress caps the value and redraws.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the record button that fills as the recording goes: progress of the layout's
 * android:max (100 when not set).
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mMax;
    private int mProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the single android:max attribute, so index 0 of the result is that attribute; the
        // TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        mMax = a.getInt(0, 100);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(0xFFFF5252);
    }

    public void setProgress(int progress) {
        // Only the upper bound is clamped: with max 100, setProgress(150) stores 100.
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 4 px, half of the 8 px stroke, so the stroke's outer edge stays inside the
        // view.
        mOval.set(4, 4, getWidth() - 4, getHeight() - 4);
        // Starts at -90 degrees, the top; example: progress 25 of max 100 gives a 90 degree sweep.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
