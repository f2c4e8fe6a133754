/*
 * Feeds every touch to a ScaleGestureDetector. Its scale callback multiplies a kept matrix and
 * tracks the total zoom in scale.
 */
package com.quick.cashnew.Util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that the user zooms by pinch, between its fitted size and five times that.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // On the first pinch the matrix for the displayed image is copied before switching
                // to MATRIX, so the zoom starts from the displayed size.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the total zoom to the range 1 to 5 and turns it back into a step. At
                // scale 4 with a gesture factor of 1.5, min(6, 5) is 5, so the step is 1.25.
                float factor = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f)) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true without calling super claims each gesture, so the view keeps receiving
        // its moves.
        return true;
    }
}
