package com.vellevik.uikit.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view in 3D about the X, Y or Z axis through (centerX, centerY), from fromDegrees to
 * toDegrees. depthZ pushes the view back along Z: with reverse true the depth grows from 0 to
 * depthZ over the run, otherwise it shrinks from depthZ to 0.
 */
public class Rotate3dAnimation extends Animation {

    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    public static final int ROTATE_Z_AXIS = 2;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final int mRotateAxis;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, int rotateAxis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mRotateAxis = rotateAxis;
        mReverse = reverse;
    }

    /** Rotation about the Y axis, the usual card flip. */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this(fromDegrees, toDegrees, centerX, centerY, depthZ, ROTATE_Y_AXIS, reverse);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera on each initialize, so a reused animation starts from a clean state.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two angles. From 0 to 90 at interpolatedTime 0.5 gives 45.
        float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        Camera camera = mCamera;
        // Covers applyTransformation running before initialize.
        if (camera == null) {
            camera = mCamera = new Camera();
        }
        Matrix matrix = t.getMatrix();

        // save/restore keeps the Camera's state from piling up across frames, so only this frame's
        // transform reaches the matrix.
        camera.save();
        if (mReverse) {
            // With depthZ 300, both branches push 150 at time 0.5. reverse goes from 0 to 300;
            // otherwise it goes from 300 to 0.
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        switch (mRotateAxis) {
            case ROTATE_X_AXIS:
                camera.rotateX(degrees);
                break;
            case ROTATE_Z_AXIS:
                camera.rotateZ(degrees);
                break;
            case ROTATE_Y_AXIS:
            // Any unknown axis value rotates about Y.
            default:
                camera.rotateY(degrees);
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Camera rotates about the origin. Moving the centre to the origin first and back
        // afterwards makes the turn happen about (centerX, centerY).
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
