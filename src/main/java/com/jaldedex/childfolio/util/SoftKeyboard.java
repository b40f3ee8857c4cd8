package com.jaldedex.childfolio.util;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard's state on a screen (the comments screen keeps a field of it): on a layout of
 * the given view, a window that lost more than a quarter of its height to the keyboard counts as
 * shown, and the callback hears each change.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {
    private ViewGroup layout;
    private SoftKeyboardChanged callback;
    private boolean shown;

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    public void unRegisterSoftKeyboardCallback() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int height = layout.getRootView().getHeight();
        boolean now = height - visible.bottom > height / 4;
        if (now == shown || callback == null) return;
        shown = now;
        if (now) callback.onSoftKeyboardShow();
        else callback.onSoftKeyboardHide();
    }
}
