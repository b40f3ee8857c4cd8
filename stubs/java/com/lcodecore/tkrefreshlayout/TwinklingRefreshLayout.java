// Stands in for lcodecore's TwinklingRefreshLayout (not on Maven Central): a layout round a list that calls its listener when the list is pulled down at its top (refresh) or up at its end (load more).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int mPull;
    private View mHeader, mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mRefresh = true, mLoadmore = true, mBusy;
    private float mDownY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPull = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setHeaderView(View header) {
        mHeader = overlay(mHeader, header, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        mBottom = overlay(mBottom, bottom, Gravity.BOTTOM);
    }

    private View overlay(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * Ignored; in the library this chooses whether the bottom view shows during an overscroll
     * bounce.
     */
    public void setOverScrollBottomShow(boolean show) {
    }

    public void setEnableRefresh(boolean enable) {
        mRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** Shows the header and asks the listener for fresh data. */
    public void startRefresh() {
        run(mHeader, false);
    }

    public void finishRefreshing() {
        finish(mHeader);
    }

    public void finishLoadmore() {
        finish(mBottom);
    }

    private void run(View indicator, boolean loadMore) {
        if (mBusy || mListener == null) {
            return;
        }
        mBusy = true;
        if (indicator != null) {
            indicator.setVisibility(VISIBLE);
            indicator.bringToFront();
        }
        if (loadMore) {
            mListener.onLoadMore(this);
        } else {
            mListener.onRefresh(this);
        }
    }

    private void finish(View indicator) {
        mBusy = false;
        if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }

    /** The list: the first child that is not the header or the bottom view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mHeader && v != mBottom) {
                return v;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View content = content();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = e.getY() - mDownY;
            if (dy > 0 && mRefresh && !content.canScrollVertically(-1) && mListener != null) {
                mListener.onPullingDown(this, Math.min(1f, dy / mPull));
            }
            // Refreshes mid-gesture once the finger has moved four touch slops down, and the list
            // never follows the finger, whereas the library drags the content with the finger and
            // refreshes only on release past the header's height.
            if (dy > mPull && mRefresh && !content.canScrollVertically(-1)) {
                if (mListener != null) mListener.onPullDownReleasing(this, 1f);
                run(mHeader, false);
                return true;
            }
            if (dy < -mPull && mLoadmore && !content.canScrollVertically(1)) {
                run(mBottom, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
