/*
 * Turns touch events on an ImageView into a transformation Matrix: one finger pans, and two
 * fingers scale about their midpoint and rotate. Each gesture starts by copying matrix into
 * savedMatrix. Every move then rebuilds matrix from savedMatrix plus the offset, scale or angle
 * change since that start, so changes do not compound across move events. mode, startPoint,
 * oldDist, mid, startAngle and allCoords carry state between events, and the matrix is applied to
 * the view after every event, which must therefore be an ImageView.
 */
package app.gallery;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {
    private static final int DRAG = 1;
    private static final int NONE = 0;
    private static final int ZOOM = 2;
    public float[] allCoords = null;
    public Matrix matrix = new Matrix();
    public float newRot = 0.0f;
    public float oldDist = 1.0f;
    public Matrix savedMatrix = new Matrix();
    public float startAngle = 0.0f;
    public PointF startPoint = new PointF();
    public int mode = NONE;

    // one finger drags the image, two fingers zoom and rotate it
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index so that second-finger down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(), event.getY());
                this.mode = DRAG;
                this.allCoords = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so a finger left on the screen does nothing
                // until all are lifted and a new ACTION_DOWN starts a drag.
                this.mode = NONE;
                this.allCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    // The offset is measured from the first touch: down at (100,200) and a move to
                    // (130,180) shift the saved image by (30,-20).
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                } else if (this.mode == ZOOM) {
                    float newDist = calculateSpacing(event);
                    this.matrix.set(this.savedMatrix);
                    // A spacing of 10 px or less is skipped so the ratio cannot blow up. With
                    // oldDist 100 and newDist 150, the saved image is scaled by 1.5 about mid.
                    if (newDist > 10.0f) {
                        float scale = newDist / this.oldDist;
                        this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                    }
                    // Rotation needs exactly two pointers and a second-finger down; allCoords is
                    // set only on ACTION_POINTER_DOWN.
                    if (this.allCoords != null && event.getPointerCount() == 2) {
                        this.newRot = calculateAngle(event);
                        float r = this.newRot - this.startAngle;
                        float[] vals = new float[9];
                        this.matrix.getValues(vals);
                        // The pivot is estimated from the translation entries vals[2] and vals[5]
                        // plus half the view size times vals[0]. r is the angle turned since the
                        // second finger touched down.
                        float xc = vals[2] + ((view.getWidth() / 2) * vals[0]);
                        this.matrix.postRotate(r, xc, vals[5] + ((view.getHeight() / 2) * vals[0]));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDist = calculateSpacing(event);
                // Fingers 10 px apart or closer leave mode unchanged, so zoom starts only with a
                // usable spacing. savedMatrix and mid are fixed here as the base for later moves.
                if (this.oldDist > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    midPoint(this.mid, event);
                    this.mode = ZOOM;
                }
                this.allCoords = new float[4];
                this.allCoords[0] = event.getX(0);
                this.allCoords[1] = event.getX(1);
                this.allCoords[2] = event.getY(0);
                this.allCoords[3] = event.getY(1);
                this.startAngle = calculateAngle(event);
                break;
        }
        ((ImageView) view).setImageMatrix(this.matrix);
        return true;
    }

    public final float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public final float calculateAngle(MotionEvent event) {
        // Gives the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
        // Like calculateSpacing, it needs at least two pointers in the event.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    public PointF mid = new PointF();

    private PointF midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        return point;
    }
}
