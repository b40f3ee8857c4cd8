// Stand-in for azoft's CenterScrollListener: when scrolling stops, brings the item nearest the middle to the middle,
// as far as the row can scroll.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        View center = ((CarouselLayoutManager) recyclerView.getLayoutManager()).centerChild();
        if (center != null) {
            int dx = (center.getLeft() + center.getRight()) / 2 - recyclerView.getWidth() / 2;
            if (dx != 0 && recyclerView.canScrollHorizontally(dx)) recyclerView.smoothScrollBy(dx, 0);
        }
    }
}
