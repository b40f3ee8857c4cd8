/*
 * Shows the three-entry type menu and reports the chosen entry to a listener; it does not close
 * itself on a choice. setClickedView and setOffsetY, which chain, place the window just below the
 * opening view when shown, and select marks the current entry by index.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedex.childfolio.R;

/**
 * The moments tab's type menu (Moments, Stories, Daily report), shown under the view that opens
 * it; the current type is marked.
 */
public class MomentSelectDialog extends Dialog {
    /**
     * The array index is the type number used by the click dispatch and by select, so reordering
     * it changes both.
     */
    private final TextView[] mItems;
    private View mClickedView;
    private int mOffsetY;
    private OnClickCustomButtonListener mListener;

    public MomentSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_moment_select);
        mItems = new TextView[] {findViewById(R.id.tv_select_moment), findViewById(R.id.tv_select_story),
                findViewById(R.id.tv_select_daily)};
        for (int i = 0; i < mItems.length; i++) {
            final int type = i;
            mItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (mListener == null) {
                        return;
                    }
                    if (type == 0) {
                        mListener.onMomentClick();
                    } else if (type == 1) {
                        mListener.onStoryClick();
                    } else {
                        mListener.onDailyClick();
                    }
                }
            });
        }
    }

    public MomentSelectDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public MomentSelectDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }

    /** Marks the current type: 0 moments, 1 stories, 2 daily report. */
    public void select(int type) {
        // A type outside 0 to 2, such as -1, clears every mark.
        for (int i = 0; i < mItems.length; i++) {
            mItems[i].setSelected(i == type);
        }
    }

    @Override
    public void show() {
        // Without a clicked view the window keeps its default placement.
        if (mClickedView != null) {
            int[] at = new int[2];
            mClickedView.getLocationOnScreen(at);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // x and y count from the screen's top-left: a view at (100, 300) with height 48 and
            // offset 10 puts the menu at (100, 358).
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = at[0];
            params.y = at[1] + mClickedView.getHeight() + mOffsetY;
            getWindow().setAttributes(params);
        }
        super.show();
    }

    public interface OnClickCustomButtonListener {
        void onMomentClick();

        void onStoryClick();

        void onDailyClick();
    }
}
