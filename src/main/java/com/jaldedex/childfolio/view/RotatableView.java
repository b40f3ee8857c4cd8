/*
 * Rotates a view about its X axis when the direction is 1 and about its Y axis otherwise, either
 * by a property animation through rotate or by dragging while touch is on. A drag keeps the
 * rotation at touch-down and adds an angle in proportion to the finger's travel, so crossing the
 * view's full height or width adds rotationCount full turns. Builder sets the view, a direction of
 * 2 and one turn by default.
 */
package com.jaldedex.childfolio.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a view about its X axis (direction 1) or Y axis (direction 2): by animation with rotate,
 * or, while touch is enabled, by dragging it (rotationCount turns across the view's width or
 * height).
 */
public class RotatableView {
    private final View mView;
    private final int mDirection;
    private final int mRotationCount;
    /**
     * Touch-down position and rotation, the base each move is measured from.
     */
    private float mDownX;
    private float mDownY;
    private float mDownRotation;

    private RotatableView(Builder builder) {
        mView = builder.view;
        mDirection = builder.direction;
        mRotationCount = builder.rotationCount;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchEnable(boolean enable) {
        // Passing false removes the listener, so touches reach the view's normal handling again.
        mView.setOnTouchListener(enable ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    // Taking the current rotation as the base lets a new drag continue from where
                    // the last drag or animation left off.
                    mDownRotation = mDirection == 1 ? v.getRotationX() : v.getRotationY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mDirection == 1) {
                        // Upward travel turns positively about X; example: height 400,
                        // rotationCount 1 and the finger 100 px higher give the base plus 90
                        // degrees. Math.max keeps a zero height before layout from dividing by
                        // zero.
                        v.setRotationX(mDownRotation + 360f * mRotationCount * (mDownY - event.getRawY()) / Math.max(1, v.getHeight()));
                    } else {
                        // Rightward travel turns positively about Y; the width is kept at 1 or
                        // more the same way.
                        v.setRotationY(mDownRotation + 360f * mRotationCount * (event.getRawX() - mDownX) / Math.max(1, v.getWidth()));
                    }
                }
                // Every event is consumed, so the view keeps receiving the gesture's move events.
                return true;
            }
        } : null);
    }

    /** Animates the view's rotation about the direction's axis to degrees over duration ms. */
    public void rotate(int direction, float degrees, int duration) {
        // The axis comes from the argument, not the builder's direction, so one instance can
        // animate either axis.
        if (direction == 1) {
            mView.animate().rotationX(degrees).setDuration(duration).start();
        } else {
            mView.animate().rotationY(degrees).setDuration(duration).start();
        }
    }

    public static class Builder {
        private final View view;
        /**
         * Any value but 1 selects the Y axis.
         */
        private int direction = 2;
        private int rotationCount = 1;

        public Builder(View view) {
            this.view = view;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder rotationCount(int rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public RotatableView build() {
            return new RotatableView(this);
        }
    }
}
