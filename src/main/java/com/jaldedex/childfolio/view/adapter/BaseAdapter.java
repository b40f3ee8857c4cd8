/*
 * Base of RecyclerView adapters in which the layout resource id returned for a position is also
 * the view type, so onCreateViewHolder can inflate it directly. Subclasses give the layout, bind
 * the row and turn click and long-click handling on or off. Taps reach onItemClick and
 * onItemLongClick, which do nothing unless overridden.
 */
package com.jaldedex.childfolio.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose rows each name their layout: getLayoutID gets the row's position
 * (the view type is that layout), onBindView fills the row, and a tap calls onItemClick when
 * clickable.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract int getLayoutID(int position);

    public abstract void onBindView(BaseViewHolder holder, int position);

    public abstract boolean clickable();

    public abstract boolean longClickable();

    public void onItemClick(View itemView, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with the same layout share recycled holders, since equal layout ids are equal view
        // types.
        return getLayoutID(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        onBindView(holder, position);
        if (clickable()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than the bound one, so it stays right
                    // after items move. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        if (longClickable()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public void onItemLongClick(View itemView, int position) {
    }
}
