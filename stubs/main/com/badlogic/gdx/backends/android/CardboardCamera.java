/*
 * Stand-in for the libGDX Cardboard bridge's camera (served by no registry here): a Camera whose
 * projection is the eye's, and whose view is the eye's offset applied after its own look-at view.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class CardboardCamera extends Camera {

    private final Matrix4 eyeViewAdjustMatrix = new Matrix4();
    private final Vector3 tmp = new Vector3();

    public void setEyeViewAdjustMatrix(Matrix4 eyeViewAdjustMatrix) {
        this.eyeViewAdjustMatrix.set(eyeViewAdjustMatrix);
    }

    public void setEyeProjection(Matrix4 eyeProjection) {
        projection.set(eyeProjection);
    }

    @Override
    public void update() {
        update(true);
    }

    @Override
    public void update(boolean updateFrustum) {
        view.setToLookAt(position, tmp.set(position).add(direction), up);
        view.mulLeft(eyeViewAdjustMatrix);
        combined.set(projection).mul(view);
        if (updateFrustum) {
            invProjectionView.set(combined).inv();
            frustum.update(invProjectionView);
        }
    }
}
