// Stand-in for FloatWindow's window handle.
package com.yhao.floatwindow;

public interface IFloatWindow {
    void show();

    /** Moves the window to ratio times the screen width (screenType 0) or height (screenType 1). */
    void updateY(int screenType, float ratio);
}
