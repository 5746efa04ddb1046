/*
 * Draws the sun as a small untextured sphere, placed each frame from the shared static
 * SunController.sunsPosition. The constructor builds the mesh and onSurfaceCreated compiles the
 * shader. draw translates the sphere, applies the camera's view and perspective matrices, and
 * issues one indexed draw. Whatever updates sunsPosition moves the sun without any call into this
 * class.
 */
package com.cyvoria.sunsetocean1.ocean.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.camera.Camera;
import app.mesh.Sphere;

import com.cyvoria.sunsetocean1.Shaders.SunShaderProgram;
import com.cyvoria.sunsetocean1.ocean.IView;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;

public class SunRenderer implements IView {

    private OceanWallpaper wallpaper;

    private SunShaderProgram sunShaderProgram;
    private Sphere sphereMesh;

    @Override
    public void onSurfaceCreated() {
        sunShaderProgram = new SunShaderProgram(wallpaper.getContext());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    private float[] transformationMatrix = new float[16];
    // multiplyMM's result must not share an array with its inputs, hence the second matrix.
    private float[] viewTransformationMatrix = new float[16];

    @Override
    public void draw(Camera camera) {
        if (sunShaderProgram == null) {
            sunShaderProgram = new SunShaderProgram(wallpaper.getContext());
        }

        Matrix.setIdentityM(transformationMatrix, 0);
        // The stored position is scaled by 100, so (0, 0.3, -1) places the sun's centre at (0, 30,
        // -100).
        Matrix.translateM(transformationMatrix, 0,
                SunController.sunsPosition.x * 100,
                SunController.sunsPosition.y * 100,
                SunController.sunsPosition.z * 100);

        Matrix.multiplyMM(viewTransformationMatrix, 0, camera.viewMatrix, 0, transformationMatrix, 0);
        Matrix.multiplyMM(transformationMatrix, 0, camera.perspectiveMatrix, 0, viewTransformationMatrix, 0);

        sunShaderProgram.useProgram();

        sunShaderProgram.setUniforms(transformationMatrix);
        // Only the vertex buffer is bound here, as 3 floats per vertex from offset 0; the sun gets
        // no texture coordinates.
        sunShaderProgram.setAttributes(sphereMesh.vertexBuffer, 0, 3);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES,
                sphereMesh.indexCount,
                GLES20.GL_UNSIGNED_SHORT,
                sphereMesh.indexBuffer);

        sunShaderProgram.disable();
    }

    public SunRenderer(OceanWallpaper wallpaper) {
        this.wallpaper = wallpaper;

        // Radius 2 is small against the scaled offset of up to 100 units per axis, so the sun
        // shows as a small disc.
        sphereMesh = new Sphere(2, 20, 20, wallpaper.getContext(), false, false, false);
    }
}
