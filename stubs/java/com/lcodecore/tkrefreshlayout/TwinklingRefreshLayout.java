// Stand-in for TwinklingRefreshLayout: wraps a list; pulling down at its top refreshes (onRefresh), reaching its
// bottom loads more (onLoadMore), until finishRefreshing / finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter mListener;
    private View mHeader;
    private boolean mEnableRefresh = true, mRefreshing, mLoading;
    private float mDownY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOverScrollBottomShow(boolean show) {
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1) && !mLoading && mListener != null) {
                        mLoading = true;
                        mListener.onLoadMore(TwinklingRefreshLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return mEnableRefresh && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > 0 && !listCanScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float fraction = Math.min(1f, (ev.getY() - mDownY) / Math.max(1, getHeight() / 4f));
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mListener != null) {
            mListener.onPullingDown(this, fraction);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onPullDownReleasing(this, fraction);
            if (fraction >= 1f && !mRefreshing) {
                mRefreshing = true;
                if (mHeader != null) mHeader.setVisibility(VISIBLE);
                mListener.onRefresh(this);
            }
        }
        return true;
    }

    private boolean listCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader && getChildAt(i).canScrollVertically(-1)) return true;
        }
        return false;
    }
}
