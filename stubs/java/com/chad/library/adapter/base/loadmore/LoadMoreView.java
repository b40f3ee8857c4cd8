// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView: the footer row of a list that loads more, shown loading or at its end.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the footer's loading part, or its end part when the list has no more. */
    public void convert(View footer, boolean end) {
        footer.findViewById(getLoadingViewId()).setVisibility(end ? View.GONE : View.VISIBLE);
        footer.findViewById(getLoadEndViewId()).setVisibility(end ? View.VISIBLE : View.GONE);
    }
}
