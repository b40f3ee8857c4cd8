// Stands in for Umeng share's ShareBoardConfig (not on Maven Central): the board's look, of which the stand-in board uses the cancel button's text and visibility.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    String cancelText;
    boolean cancelVisible;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setCancelButtonBackground(int color) {
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelVisible = visible;
    }
}
