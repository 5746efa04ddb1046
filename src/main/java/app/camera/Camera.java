/*
 * Keeps a look-at camera (eye, center, up) and turns it into a view matrix with Android's Matrix
 * helpers, plus an orthographic projection sized to the surface's aspect ratio. The view matrix is
 * rebuilt only by updateViewMatrix, so callers must call it again after changing eye, center or
 * up.
 */
package app.camera;

import android.opengl.Matrix;

import app.math.Vector3;

/**
 * Holds the view, orthographic projection and perspective matrices as column-major 4x4 float
 * arrays of 16 entries each.
 */
public class Camera {
    public Vector3 eye,
            center,
            up;
    public float[] viewMatrix,
            projectionMatrix;

    public float[] perspectiveMatrix;

    public Camera() {
        this.viewMatrix = new float[16];
        this.perspectiveMatrix = new float[16];
        this.projectionMatrix = new float[16];

        this.eye = new Vector3(0.0f, 0.0f, 0.0f);
        this.center = new Vector3(0.0f, 0.0f, -1.0f);
        this.up = new Vector3(0.0f, 1.0f, 0.0f);

        // Makes viewMatrix valid at once: eye at the origin looking down negative z with y up.
        updateViewMatrix();
    }

    public final void updateViewMatrix() {
        Matrix.setLookAtM(viewMatrix, 0,
                eye.x, eye.y, eye.z,
                center.x, center.y, center.z,
                up.x, up.y, up.z);
    }

    /**
     * The longer side spans plus or minus ratio and the shorter one plus or minus 1, e.g. 1920 by
     * 1080 gives ratio about 1.78, so x runs -1.78 to 1.78 and y runs -1 to 1.
     */
    public void updateProjection(float width, float height) {
        float ratio;
        if (width > height)
        {
            ratio = width / height;
            Matrix.orthoM(projectionMatrix, 0, -ratio, ratio, -1, 1, -1, 1);
        }
        else
        {
            ratio = height / width;
            Matrix.orthoM(projectionMatrix, 0, -1, 1, -ratio, ratio, -1, 1);
        }
    }


}
