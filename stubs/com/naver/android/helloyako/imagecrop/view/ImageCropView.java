/*
 * Stand-in: a small working replacement for the ImageCropView library, which no registry serves.
 * Only the members this app calls. The bitmap fills a crop frame of the given aspect ratio; one
 * finger moves it, two fingers zoom it, and getCroppedImage returns the pixels inside the frame.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap under a centred crop frame of the set aspect ratio, scaled so that it covers the
 * frame; setAspectRatio, setImageBitmap, size changes and touch moves all rebuild the image matrix
 * through updateMatrix, which also clamps the drag offset so that no gap opens inside the frame.
 * One-finger moves add to that offset, and two-finger moves multiply the zoom by the change in
 * finger span, kept between 1 and 5. getCroppedImage inverts the matrix to map the frame back onto
 * bitmap pixels and copies them.
 */
public class ImageCropView extends ImageView {

    private static final float MAX_ZOOM = 5f;

    private int aspectX = 1;
    private int aspectY = 1;
    private Bitmap bitmap;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private boolean changingScale;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint();

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        aspectX = aspectRatioWidth;
        aspectY = aspectRatioHeight;
        updateMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        super.setImageBitmap(bm);
        updateMatrix();
    }

    /** True only while a two-finger zoom is under way. */
    public boolean isChangingScale() {
        return changingScale;
    }

    /** The bitmap's pixels inside the crop frame, at the bitmap's resolution. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                changingScale = true;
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
                changingScale = false;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changingScale = false;
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** The largest frame of the aspect ratio, centred; the bitmap covers it, zoomed and moved. */
    private void updateMatrix() {
        int w = getWidth();
        int h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float frameW = Math.min(w, h * aspectX / (float) aspectY);
        float frameH = frameW * aspectY / aspectX;
        frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight()) * zoom;
        float slackX = (bitmap.getWidth() * scale - frameW) / 2;
        float slackY = (bitmap.getHeight() * scale - frameH) / 2;
        offsetX = Math.max(-slackX, Math.min(slackX, offsetX));
        offsetY = Math.max(-slackY, Math.min(slackY, offsetY));
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.left - slackX + offsetX, frame.top - slackY + offsetY);
        setImageMatrix(matrix);
    }
}
