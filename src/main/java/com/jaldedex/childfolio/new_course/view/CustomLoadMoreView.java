/*
 * Gives the adapter library's load-more footer its own layout and the ids of the views it shows
 * while loading and once the list has no more items.
 */
package com.jaldedex.childfolio.new_course.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jaldedex.childfolio.R;

/**
 * The lesson plan lists' load-more footer.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
