/*
 * Draws the ocean surface as one flat, textured, alpha-blended grid mesh. The constructor builds
 * the mesh. onSurfaceCreated compiles the shader and loads the three texture handles. draw then
 * builds a perspective-times-view matrix and issues one indexed draw. draw only recreates a
 * missing shader, so the texture handles come solely from onSurfaceCreated, which must run first
 * on the GL thread.
 */
package com.cyvoria.sunsetocean1.ocean.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.camera.Camera;
import app.math.Vector3;
import support.gl.texture.TextureUtils;

import com.cyvoria.sunsetocean1.R;
import com.cyvoria.sunsetocean1.Shaders.OceanShaderProgram;
import com.cyvoria.sunsetocean1.ocean.IView;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;
import com.cyvoria.sunsetocean1.ocean.model.Plane;
import com.cyvoria.sunsetocean1.ocean.temp.DoodleTempLoader;

public class OceanRenderer implements IView {

    private OceanWallpaper wallpaper;

    private OceanShaderProgram oceanShaderProgram;

    private int textureID;
    private int textureBumpID;
    private int textureFoamID;

    private int planeWidth = 20;
    private int planeHeight = 20;
    private int planeResolution = 80;

    private Plane downPlane;

    private float[] transformationMatrix = new float[16];
    // multiplyMM's result must not share an array with its inputs, hence the second matrix.
    private float[] viewTransformationMatrix = new float[16];

    @Override
    public void onSurfaceCreated() {

        oceanShaderProgram = new OceanShaderProgram(wallpaper.getContext());

        textureID = TextureUtils.loadTextureFromResource(wallpaper.getContext(), R.drawable.ocean_bump_512);
        // The bump uniform gets the same handle as the base texture, so both samplers read one
        // image.
        textureBumpID = textureID;

        textureFoamID = TextureUtils.loadTextureFromBitmap(DoodleTempLoader.doodle2Bitmap(
                DoodleTempLoader.loadTexture(wallpaper.getContext(), R.raw.foam)));
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void draw(Camera camera) {
        if (oceanShaderProgram == null) {
            oceanShaderProgram = new OceanShaderProgram(wallpaper.getContext());
        }

        // No model transform is applied, so the plane's placement comes entirely from the offset
        // given to Plane in the constructor.
        Matrix.setIdentityM(transformationMatrix, 0);
        Matrix.multiplyMM(viewTransformationMatrix, 0, camera.viewMatrix, 0, transformationMatrix, 0);
        // Starting from identity, the result is camera.perspectiveMatrix × camera.viewMatrix, in
        // that order.
        Matrix.multiplyMM(transformationMatrix, 0, camera.perspectiveMatrix, 0, viewTransformationMatrix, 0);

        // enable alpha
        GLES20.glEnable(GLES20.GL_BLEND);
        // Uses standard over-blending. It is switched off again after the draw, so later renderers
        // start with blending disabled.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // PLANE
        oceanShaderProgram.useProgram();

        oceanShaderProgram.setUniforms(transformationMatrix, textureID, textureBumpID, textureFoamID);
        oceanShaderProgram.setAttributes(downPlane.getPositionBuffer(), downPlane.getTextureCoordBuffer(), 0, 3, 0, 2);
        // Indices are read as unsigned shorts, so no vertex past index 65535 can be drawn; keep
        // that in mind when raising planeResolution.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, downPlane.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, downPlane.getIndexBuffer());

        oceanShaderProgram.disable();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public OceanRenderer(OceanWallpaper wallpaper) {
        this.wallpaper = wallpaper;

        // With planeWidth 20 the offset is (0, 0, -10), half the width along negative z. Dividing
        // by 2.0f keeps the fraction for odd widths.
        downPlane = new Plane(planeWidth, planeHeight, planeResolution,
                new Vector3(0, 0, -planeWidth / 2.0f), -2);
    }
}
