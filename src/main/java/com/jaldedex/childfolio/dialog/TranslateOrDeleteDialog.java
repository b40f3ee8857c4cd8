/*
 * Builds a popup with two buttons, translate and delete, and places it above a chosen view.
 * Callers chain setClickedView and setOffsetY, set a listener, then call show. The popup measures
 * the view's position in its window and shows there. Neither button dismisses the popup; the
 * listener decides and calls dismiss.
 */
package com.jaldedex.childfolio.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaldedex.childfolio.R;

/**
 * A comment's long-press popup over the comment: translate (or take the translation away) and
 * delete.
 */
public class TranslateOrDeleteDialog {
    private final PopupWindow mPopupWindow;
    private final Button mTranslate;
    private View mClickedView;
    /**
     * Stays 0 unless set, which puts the popup's top on the view's top edge.
     */
    private int mOffsetY;
    private OnClickCustomButtonListener mListener;

    public TranslateOrDeleteDialog(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(0xFF333333);
        mTranslate = new Button(context);
        mTranslate.setText(R.string.translate);
        Button delete = new Button(context);
        delete.setText(R.string.str_delete);
        root.addView(mTranslate);
        root.addView(delete);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with setOutsideTouchable lets a touch outside the
        // popup close it. The focusable flag above lets the popup take focus while it shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setClickListener is called.
                if (mListener != null) {
                    mListener.onTranslateClick();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
            }
        });
    }

    /** The view the popup shows over. */
    public TranslateOrDeleteDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    /** How far (px) above the view it shows. */
    public TranslateOrDeleteDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    /** The translate button's label. */
    public void setText(String text) {
        // Only the label changes; a click still calls onTranslateClick whatever the text says.
        mTranslate.setText(text);
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }

    /**
     * setClickedView must be called first. Example: a view at window position (40, 600) with an
     * offset of 120 puts the popup's top-left corner at (40, 480).
     */
    public void show() {
        int[] at = new int[2];
        mClickedView.getLocationInWindow(at);
        mPopupWindow.showAtLocation(mClickedView, Gravity.NO_GRAVITY, at[0], at[1] - mOffsetY);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public interface OnClickCustomButtonListener {
        void onTranslateClick();

        void onDeleteClick();
    }
}
