/*
 * Zooms and pans a bitmap by editing one Matrix that is handed to the ImageView in MATRIX scale
 * mode. Whenever the image or the view size changes, fit resets the matrix to the fitted, centred
 * state and records fitScale. After that, zoom (driven by the ScaleGestureDetector) and the finger
 * pan in onTouchEvent post scales and translations onto the same matrix, each followed by
 * keepInView. Both read the current scale back from the matrix values.
 */
package com.example.estewardslib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: the image starts fitted in the middle of the view; two fingers zoom it (from the
 * fitted size up to MAX_ZOOM times that), one finger drags it while it is larger than the view.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * A buffer reused by currentScale, so reading the scale allocates nothing per touch event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /** scale at which the whole image fits the view */
    private float fitScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * The number of fingers behind lastX and lastY. It is reset to 0 on up or cancel so that the
     * next gesture takes its own first midpoint.
     */
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Shows bitmap fitted to the view. Null clears the view.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Before the first layout, the width and height are 0, so fitting waits for onSizeChanged.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // The smaller ratio keeps the whole image visible. For example, a 1000×500 bitmap in a
        // 500×500 view gives min(0.5, 1) = 0.5 and shows as 500×250, with 125 px above and below.
        fitScale = Math.min(getWidth() / bw, getHeight() / bh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - bw * fitScale) / 2f, (getHeight() - bh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        matrix.getValues(values);
        // Only the x scale is read; fit and zoom always scale both axes by the same factor and
        // nothing rotates the matrix, so it stands for both.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // For example, fitScale 0.5 allows 0.5 to 2. At a scale of 1.8, a factor of 1.5 asks for
        // 2.7, which is clamped to 2, so f = 2/1.8 ≈ 1.11.
        float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_ZOOM));
        float f = target / scale;
        matrix.postScale(f, f, focusX, focusY);
        keepInView();
        setImageMatrix(matrix);
    }

    /**
     * An image narrower (shorter) than the view is centred on that axis; a larger one is moved so
     * that no gap shows at its edges.
     */
    private void keepInView() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // Centring is worked out from the mapped rect each time, so an image zoomed back out
            // to its fitted size returns to the middle.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // the drag follows the middle of all fingers; a change in their number starts it anew
        int count = event.getPointerCount();
        boolean lifting = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        float x = 0;
        float y = 0;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (lifting && i == event.getActionIndex()) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        // At least one finger is always counted, because a finger is lifted only while two or more
        // are down.
        x /= used;
        y /= used;
        // Resetting the reference when the finger count changes keeps the midpoint from jumping
        // when a finger is added or lifted.
        if (used != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = used;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // During a pinch, the detector's zoom moves the image, so the pan is skipped while
                // the reference still follows the fingers.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepInView();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    // While zoomed in, the parent must not take the drag; at the fitted size it
                    // may.
                    getParent().requestDisallowInterceptTouchEvent(currentScale() > fitScale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }
}
