// Stand-in for hongyang's TagAdapter: the tags of a TagFlowLayout, their views and which are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Selects exactly these tags. */
    public void setSelectedList(int... poses) {
        mSelected.clear();
        for (int p : poses) mSelected.add(p);
        notifyDataChanged();
    }

    /** Rebuilds the layout's tags from the data. */
    public void notifyDataChanged() {
        if (mLayout != null) mLayout.changeAdapter();
    }
}
