/*
 * Draws recorded clips as bars scaled so the maximum duration spans the view's width, then the
 * clip in progress and a thin mark at the minimum duration. clipComplete moves the current length
 * into the finished list, selectLast highlights the last finished clip and deleteLast removes it.
 * Durations may be in any unit as long as every setter uses the same one.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded clips along the maximum length: each clip kept, the one recording, the last one in
 * the delete colour once selected, and a mark at the minimum length.
 */
public class RecordTimelineView extends View {
    private final Paint mPaint = new Paint();
    /**
     * Lengths of finished clips in order; they are drawn end to end.
     */
    private final List<Integer> mClips = new ArrayList<>();
    /**
     * The maximum starts at 1 and is never set below 1, so the scale never divides by zero.
     */
    private int mMaxDuration = 1, mMinDuration, mDuration;
    private int mDurationColor, mSelectColor, mOffsetColor, mBackgroundColor;
    private boolean mLastSelected;

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colours, as colour resource ids. */
    public void setColor(int durationColor, int selectColor, int offsetColor, int backgroundColor) {
        // Each resource id is resolved to a colour value; until this runs every colour is 0, fully
        // transparent.
        mDurationColor = getResources().getColor(durationColor);
        mSelectColor = getResources().getColor(selectColor);
        mOffsetColor = getResources().getColor(offsetColor);
        mBackgroundColor = getResources().getColor(backgroundColor);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(maxDuration, 1);
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
    }

    /** The length of the clip being recorded. */
    public void setDuration(int duration) {
        mDuration = duration;
        invalidate();
    }

    public void clipComplete() {
        // The clip's length is the last value given to setDuration; the current length resets to 0
        // for the next clip.
        mClips.add(mDuration);
        mDuration = 0;
        invalidate();
    }

    public void selectLast() {
        // With no finished clips there is nothing to highlight, so the flag stays false.
        mLastSelected = !mClips.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!mClips.isEmpty()) {
            mClips.remove(mClips.size() - 1);
        }
        // The highlight is cleared, so the new last clip is not marked until selectLast runs
        // again.
        mLastSelected = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
        // Pixels per unit; example: width 600 and max 30000 gives 0.02, so a clip of 5000 draws
        // 100 pixels.
        float scale = (float) getWidth() / mMaxDuration;
        float x = 0;
        for (int i = 0; i < mClips.size(); i++) {
            mPaint.setColor(mLastSelected && i == mClips.size() - 1 ? mSelectColor : mDurationColor);
            canvas.drawRect(x, 0, x + mClips.get(i) * scale, getHeight(), mPaint);
            x += mClips.get(i) * scale;
            mPaint.setColor(mOffsetColor);
            // A 2-pixel marker over the end of each clip separates it from the next.
            canvas.drawRect(x - 2, 0, x, getHeight(), mPaint);
        }
        mPaint.setColor(mDurationColor);
        canvas.drawRect(x, 0, x + mDuration * scale, getHeight(), mPaint);
        mPaint.setColor(mOffsetColor);
        // Drawn last so the minimum mark sits on top of the bars.
        canvas.drawRect(mMinDuration * scale, 0, mMinDuration * scale + 2, getHeight(), mPaint);
    }
}
