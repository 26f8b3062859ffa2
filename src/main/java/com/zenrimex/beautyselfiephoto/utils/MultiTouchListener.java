package com.zenrimex.beautyselfiephoto.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes an overlay movable: one finger drags the view, two fingers scale and rotate it. A disabled
 * view gets no touches, which is how CollageActivity locks a layer.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** Where the gesture stood at the last event, in the parent's coordinates. */
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touch points are mapped through the view's own move, scale and rotation, so they stay
        // in the parent's frame while the view changes under the fingers.
        float[] p = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(p);

        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2 && action != MotionEvent.ACTION_POINTER_UP) {
            float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
            float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
            lastSpan = span;
            lastAngle = angle;
        } else {
            // The finger that stays down after a lift goes on dragging from where it is.
            int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            if (action == MotionEvent.ACTION_MOVE) {
                view.setTranslationX(view.getTranslationX() + p[2 * i] - lastX);
                view.setTranslationY(view.getTranslationY() + p[2 * i + 1] - lastY);
            }
            lastX = p[2 * i];
            lastY = p[2 * i + 1];
            lastSpan = 0;
        }
        return true;
    }
}
