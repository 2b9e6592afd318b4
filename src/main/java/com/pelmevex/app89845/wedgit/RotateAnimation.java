/*
 * Turns a view about its vertical axis for one 3D flip step. Each frame, applyTransformation
 * interpolates the angle and builds the matrix with a Camera, which initialize creates, so
 * initialize must run before the first frame. The matrix is then shifted so the turn pivots on
 * (centerX, centerY).
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * pushed back by depthZ (reverse: away as it turns) — the coin flip of the red packet.
 */
public class RotateAnimation extends Animation {

    private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
    private final boolean reverse;
    private Camera camera;

    public RotateAnimation(Context context, float fromDegrees, float toDegrees, float centerX,
                           float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in interpolatedTime: going from 0 to 180, time 0.5 gives 90 degrees,
        // the edge-on point of the flip.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore leave the camera's own state unchanged, so each frame starts from an
        // untransformed camera.
        camera.save();
        // With depthZ 300 at time 0.25, reverse gives a Z offset of 75 that grows with time;
        // otherwise the offset is 225 and shrinks to 0 at the end.
        camera.translate(0, 0, depthZ * (reverse ? interpolatedTime : 1 - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera rotates about the origin, so the pivot is moved to the origin first and moved
        // back after; without both, the view would swing about its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
