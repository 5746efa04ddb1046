/*
 * Drawing contract for scene renderers, which OceanWallpaper calls in sky, sun, ocean order.
 */
package com.cyvoria.sunsetocean1.ocean;

import app.camera.Camera;

public interface IView {
    void onSurfaceCreated();
    void onSurfaceChanged(int width, int height);
    void draw(Camera camera);
}
