package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of three segments (left, center, right), one of them selected; a tap selects a segment
 * and tells the listener its index (0, 1, 2).
 */
public class SwitchGroupView extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_SELECTED = Color.parseColor("#3F7FBF");
    private static final int COLOR_NORMAL = Color.parseColor("#E8EEF4");

    public TextView mLeft;
    public TextView mCenter;
    public TextView mRight;
    private OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public SwitchGroupView(Context context) {
        this(context, null);
    }

    public SwitchGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = addSegment(context);
        mCenter = addSegment(context);
        mRight = addSegment(context);
        select(null);
    }

    private TextView addSegment(Context context) {
        TextView segment = new TextView(context);
        segment.setGravity(Gravity.CENTER);
        segment.setPadding(16, 16, 16, 16);
        segment.setOnClickListener(this);
        addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return segment;
    }

    /** One title per segment, left to right. */
    public void setTitles(String[] titles) {
        TextView[] segments = {mLeft, mCenter, mRight};
        for (int i = 0; i < segments.length; i++) {
            segments[i].setText(i < titles.length ? titles[i] : "");
        }
    }

    /** Selects the center segment without telling the listener. */
    public void setSelectCanter() {
        select(mCenter);
    }

    public void setSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        select(v);
        if (mListener != null) {
            mListener.onItemSelected(v == mLeft ? 0 : v == mCenter ? 1 : 2);
        }
    }

    /** Back to the first segment (All), without telling the listener. */
    public void recycle() {
        select(mLeft);
    }

    /** 0, 1 or 2 from the left; 0 when none is selected. */
    public int getSelectedIndex() {
        return mCenter.isSelected() ? 1 : mRight.isSelected() ? 2 : 0;
    }

    private void select(View selected) {
        for (TextView segment : new TextView[] {mLeft, mCenter, mRight}) {
            boolean on = segment == selected;
            segment.setSelected(on);
            segment.setBackgroundColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            segment.setTextColor(on ? Color.WHITE : Color.DKGRAY);
        }
    }
}
