/*
 * Draws a coloured band with the group's first line above the first row of each group. Rows are
 * grouped by the callback's group id. getItemOffsets reserves the band's height above those rows,
 * and onDrawOver paints into that gap. The band for the topmost visible row's group stays pinned
 * at the top until the next group's band pushes it up. Rows at or past the size of the name list
 * get no band.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.jaldedex.childfolio.R;

import java.util.List;

/**
 * Group headers of a list: the first row of each group (the callback's group id changes) gets a
 * band above it with the group's first line, and the group of the top row stays pinned at the top.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final List<NameBean> mNames;
    private final DecorationCallback mCallback;
    private final Paint mBand = new Paint(), mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;

    public SectionDecoration(List<NameBean> names, Context context, DecorationCallback callback) {
        mNames = names;
        mCallback = callback;
        // The band height is 28dp converted to pixels. The text size is half of it.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mBand.setColor(context.getResources().getColor(R.color.blue_color));
        mText.setColor(context.getResources().getColor(R.color.white_color));
        mText.setTextSize(mHeight / 2f);
    }

    /**
     * Position 0 always starts a group. For example, ids A, A, B make positions 0 and 2 group
     * starts.
     */
    private boolean isFirstInGroup(int position) {
        return position == 0 || !mCallback.getGroupId(position).equals(mCallback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Skips NO_POSITION (-1), which a view being removed can report.
        if (position >= 0 && position < mNames.size() && isFirstInGroup(position)) {
            outRect.top = mHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= mNames.size()) {
                continue;
            }
            int bottom = child.getTop();
            // The first child is the topmost visible row. Its band is drawn from 0 to mHeight even
            // if the row has scrolled partly off screen.
            if (i == 0) {
                // the top row's group stays pinned; the next group's band pushes it up
                bottom = Math.max(mHeight, bottom);
                // If the next row starts a new group and this row's bottom is above mHeight, the
                // band follows that bottom. For example, with mHeight 84 and a bottom at 50, it
                // spans -34 to 50.
                if (position + 1 < mNames.size() && isFirstInGroup(position + 1) && child.getBottom() < mHeight) {
                    bottom = child.getBottom();
                }
            } else if (!isFirstInGroup(position)) {
                continue;
            }
            c.drawRect(left, bottom - mHeight, right, bottom, mBand);
            // The text is indented by half the band height, with its baseline two-thirds of the
            // way down the band.
            c.drawText(mCallback.getGroupFirstLine(position), left + mHeight / 2f, bottom - mHeight / 3f, mText);
        }
    }

    /**
     * A row's group name.
     */
    public static class NameBean {
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Supplies the id that groups rows and the text shown in a group's band.
     */
    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }
}
