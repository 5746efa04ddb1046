/*
 * Keeps the sun's direction in the static sunsPosition. It is computed from sunsHeight at
 * construction and recomputed on the next update after sunsPosChanged is set.
 */
package com.cyvoria.sunsetocean1.ocean.controller;

import app.math.Vector3;

import com.cyvoria.sunsetocean1.ocean.IController;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

public class SunController implements IController {

    public static float sunsHeight = 0.05f;
    public static Vector3 sunsPosition = new Vector3();
    public static Vector3 ambient_color = new Vector3(111.0f / 255.0f, 78.0f / 255.0f, 61.0f / 255.0f);
    public static Vector3 ambient_color2 = new Vector3(111.0f / 255.0f, 78.0f / 255.0f, 61.0f / 255.0f);
    public static final Vector3 specular_color = new Vector3(1f, 0.5882353f, 0);
    public static boolean sunsPosChanged = false;
    private OceanWallpaper wallpaper;

    public SunController(OceanWallpaper wallpaper) {
        this.wallpaper = wallpaper;
        setSunsPosition();
    }

    private void setSunsPosition() {
        float y, z;
        // sunsHeight 0 gives y = 0 (horizon), and 1 gives y = 1 (overhead). Example: 0.05 gives an
        // angle of 0.95·π/2, so y ≈ 0.078 and z ≈ -0.997. With x = -0.5, normalising yields about
        // (-0.447, 0.070, -0.892).
        y = (float) (Math.cos((1 - sunsHeight) * Math.PI / 2));
        z = (float) -(Math.sin((1 - sunsHeight) * Math.PI / 2));
        sunsPosition.x = -0.5f;
        sunsPosition.y = y;
        sunsPosition.z = z;
        sunsPosition.normalize();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void update(float deltaTime) {
        if (sunsPosChanged) {
            setSunsPosition();
            // Clearing the flag makes each change trigger exactly one recomputation.
            sunsPosChanged = false;
        }
    }

    @Override
    public void destructor() {
    }
}
