/*
 * Sky controller that keeps the wallpaper reference. Its initialize, update and destructor are
 * empty, so OceanWallpaper's calls to it have no effect.
 */
package com.cyvoria.sunsetocean1.ocean.controller;

import com.cyvoria.sunsetocean1.ocean.IController;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

public class SkyController implements IController {
    private OceanWallpaper wallpaper;

    public SkyController(OceanWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void update(float deltaTime) {
    }

    @Override
    public void destructor() {
    }
}
