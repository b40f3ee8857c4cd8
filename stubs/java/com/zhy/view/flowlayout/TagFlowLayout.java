// Stand-in for hongyang's TagFlowLayout: a FlowLayout of its adapter's tags; a tap selects one tag (a second tap on it
// unselects it) and then tells the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tag);
            if (mTagAdapter.mSelected.contains(i)) mTagAdapter.onSelected(i, tag);
            else mTagAdapter.unSelected(i, tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap here always leaves at most one tag selected. The library's
                    // TagFlowLayout allows any number by default and limits the count only through
                    // its max-select setting.
                    boolean was = mTagAdapter.mSelected.contains(position);
                    mTagAdapter.mSelected.clear();
                    if (!was) mTagAdapter.mSelected.add(position);
                    for (int j = 0; j < getChildCount(); j++) {
                        if (mTagAdapter.mSelected.contains(j)) mTagAdapter.onSelected(j, getChildAt(j));
                        else mTagAdapter.unSelected(j, getChildAt(j));
                    }
                    if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
        }
    }
}
