/*
 * Shows a choice list in a focusable PopupWindow sized to its content, below an anchor view by
 * default; subclasses change where it appears by overriding show. Each showPopupWindow overload
 * installs a new string adapter and a click handler that dismisses the popup before reporting the
 * row position. The List overload turns its items into an array and takes the array path.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list of choices shown under its anchor (tablets).
 */
public class ListPopupWindow {
    protected final Context mContext;
    protected final PopupWindow mPopupWindow;
    /**
     * One ListView is reused for every showing; each call replaces its adapter and click listener.
     */
    protected final ListView mList;

    public ListPopupWindow(Context context) {
        mContext = context;
        mList = new ListView(context);
        mList.setBackgroundColor(0xFFFFFFFF);
        // The final true makes the popup focusable, so it takes focus and key input while shown.
        mPopupWindow = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void showPopupWindow(View parent, String title, String[] items, final ListPopupWindowListener listener) {
        // no items: an empty list
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items == null ? new String[0] : items));
        mList.setOnItemClickListener((adapterView, view, position, id) -> {
            // Dismissed first, so the popup is already closed when the listener runs.
            mPopupWindow.dismiss();
            // This path calls the listener without a null check, so a listener is required here.
            listener.onItemClick(position);
        });
        show(parent);
    }

    /**
     * Placement hook; ExitPopupWindow overrides it to show the list at the bottom of the screen.
     */
    protected void show(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    public interface ListPopupWindowListener {
        void onItemClick(int position);
    }

    /**
     * A list of people under a title: each row the name, the listener (may be null) told the row.
     */
    public void showPopupWindow(View parent, String title, List<String> titles, List<HeadItem> heads,
                                final ListPopupWindowListener listener) {
        // Rows come from titles alone, in order, so the reported position indexes into titles.
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
        mList.setOnItemClickListener((adapterView, view, position, id) -> {
            mPopupWindow.dismiss();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        show(parent);
    }

    /**
     * A person of the list: the photo's URL and the names.
     */
    public class HeadItem {
        public final String url;
        public final String firstName;
        public final String lastName;

        public HeadItem(String url, String firstName, String lastName) {
            this.url = url;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    public void showPopupWindow(View parent, String title, List<String> items, ListPopupWindowListener listener) {
        // Unlike the array overload, this one needs a non-null list, since toArray is called on
        // it.
        showPopupWindow(parent, title, items.toArray(new String[0]), listener);
    }
}
