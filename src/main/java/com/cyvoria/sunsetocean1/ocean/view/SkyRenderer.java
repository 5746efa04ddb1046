/*
 * Draws the textured sky as a large sphere with a fixed tilt and turn. The constructor builds the
 * sphere mesh, and onSurfaceCreated compiles the shader and loads the sky texture. draw combines
 * the fixed rotation with the camera's view and perspective matrices and issues one indexed draw.
 * It makes no blend-state calls, so it draws with whatever blending is current.
 */
package com.cyvoria.sunsetocean1.ocean.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.camera.Camera;
import app.mesh.Sphere;
import support.gl.texture.TextureUtils;

import com.cyvoria.sunsetocean1.R;
import com.cyvoria.sunsetocean1.Shaders.SkyShaderProgram;
import com.cyvoria.sunsetocean1.ocean.IView;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

public class SkyRenderer implements IView {

    private OceanWallpaper wallpaper;

    private SkyShaderProgram skyShaderProgram;
    private int textureID;

    private Sphere sphereMesh;
    private float sphereRadius = 200.0f;
    // multiplyMM's result must not share an array with its inputs, hence the second matrix.
    private float[] viewTransformationMatrix = new float[16];

    @Override
    public void onSurfaceCreated() {
        skyShaderProgram = new SkyShaderProgram(wallpaper.getContext());
        textureID = TextureUtils.loadTextureFromResource(wallpaper.getContext(), R.drawable.skybox3);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void draw(Camera camera) {
        if (skyShaderProgram == null) {
            skyShaderProgram = new SkyShaderProgram(wallpaper.getContext());
        }

        // A new matrix is allocated on every draw, so it carries no state between frames; only the
        // scratch view matrix is reused.
        float[] transformationMatrix = new float[16];
        Matrix.setIdentityM(transformationMatrix, 0);

        // Fixed orientation of the sky sphere
        Matrix.rotateM(transformationMatrix, 0, -3, 1, 0, 0);

        Matrix.rotateM(transformationMatrix, 0, -55, 0, 1, 0);

        // rotateM post-multiplies, so vertices receive these rotations in reverse order: -2° about
        // x first, then -55° about y, then -3° about x.
        Matrix.rotateM(transformationMatrix, 0, -2, 1, 0, 0);

        Matrix.multiplyMM(viewTransformationMatrix, 0, camera.viewMatrix, 0, transformationMatrix, 0);
        Matrix.multiplyMM(transformationMatrix, 0, camera.perspectiveMatrix, 0, viewTransformationMatrix, 0);

        skyShaderProgram.useProgram();
        skyShaderProgram.setUniforms(transformationMatrix, textureID);
        skyShaderProgram.setAttributes(sphereMesh.vertexBuffer, sphereMesh.texCoordBuffer, 0, 3, 0, 2);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphereMesh.indexCount, GLES20.GL_UNSIGNED_SHORT, sphereMesh.indexBuffer);

        skyShaderProgram.disable();
    }

    public SkyRenderer(OceanWallpaper wallpaper) {
        this.wallpaper = wallpaper;

        // sphereRadius is the first argument. A point on this sphere ends up about 200 units from
        // its centre, far beyond the ocean plane's offsets.
        sphereMesh = new Sphere(sphereRadius, 20, 20, wallpaper.getContext(), true, true, true);

    }
}
