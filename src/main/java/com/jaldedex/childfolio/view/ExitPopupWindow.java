package com.jaldedex.childfolio.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A list of choices at the bottom of the screen (phones); the caller dims its window while it
 * shows, and closing it brings the window back.
 */
public class ExitPopupWindow extends ListPopupWindow {

    public ExitPopupWindow(Context context) {
        super(context);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnDismissListener(() -> {
            if (mContext instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
