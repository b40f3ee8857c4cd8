/*
 * Wraps a row view and finds its children by id on each call, cast to whatever type the caller
 * expects.
 */
package com.jaldedex.childfolio.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The row holder of BaseAdapter: looks up the row's views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A wrong expected type surfaces as a ClassCastException where the caller uses the result.
        return (T) itemView.findViewById(id);
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        // Returns itself so calls can be chained.
        return this;
    }
}
