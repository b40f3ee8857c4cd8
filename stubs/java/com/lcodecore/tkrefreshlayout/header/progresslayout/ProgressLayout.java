// Stands in for lcodecore's ProgressLayout header (not on Maven Central): a spinner shown while the list refreshes.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends FrameLayout {
    private final ProgressBar mBar;

    public ProgressLayout(Context context) {
        super(context);
        mBar = new ProgressBar(context);
        addView(mBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void setColorSchemeColors(int... colors) {
        mBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }
}
