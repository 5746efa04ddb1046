/*
 * Assembles the scene from three controllers and three renderers and passes each lifecycle call to
 * them in list order. initialize, update and destructor go to the controllers, while
 * onSurfaceCreated, onSurfaceChanged and draw go to the renderers. update also advances public
 * static clocks that wrap at 100, 1000 and 10000, which other classes can read. Tunable ocean
 * settings live in static fields of OceanController and GLWallpaperService, and
 * loadFromSharedPreferences overwrites them from stored preferences.
 */
package com.cyvoria.sunsetocean1.ocean;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.Camera;

import com.cyvoria.sunsetocean1.GLWallpaperService;
import com.cyvoria.sunsetocean1.ocean.controller.OceanController;
import com.cyvoria.sunsetocean1.ocean.controller.SkyController;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;
import com.cyvoria.sunsetocean1.ocean.view.OceanRenderer;
import com.cyvoria.sunsetocean1.ocean.view.SkyRenderer;
import com.cyvoria.sunsetocean1.ocean.view.SunRenderer;

import java.util.Vector;

public class OceanWallpaper {

    /**
     * Set once when the class loads. CURRENT_TIME starts equal to it and is refreshed on every
     * update.
     */
    public static long START_TIME = System.currentTimeMillis();
    public static long CURRENT_TIME = START_TIME;
    /**
     * Accumulated deltaTime, each kept modulo its bound. These are statics, so every instance's
     * update advances the same counters.
     */
    public static float TIME_SEC_MOD100 = 0;
    public static float TIME_SEC_MOD1000 = 0;
    public static float TIME_SEC_MOD10000 = 0;
    private OceanController oceanController;
    private SunController sunController;
    private SkyController skyController;
    private OceanRenderer oceanRenderer;
    private SunRenderer sunRenderer;
    private SkyRenderer skyRenderer;
    private Context context;
    /**
     * List order is call order for initialize, update and destructor: ocean, then sun, then sky.
     */
    private Vector<IController> iControllers = new Vector<>();
    private Vector<IView> iViews = new Vector<>();

    public OceanWallpaper(Context context) {
        this.context = context;
        // init controllers
        oceanController = new OceanController(this);
        sunController = new SunController(this);
        // SunController already computes the sun position in its constructor, before initialize
        // runs.
        skyController = new SkyController(this);
        iControllers.add(oceanController);
        iControllers.add(sunController);
        iControllers.add(skyController);
        // init views
        oceanRenderer = new OceanRenderer(this);
        sunRenderer = new SunRenderer(this);
        skyRenderer = new SkyRenderer(this);
        // Views are called in insertion order, so the sky is drawn first, then the sun, then the
        // ocean.
        iViews.add(skyRenderer);
        iViews.add(sunRenderer);
        iViews.add(oceanRenderer);
    }

    /**
     * Static, so it can run before any instance exists. Each key defaults to the field's current
     * value, so a missing key leaves that field unchanged.
     */
    public static void loadFromSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SunsetOceanPrefs", Context.MODE_PRIVATE);
        OceanController.amplitude = preferences.getFloat("amplitude", OceanController.amplitude);
        OceanController.wavelength = preferences.getFloat("wavelength", OceanController.wavelength);
        OceanController.wavesFrequency = preferences.getFloat("wavesFrequency", OceanController.wavesFrequency);
        OceanController.chopiness = preferences.getFloat("chopiness", OceanController.chopiness);
        OceanController.wavesDeltaAngle = preferences.getFloat("wavesDeltaAngle", OceanController.wavesDeltaAngle);
        GLWallpaperService.doubleTap = preferences.getBoolean("doubleTap", GLWallpaperService.doubleTap);
    }

    /**
     * Only the controllers are notified; the renderers get no destructor call.
     */
    public void destructor() {
        for (int j = 0; j < iControllers.size(); j++) {
            iControllers.elementAt(j).destructor();
        }
    }

    public void draw(Camera camera) {
        for (int j = 0; j < iViews.size(); j++) {
            iViews.elementAt(j).draw(camera);
        }
    }

    public Context getContext() {
        return context;
    }

    public void handleTouchDrag(float x, float y) {
    }

    public void handleTouchPress(float x, float y) {
    }

    public void initialize() {
        for (int j = 0; j < iControllers.size(); j++) {
            iControllers.elementAt(j).initialize();
        }
    }

    public void onActionUp() {
    }

    public void onSurfaceChanged(int width, int height) {
        for (int j = 0; j < iViews.size(); j++) {
            iViews.elementAt(j).onSurfaceChanged(width, height);
        }
    }

    public void onSurfaceCreated() {
        for (int j = 0; j < iViews.size(); j++) {
            iViews.elementAt(j).onSurfaceCreated();
        }
    }

    public void update(float deltaTime) {
        CURRENT_TIME = System.currentTimeMillis();
        // Wrapping keeps the float small, so small deltas keep their precision. Example: 99.5 plus
        // 1.0 gives 100.5 % 100 = 0.5. For non-negative deltaTime the value stays in [0, 100).
        TIME_SEC_MOD100 = (TIME_SEC_MOD100 + deltaTime) % 100;
        TIME_SEC_MOD1000 = (TIME_SEC_MOD1000 + deltaTime) % 1000;
        TIME_SEC_MOD10000 = (TIME_SEC_MOD10000 + deltaTime) % 10000;
        // Controllers run after the clocks advance, so they see this frame's time.
        for (int j = 0; j < iControllers.size(); j++) {
            iControllers.elementAt(j).update(deltaTime);
        }
    }
}
