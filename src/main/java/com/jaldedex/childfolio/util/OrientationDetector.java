/*
 * Wraps the platform orientation sensor callback: each reading is stored, then a listener that
 * takes no arguments is told to pull the new angle through getOrientation.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 *
 * @desc 监听设备方向的工具类
 *
 */
public class OrientationDetector extends OrientationEventListener {

    int Orientation;
    private OrientationChangedListener listener;


    public void setOrientationChangedListener(
            OrientationChangedListener listener) {
        this.listener = listener;
    }


    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {// orientation：表示旋转角度
        // Stored before notifying so the listener's getOrientation call returns this reading; the
        // platform passes -1 when the angle is unknown.
        this.Orientation = orientation;
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }

    public int getOrientation() {
        return Orientation;
    }


    public interface OrientationChangedListener {
        void onOrientationChanged();
    }


}
