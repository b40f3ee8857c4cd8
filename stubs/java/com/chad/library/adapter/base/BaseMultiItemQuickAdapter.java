// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: a layout for each row type, and
// expandable rows (expand inserts a row's sub-rows after it, collapse takes them out).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> e = (AbstractExpandableItem<T>) item;
        if (e.isExpanded() || e.getSubItems() == null) return 0;
        mData.addAll(position + 1, e.getSubItems());
        e.setExpanded(true);
        notifyDataSetChanged();
        return e.getSubItems().size();
    }

    /**
     * Takes out only the item's direct sub-items and leaves the rows of any expanded sub-item in
     * the data, unlike the library's collapse, which first collapses expanded sub-items so that
     * their rows go too.
     */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> e = (AbstractExpandableItem<T>) item;
        if (!e.isExpanded()) return 0;
        int n = e.getSubItems().size();
        mData.subList(position + 1, position + 1 + n).clear();
        e.setExpanded(false);
        notifyDataSetChanged();
        return n;
    }
}
