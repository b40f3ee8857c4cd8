// Stand-in for azoft's CarouselZoomPostLayoutListener: shrinks the carousel's items the further they are from its centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1f / (1f + Math.min(1f, Math.abs(itemPositionToCenterDiff)) * 0.25f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
