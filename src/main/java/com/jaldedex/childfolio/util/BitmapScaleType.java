package com.jaldedex.childfolio.util;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Scales an image to the full width of its view and shows it from the top.
 */
public class BitmapScaleType extends ScalingUtils.AbstractScaleType {

    @Override
    public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                 float focusX, float focusY, float scaleX, float scaleY) {
        outTransform.setScale(scaleX, scaleX);
        outTransform.postTranslate(parentRect.left + 0.5f, parentRect.top + 0.5f);
    }
}
