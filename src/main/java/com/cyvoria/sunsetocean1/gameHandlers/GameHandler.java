package com.cyvoria.sunsetocean1.gameHandlers;

import android.content.Context;

import app.camera.Camera;

import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

import static android.opengl.GLES20.*;

/**
 * Forwards lifecycle, input and per-frame calls to a single OceanWallpaper.
 */
public class GameHandler {

    private Context context;
    private OceanWallpaper oceanWallpaper;

    public GameHandler(Context context) {
        this.context = context;
        oceanWallpaper = new OceanWallpaper(this.context);
    }

    /**
     * Place any code for resource destruction in this method
     */
    public void destructor(){
        oceanWallpaper.destructor();
    }

    /**
     * Place any code that will be executed every frame in this method.
     */
    public void update(float delta){
        // A delta of 1.0 or more skips the update, so a long stall never moves the scene forward
        // in one large step.
        if(delta < 1.0f) {
            oceanWallpaper.update(delta);
        }
    }
    /**
     * Place any drawing code in this method.
     */
    public void draw(Camera camera){
        // Depth is cleared and enabled every frame with LEQUAL, so fragments drawn later at equal
        // depth still pass. The depth test is switched off again on return, but the depth mask
        // stays on.
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        glEnable(GL_DEPTH_TEST);
        glDepthFunc(GL_LEQUAL);
        glDepthMask(true);
        oceanWallpaper.draw(camera);
        glDisable(GL_DEPTH_TEST);
    }

    public void handleTouchDrag(float normalizedX, float normalizedY){
        oceanWallpaper.handleTouchDrag(normalizedX, normalizedY);
    }

    public void handleTouchPress(float normalizedX, float normalizedY) {
        oceanWallpaper.handleTouchPress(normalizedX, normalizedY);
    }
    /**
     * Place any code for initialization in this method.
     */
    public void initialize(){
        oceanWallpaper.initialize();
    }
    /**
     * Place any code for when the surface changes in this method.
     */
    public void onSurfaceChanged( int width, int height){
        oceanWallpaper.onSurfaceChanged(width, height);
    }
    /**
     * Place any code for surface creation in this method.
     */
    public void onSurfaceCreated(){
        oceanWallpaper.onSurfaceCreated();
    }

    public void onActionUp(){
        oceanWallpaper.onActionUp();
    }

}
