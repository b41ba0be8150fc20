/*
 * Pinch-zooms an image that otherwise stays fitted. Every touch is fed to a ScaleGestureDetector.
 * On a pinch that starts unzoomed, the fitted matrix is copied and the view switches to MATRIX
 * scaling. Each scale step multiplies into that matrix around the focus point, clamped between 1
 * and maxZoom, and a pinch that ends at 1 returns to FIT_CENTER. Ordinary touch handling runs only
 * while no pinch is in progress.
 */
package gr.dorrafen.dapt.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and lets a pinch zoom it, between its fitted size and the
 * factor given to setMaxZoom, around the fingers' focus. Taps still reach its click listener.
 */
public class TouchImageView extends ImageView {

    private final Matrix zoomMatrix = new Matrix();
    private float maxZoom = 3f;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // The fitted matrix is taken only at zoom 1; later pinches keep building on the
                // zoomed matrix.
                if (zoom == 1f) {
                    // start from the fitted image
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                // The step applied is the ratio of the clamped zooms. For example, at zoom 2.5
                // with a maximum of 3, a detector factor of 1.5 scales by only 1.2.
                float factor = newZoom / zoom;
                zoom = newZoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (zoom == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                }
            }
        });
    }

    /**
     * This takes effect on the next scale step, which clamps a current zoom that is above a
     * lowered maximum.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            super.onTouchEvent(event);
        }
        // The event is always consumed, so the view keeps receiving the moves that follow in a
        // pinch.
        return true;
    }
}
