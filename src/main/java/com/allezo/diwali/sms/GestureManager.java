/*
 * Android touches reach this class only through onTouchEvent, which forwards each MotionEvent to a
 * GestureDetector built with this object as its listener. The detector recognises the gestures and
 * calls back onFling and onDoubleTap. Those two methods turn the gestures into the two
 * SimpleGestureListener callbacks, so listener must be set before any event arrives.
 */
package com.allezo.diwali.sms;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches that the activity hands on into swipes: a quick, mostly horizontal fling of
 * at least SWIPE_MIN_DISTANCE pixels reports SWIPE_LEFT or SWIPE_RIGHT; a double tap reports onDoubleTap.
 */
public class GestureManager extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public GestureManager(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        // A fling is rejected if it moves under 100 px sideways, moves more vertically than
        // horizontally, or is slower than 100 px/s sideways. An exact diagonal still passes. For
        // example, 300→20 in x with 10 px of y drift gives distanceX = -280, which is accepted.
        if (Math.abs(distanceX) < SWIPE_MIN_DISTANCE || Math.abs(distanceX) < Math.abs(distanceY)
                || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
            // Returning false leaves the fling unconsumed.
            return false;
        }
        // A negative distanceX means the finger moved left, so -280 reports SWIPE_LEFT.
        listener.onSwipe(distanceX < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        listener.onDoubleTap();
        return true;
    }
}
