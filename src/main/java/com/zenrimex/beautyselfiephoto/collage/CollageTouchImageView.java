package com.zenrimex.beautyselfiephoto.collage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One cell of a collage template. The photo fills the cell (centre crop); one finger pans it
 * inside the cell and two fingers zoom it. The photo always covers the whole cell.
 */
public class CollageTouchImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;

    /** Zoom on top of the centre crop, and the photo's shift from the centred position. */
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;

    private float lastX;
    private float lastY;
    private float lastSpan;

    public CollageTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * span / lastSpan));
                    }
                    lastSpan = span;
                } else {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                updateMatrix();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down goes on panning from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Centre crop times zoom, shifted by the pan and held so the photo covers the cell. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.max(w / (float) d.getIntrinsicWidth(), h / (float) d.getIntrinsicHeight()) * zoom;
        float slackX = (d.getIntrinsicWidth() * scale - w) / 2;
        float slackY = (d.getIntrinsicHeight() * scale - h) / 2;
        offsetX = Math.max(-slackX, Math.min(slackX, offsetX));
        offsetY = Math.max(-slackY, Math.min(slackY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-slackX + offsetX, -slackY + offsetY);
        setImageMatrix(matrix);
    }
}
