package com.jaldedex.childfolio.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link BaseAdapter}: its view is looked up by the adapter's onBindView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
