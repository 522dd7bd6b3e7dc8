/*
 * Stand-in for the Cardboard SDK's Eye (the SDK is served by no registry here): one eye's view
 * offset (half the distance between the eyes, along x) and its perspective projection.
 */
package com.google.vrtoolkit.cardboard;

import com.badlogic.gdx.math.Matrix4;

public class Eye {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /** Distance between the eyes, in metres as the SDK gives it. */
    static final float INTERPUPILLARY_DISTANCE = 0.064f;
    /** Half field of view on each side of the eye's axis, in degrees. */
    static final float HALF_FOV = 40f;

    private final int type;

    public Eye(int type) {
        this.type = type;
    }

    /** The view offset: the world moves the other way from the eye. */
    public float[] getEyeView() {
        float offset = INTERPUPILLARY_DISTANCE / 2f;
        return new Matrix4().setToTranslation(type == LEFT ? offset : -offset, 0f, 0f).val;
    }

    public float[] getPerspective(float zNear, float zFar) {
        float side = (float) Math.tan(Math.toRadians(HALF_FOV)) * zNear;
        return new Matrix4().setToProjection(-side, side, -side, side, zNear, zFar).val;
    }
}
