// Stand-in for Google's flexbox-layout: lays its children out in rows that wrap, as the FlowLayout stand-in does.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * Always wraps its children into rows as FlowLayout does and reads no flex attributes, whereas
 * Google's FlexboxLayout lays out by flexWrap, justifyContent and its other attributes and does
 * not wrap by default.
 */
public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context) {
        super(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
