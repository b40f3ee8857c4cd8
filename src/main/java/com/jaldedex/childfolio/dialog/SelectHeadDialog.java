/*
 * Shows the animal header images in a grid and returns the tapped one's drawable resource id to
 * the listener after closing.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ArrayAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in animal headers (mipmap icon_animal_1..24) to choose from.
 */
public class SelectHeadDialog extends Dialog {

    public SelectHeadDialog(Context context) {
        super(context);
    }

    public SelectHeadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showIconHeaderDialog(final OnDefaultHeaderClickListener listener) {
        final List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            // Ids are looked up by name at runtime; a missing image yields 0, which is still added
            // and passed on if tapped.
            ids.add(getContext().getResources().getIdentifier("icon_animal_" + i, "mipmap", getContext().getPackageName()));
        }
        GridView grid = new GridView(getContext());
        // Four columns, so the 24 images form six rows.
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<Integer>(getContext(), 0, ids) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled view when given one, so only the image changes.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setImageResource(ids.get(position));
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Closes first, then reports the choice.
            dismiss();
            listener.getDefaultHeaderId(ids.get(position));
        });
        setContentView(grid);
        show();
    }

    public interface OnDefaultHeaderClickListener {
        void getDefaultHeaderId(int drawableResId);
    }
}
