// Stand-in for azoft's CarouselLayoutManager: a horizontal row whose centre item (the child nearest the middle) is
// reported to its listeners when it changes; its post-layout listener shapes the children around it. Space on either
// side lets the first and the last item reach the middle too.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    private final List<OnCenterItemSelectionListener> mListeners = new ArrayList<>();
    private PostLayoutListener mPostLayoutListener;
    private int mCenterItemPosition = RecyclerView.NO_POSITION;
    private int mSideSpace;

    /**
     * The circleLayout argument is ignored here, so the row never wraps from its last item back to
     * its first, unlike azoft's library, where true makes the carousel loop.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
    }

    /**
     * Does nothing in this stub; in azoft's library it limits how many items are laid out on each
     * side of the centre.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mSideSpace = Math.max(0, (getWidth() - getDecoratedMeasuredWidth(first)) / 2);
            recycler.recycleView(first);
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft() + mSideSpace;
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() + mSideSpace;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        update();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        update();
        return scrolled;
    }

    int getCenterItemPosition() {
        return mCenterItemPosition;
    }

    /** The child nearest the middle, or null. */
    View centerChild() {
        View best = null;
        float middle = getWidth() / 2f, bestDiff = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float diff = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - middle);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = child;
            }
        }
        return best;
    }

    private void update() {
        View center = centerChild();
        for (int i = 0; i < getChildCount() && mPostLayoutListener != null; i++) {
            View child = getChildAt(i);
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            mPostLayoutListener.transformChild(child, ((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - getWidth() / 2f) / width);
        }
        int position = center == null ? RecyclerView.NO_POSITION : getPosition(center);
        if (position != mCenterItemPosition) {
            mCenterItemPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                for (OnCenterItemSelectionListener l : new ArrayList<>(mListeners)) l.onCenterItemChanged(position);
            }
        }
    }
}
