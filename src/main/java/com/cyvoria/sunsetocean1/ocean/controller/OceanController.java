/*
 * Holds the ocean's wave and material parameters as public statics, shared by every instance and
 * partly overwritten by OceanWallpaper.loadFromSharedPreferences. The instance lifecycle methods
 * do nothing.
 */
package com.cyvoria.sunsetocean1.ocean.controller;

import app.math.Vector3;

import com.cyvoria.sunsetocean1.ocean.IController;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

public class OceanController implements IController {

    private OceanWallpaper wallpaper;
    public static float wavelength = 13;
    public static float wavesFrequency = 3;
    public static float wavesDeltaAngle = 10;
    public static float amplitude = 0.8f;
    public static float chopiness = 0.7f;
    public static float windDirection = 0.1f;
    /**
     * Starts equal to diffuse_color1; setColor copies it into the two diffuse colours.
     */
    public static Vector3 oceanColor = new Vector3(44.0f / 255.0f, 89.0f / 255.0f, 131.0f / 255.0f);
    public static final float ambient_contribution = 0f;
    public static final float diffuse_contribution = 1;
    public static final float specular_contribution = 1f;
    public static final float emissive_contribution = 0.0f;
    public static Vector3 emissive_color = new Vector3(1f, 1f, 1f);
    public static Vector3 diffuse_color1 = new Vector3(44.0f / 255.0f, 89.0f / 255.0f, 131.0f / 255.0f);
    public static Vector3 diffuse_color2 = new Vector3(47.0f / 255.0f, 153.0f / 255.0f, 200.0f / 255.0f);

    // diffuse_color1 takes the ocean color, diffuse_color2 a 1.5 times brighter one
    public static void setColor() {
        diffuse_color1.x = oceanColor.x;
        diffuse_color1.y = oceanColor.y;
        diffuse_color1.z = oceanColor.z;
        // No clamping is done. With the default ocean colour, (44, 89, 131)/255 becomes (66,
        // 133.5, 196.5)/255. This differs from diffuse_color2's initial (47, 153, 200)/255, and
        // any channel above 1/1.5 ends up past 1.0.
        diffuse_color2.x = oceanColor.x * 1.5f;
        diffuse_color2.y = oceanColor.y * 1.5f;
        diffuse_color2.z = oceanColor.z * 1.5f;
    }

    public OceanController(OceanWallpaper wallpaper) {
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
