/*
 * A RecyclerView that, on every touch event, finds its nearest ViewPager ancestor and asks it not
 * to intercept, so the list keeps the whole gesture.
 */
package com.jaldedex.childfolio.new_course.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(final Context context) {
        super(context);
    }

    public CustomRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // keep the enclosing ViewPager from intercepting this view's touch events
        ViewParent node = this;
        // The walk starts at the direct parent and stops only at a ViewPager, so this view must
        // sit somewhere below one.
        do {
            node = node.getParent();
        } while (!(node instanceof ViewPager));
        // Repeated on every event because a ViewGroup clears this flag when a new gesture begins;
        // the request is also passed on to the pager's own parents.
        node.requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }
}
