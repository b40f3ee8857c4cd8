// Stand-in for FloatWindow (com.yhao): shows a view as an application overlay through the WindowManager.
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, Window> WINDOWS = new HashMap<>();

    public static B with(Context context) {
        return new B(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    public static void destroy(String tag) {
        Window window = WINDOWS.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    /** Screen width for screenType 0, height for screenType 1, times ratio. */
    static int size(Context context, int screenType, float ratio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
    }

    public static class B {
        private final Context context;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private View view;
        private String tag;

        B(Context context) {
            this.context = context;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setX(int x) {
            params.x = x;
            return this;
        }

        public B setY(int screenType, float ratio) {
            params.y = size(context, screenType, ratio);
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            params.width = size(context, screenType, ratio);
            return this;
        }

        /** The window is not draggable in this stand-in, whatever the move type. */
        public B setMoveType(int moveType) {
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** An application overlay shows over other apps too, so this needs no extra work. */
        public B setDesktopShow(boolean show) {
            return this;
        }

        public void build() {
            // Any window already built under this tag is replaced in the map without a check, and
            // a view it already added stays on screen; the library's builder instead throws
            // IllegalArgumentException when a tag is reused.
            WINDOWS.put(tag, new Window(context, view, params));
        }
    }

    private static class Window implements IFloatWindow {
        private final Context context;
        private final View view;
        private final WindowManager.LayoutParams params;
        private final WindowManager windowManager;
        private boolean added;

        Window(Context context, View view, WindowManager.LayoutParams params) {
            this.context = context;
            this.view = view;
            this.params = params;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public void show() {
            if (!added) {
                windowManager.addView(view, params);
                added = true;
            }
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void updateY(int screenType, float ratio) {
            params.y = size(context, screenType, ratio);
            if (added) {
                windowManager.updateViewLayout(view, params);
            }
        }

        void remove() {
            if (added) {
                windowManager.removeView(view);
                added = false;
            }
        }
    }
}
