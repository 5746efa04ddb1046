/*
 * Lifecycle contract that OceanWallpaper drives, in list order, for each scene controller.
 */
package com.cyvoria.sunsetocean1.ocean;

public interface IController {
    void initialize();
    void update(float deltaTime);
    void destructor();
}
