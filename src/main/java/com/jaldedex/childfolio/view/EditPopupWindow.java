/*
 * Shows a popup at the bottom of the screen with an optional title, a three-column grid of choices
 * and a close button, and reports the chosen index to a listener. The constructor builds the view
 * once. Each showPopupWindow call installs a fresh adapter, title and listener, then shows the
 * popup at the bottom of the parent's window. With an icon array the grid uses icon-and-text
 * cells, otherwise text-only cells, and a tap on any cell reports its position and dismisses. On
 * dismiss the host window is reset to full opacity, so the context must be an Activity.
 */
package com.jaldedex.childfolio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lll.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;

public class EditPopupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;

    private ListPopupWindowListener mItemClickListener;
    private RecyclerView mContainer;
    private TextView mTitle;
    private boolean mIsEdit;

    public EditPopupWindow(Context context) {
        this.mContext = context;
        // A focusable popup spanning the full width, with height wrapped to its content.
        mPopupWindow = new PopupWindow(initPopWindowView(context),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private View initPopWindowView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_list_edit, null);
        mTitle = view.findViewById(R.id.tv_title);
        mContainer = view.findViewById(R.id.rv_container);

        // Items fill the three columns row by row, so index 4 sits in the second row, second
        // column.
        mContainer.setLayoutManager(new GridLayoutManager(context, 3));
        mContainer.addItemDecoration(new GridDividerItemDecoration(1, Color.parseColor("#F0F0F0")));

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        return view;
    }

    /**
     * Shorthand for text-only cells with edit mode on; with no icon array, the red edit-mode title
     * is never used.
     */
    public void showPopupWindow(View parent, String title, String[] items, ListPopupWindowListener listener) {
        showPopupWindow(parent, title, items, null, listener, true);
    }

    public void showPopupWindow(View parent, String title, String[] items, int[] header,
                                ListPopupWindowListener listener, boolean isEdit) {
        // A new adapter on each call, so the items from an earlier show are replaced.
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(items, header);
        // Read by the icon cells when they bind.
        mIsEdit = isEdit;
        mContainer.setAdapter(adapter);
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        mItemClickListener = listener;
        // A background is set so that touches outside can dismiss the popup; color 0 keeps it
        // transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.MyAnimation);
        if (AppVersionUtils.isUpLOLLIPOP()) {
            mPopupWindow.setElevation(2);
        }
        // popupWindow dismiss时改变其余背景色
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the popup closes; the cast needs mContext to be an
                // Activity.
                setBackgroundAlpha((Activity) mContext, 1.0f);
            }
        });

        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the window alpha and toggles dim-behind: 1.0 clears the flag, and any other value, such
     * as 0.5 or even 0.999, adds it.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        windowLayoutParams.alpha = bgAlpha;
        if (bgAlpha == 1.0f) {
            // Fully opaque: drop the dim flag
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(windowLayoutParams);
    }


    /**
     * When headers is given, it must be at least as long as items, because each position indexes
     * both arrays.
     */
    private class ListPopupWindowAdapter extends RecyclerView.Adapter {
        String[] items;
        int[] headers;

        public ListPopupWindowAdapter(String[] items, int[] headers) {
            this.items = items;
            this.headers = headers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cell type is chosen for the whole list by whether headers exists, not per item.
            if (headers == null) {
                return new PopupWindowTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exit_popupwindow_item, parent, false));
            } else {
                return new PopupWindowHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_popupwindow_edit_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rHolder, int position) {
            if (rHolder instanceof PopupWindowTextViewHolder) {
                PopupWindowTextViewHolder holder = (PopupWindowTextViewHolder) rHolder;
                holder.bindView(items[position], position);
            } else if (rHolder instanceof PopupWindowHeadViewHolder) {
                PopupWindowHeadViewHolder holder = (PopupWindowHeadViewHolder) rHolder;
                holder.bindView(items[position], headers[position], position);
            }
        }

        @Override
        public int getItemCount() {
            // items must be non-null; its length alone sets the cell count.
            return items.length;
        }
    }


    private class PopupWindowTextViewHolder extends RecyclerView.ViewHolder {
        private TextView mView;

        public PopupWindowTextViewHolder(View itemView) {
            super(itemView);
            mView = (TextView) itemView;
        }

        public void bindView(String title, final int position) {
            mView.setText(title);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                    // Dismisses after reporting, whether or not a listener is set.
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    private class PopupWindowHeadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView headerView;
        LinearLayout mLinearBackground;
        View mView;
        int mDefaultTitleColor;

        public PopupWindowHeadViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            title = itemView.findViewById(R.id.tv_title);
            headerView = itemView.findViewById(R.id.icon_header);
            mLinearBackground = itemView.findViewById(R.id.mLinearBackground);
            // Kept from the freshly inflated layout so that a recycled cell can switch back from
            // red.
            mDefaultTitleColor = title.getCurrentTextColor();
        }

        private void bindView(String s, int header, final int position) {
            headerView.setImageResource(header);
            // In edit mode the ninth cell (index 8) is drawn red; every other cell, and index 8
            // outside edit mode, gets the default color back.
            if (position == 8 && mIsEdit) {
                title.setTextColor(Color.RED);
            } else {
                title.setTextColor(mDefaultTitleColor);
            }
            title.setText(s);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                    mPopupWindow.dismiss();
                }
            });
        }

    }


    public interface ListPopupWindowListener {
        void onItemClick(int position);
    }

}
