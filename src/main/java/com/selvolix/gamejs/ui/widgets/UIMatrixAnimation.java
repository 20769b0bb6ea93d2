/*
 * Animates a view by blending two matrices entry by entry, and two alpha values, linearly with the
 * interpolated time. The matrix entries are copied into arrays when each matrix is set. Every
 * frame writes the blend into the Transformation and picks the transformation type from which of
 * the two pairs actually differ.
 */
package com.selvolix.gamejs.ui.widgets;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that linearly interpolates between a starting and an ending
 * matrix and between a starting and an ending alpha value.
 */

public class UIMatrixAnimation extends Animation {

    Matrix startMatrix;
    Matrix finalMatrix;
    float startAlpha;
    float finalAlpha;
    /**
     * Copies of the matrix entries taken by the setters; the interpolation reads these, so
     * changing a Matrix object later does not change the animation unless its setter is called
     * again.
     */
    private float[] startVals;
    private float[] finalVals;

    public Matrix getStartMatrix() {
        return startMatrix;
    }

    /**
     * The matrix must not be null, since its values are read at once.
     */
    public void setStartMatrix(Matrix startMatrix) throws NullPointerException {
        startVals = new float[9];
        startMatrix.getValues(startVals);
        this.startMatrix = startMatrix;
    }

    public Matrix getFinalMatrix() {
        return finalMatrix;
    }

    public void setFinalMatrix(Matrix finalMatrix) throws NullPointerException {
        finalVals = new float[9];
        finalMatrix.getValues(finalVals);
        this.finalMatrix = finalMatrix;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        float factor = interpolatedTime;
        float invFactor = 1.0f - factor;

        boolean alphaChanges = finalAlpha != startAlpha;
        boolean matrixChanges = !startMatrix.equals(finalMatrix);

        // The type decides what the framework applies: both when alpha and matrix differ, only the
        // one that differs otherwise, and identity when neither changes, so an alpha-only fade
        // leaves the view's matrix alone.
        if (alphaChanges) {
            t.setTransformationType(matrixChanges ? Transformation.TYPE_BOTH
                    : Transformation.TYPE_ALPHA);
        } else {
            t.setTransformationType(matrixChanges ? Transformation.TYPE_MATRIX
                    : Transformation.TYPE_IDENTITY);
        }
        // For example, going from alpha 0 to 1 at time 0.25 gives 0.25.
        t.setAlpha(startAlpha * invFactor + finalAlpha * factor);

        // Interpolate each matrix value
        float[] resultVals = new float[9];

        for (int i = 0; i < 9; ++i) {
            // Each of the nine entries, perspective ones included, moves in a straight line; a
            // scale entry going from 1 to 3 is 2 at time 0.5.
            resultVals[i] = startVals[i] * invFactor + finalVals[i] * factor;
        }
        t.getMatrix().setValues(resultVals);
    }

    public void setAlpha(int alpha) {
    }

    public UIMatrixAnimation(float fromAlpha, float toAlpha, Matrix fromMatrix,
            Matrix toMatrix) {
        startAlpha = fromAlpha;
        finalAlpha = toAlpha;

        // The setters fill startVals and finalVals, which applyTransformation needs before the
        // first frame.
        setStartMatrix(fromMatrix);
        setFinalMatrix(toMatrix);
    }
}
